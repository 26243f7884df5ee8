package com.sylera.her.audio.model;

/**
 * One sound of an album, or one radio station: what the player plays. duration is in seconds;
 * displayType 3 is news and 10 is sleep audio.
 */
public class AudioAlbumContentInfoBean {
    public String sourceId;
    public String albumId;
    public String title;
    public String imgUrl;
    public String playUrl;
    /**
     * In seconds. toEntity copies it unchanged to AudioEntity, whose progress is in milliseconds.
     */
    public long duration;
    public long publishTime;
    public int displayType;
    public boolean isCheck;
    public boolean isCollect;
}
