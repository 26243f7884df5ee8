package com.sylera.her.audio.model;

/**
 * The hot search words. The app reads none of its fields.
 */
public class AudioHotWordResult {
}
