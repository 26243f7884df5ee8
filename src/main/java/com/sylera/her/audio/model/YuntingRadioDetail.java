package com.sylera.her.audio.model;

/**
 * A radio station's details. The app reads none of its fields.
 */
public class YuntingRadioDetail {
}
