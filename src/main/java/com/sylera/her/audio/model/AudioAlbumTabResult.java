package com.sylera.her.audio.model;

/**
 * The album page's tabs. The app reads none of its fields.
 */
public class AudioAlbumTabResult {
}
