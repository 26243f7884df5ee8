/*
 * Event pairing a loading flag with lyric text; the constructor sets both, overriding the false
 * default.
 */
package com.sylera.her.audio.event;

public class AudioLrcEvent {
    public boolean isLoading = false;
    public String lrcText;

    public AudioLrcEvent(boolean isLoading, String lrcText) {
        this.isLoading = isLoading;
        this.lrcText = lrcText;
    }
}
