/*
 * Three integer ids for day preview, night preview and music, all 0 until set.
 */
package com.sylera.pension.model.bean;

public class SourceEntity {
    public int previewIdDay;
    public int previewIdNight;
    public int musicId;
}
