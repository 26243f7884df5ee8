package com.sylera.her.audio.model;

/**
 * An album's details. The app reads none of its fields.
 */
public class AudioAlbumDetailBean {
}
