package com.sylera.her.audio.model;

/**
 * A listening list. The app reads none of its fields.
 */
public class AudioMediaResult {
}
