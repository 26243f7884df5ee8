package com.sylera.pension.model.bean;

import java.io.Serializable;

/**
 * One memorial day of the user, kept as a JSON list in UserInfo.anniversaryDay.
 */
public class Anniversary implements Serializable {
    /**
     * The field names must match the JSON keys stored in anniversaryDay, or the saved list will
     * not read back.
     */
    public int id;
    public String name;
    /**
     * The day, in milliseconds.
     */
    public long date;
}
