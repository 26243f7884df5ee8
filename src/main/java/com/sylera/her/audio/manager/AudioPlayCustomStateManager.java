package com.sylera.her.audio.manager;

/**
 * Remembers whether audio paused for another screen (a video) should play on when that screen
 * closes.
 */
public class AudioPlayCustomStateManager {

    /**
     * Cleared when a new list starts and when a resume request uses it, so one pause resumes at
     * most once.
     */
    private boolean isNeedAutoPlay;

    private AudioPlayCustomStateManager() {
    }

    public static AudioPlayCustomStateManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final AudioPlayCustomStateManager instance = new AudioPlayCustomStateManager();
    }

    public boolean isNeedAutoPlay() {
        return isNeedAutoPlay;
    }

    public void setIsNeedAutoPlay(boolean isNeedAutoPlay) {
        this.isNeedAutoPlay = isNeedAutoPlay;
    }
}
