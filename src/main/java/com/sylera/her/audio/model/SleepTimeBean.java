package com.sylera.her.audio.model;

/**
 * A sleep timer option: time in seconds; type 0 is a preset, above 0 a row of its own kind.
 */
public class SleepTimeBean {
    /**
     * In seconds. The dialog builds 10 minutes as 600, and the off row uses 0.
     */
    public long time;
    public boolean select;
    public int type;

    public SleepTimeBean(long time, int type) {
        this.time = time;
        this.type = type;
    }
}
