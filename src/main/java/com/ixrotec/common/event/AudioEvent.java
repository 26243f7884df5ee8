package com.ixrotec.common.event;

/**
 * Asks the audio player to play (true) or to stop (false).
 */
public class AudioEvent {
    /**
     * Fixed per event; post a new event to change the play state.
     */
    private final boolean play;

    public AudioEvent(boolean play) {
        this.play = play;
    }

    public boolean isPlay() {
        return play;
    }
}
