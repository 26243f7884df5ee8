package com.sylera.her.audio.model;

/**
 * The radio stations in groups. The app reads none of its fields.
 */
public class AudioAlbumContentGroupResult {
}
