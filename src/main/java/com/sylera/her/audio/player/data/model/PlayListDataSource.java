package com.sylera.her.audio.player.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's list and the position of the sound it plays.
 */
public class PlayListDataSource {

    private final List<AudioEntity> playList = new ArrayList<>();
    /**
     * -1 before any list is set. getPlaySong treats it, like an index past the end, as no sound.
     */
    private int playIndex = -1;

    private PlayListDataSource() {
    }

    public static PlayListDataSource getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final PlayListDataSource instance = new PlayListDataSource();
    }

    /**
     * Replaces the list; the sound at index becomes the current one.
     */
    public synchronized void setPlayList(List<AudioEntity> list, int index) {
        playList.clear();
        playList.addAll(list);
        playIndex = index;
    }

    /**
     * The current sound, or null when the list is empty or played through.
     */
    public synchronized AudioEntity getPlaySong() {
        if (playIndex < 0 || playIndex >= playList.size()) {
            return null;
        }
        return playList.get(playIndex);
    }

    /**
     * Moves on to the next sound and returns it, or null after the last one.
     */
    public synchronized AudioEntity moveToNext() {
        // Stops at size, so after the last sound further calls keep returning null instead of
        // climbing.
        if (playIndex < playList.size()) {
            playIndex++;
        }
        return getPlaySong();
    }
}
