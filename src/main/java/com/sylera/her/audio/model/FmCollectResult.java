package com.sylera.her.audio.model;

/**
 * The collected radio stations. The app reads none of its fields.
 */
public class FmCollectResult {
}
