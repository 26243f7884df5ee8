/*
 * Event naming a tab by id and source id, optionally with a type id. The two-argument constructor
 * leaves typeId at 0, and the three-argument one takes typeId first.
 */
package com.sylera.her.audio.event;

/**
 * 恢复tab选择的动画.
 */

public class ClearTabSelectAnimEvent {

    public ClearTabSelectAnimEvent(int id, String sourceId) {
        this.id = id;
        this.sourceId = sourceId;
    }

    public ClearTabSelectAnimEvent(int typeId, int id, String sourceId) {
        this.id = id;
        this.typeId = typeId;
        this.sourceId = sourceId;
    }

    public int id;
    public int typeId;
    public String sourceId;
}
