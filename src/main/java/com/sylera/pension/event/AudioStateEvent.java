/*
 * Carries a playback flag and an index, both set by the constructor; only the index is publicly
 * writable.
 */
package com.sylera.pension.event;

public class AudioStateEvent {
    private boolean isPlaying;
    public int index;

    public AudioStateEvent(boolean isPlaying, int index) {
        this.isPlaying = isPlaying;
        this.index = index;
    }

    public boolean isPlaying() {
        return isPlaying;
    }
}
