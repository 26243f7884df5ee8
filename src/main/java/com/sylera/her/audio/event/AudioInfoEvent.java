/*
 * Track info event (name, singer, album) whose getters never return null. A null or empty value is
 * replaced on read, and the replacement is written back into the field.
 */
package com.sylera.her.audio.event;

import android.text.TextUtils;

public class AudioInfoEvent {
    private String name;
    private String singer;
    private String albumName;

    public AudioInfoEvent(String name, String singer, String albumName) {
        this.name = name;
        this.singer = singer;
        this.albumName = albumName;
    }

    /**
     * A null or empty name becomes the fixed placeholder title and stays stored; new
     * AudioInfoEvent(null, "a", "b").getName() returns that placeholder.
     */
    public String getName() {
        if (TextUtils.isEmpty(name)) {
            name = "未知曲目";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Null or empty becomes ""; getAlbumName follows the same rule.
     */
    public String getSinger() {
        if (TextUtils.isEmpty(singer)) {
            singer = "";
        }
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getAlbumName() {
        if (TextUtils.isEmpty(albumName)) {
            albumName = "";
        }
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }
}
