/*
 * Event for a chosen type id; the one-argument constructor leaves typeName null, so receivers must
 * allow that.
 */
package com.sylera.her.audio.event;

public class AudioTypeSelectedEvent {
    public int typeId;
    public String typeName;

    public AudioTypeSelectedEvent(int typeId) {
        this.typeId = typeId;
    }
    public AudioTypeSelectedEvent(int typeId,String typeName) {
        this.typeId = typeId;
        this.typeName = typeName;
    }
}
