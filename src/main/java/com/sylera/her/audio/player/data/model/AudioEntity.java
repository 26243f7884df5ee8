package com.sylera.her.audio.player.data.model;

/**
 * One sound in the player's list. duration is in seconds and progress (how far it was played) in
 * milliseconds; displayType 3 is news and 10 is sleep audio. isPlay and isCheck mark the sound
 * playing in the lists that show it.
 */
public class AudioEntity {
    private String playId;
    private String albumId;
    private String name;
    private String cover;
    private String url;
    /**
     * In seconds, so convert before comparing with progress: 90 s is 90000 ms.
     */
    private long duration;
    /**
     * In milliseconds, as MediaPlayer reports it; onPrepared casts it to int for seekTo. 0 plays
     * from the top, and completion resets it to 0.
     */
    private long progress;
    private long publishTime;
    private int displayType;
    public boolean isCheck;
    /**
     * Set by AudioPlayerController when playing starts; cleared on stop, completion and errors.
     */
    public boolean isPlay;

    public String getPlayId() {
        return playId;
    }

    public void setPlayId(String playId) {
        this.playId = playId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }
}
