/*
 * Mutable message carrying only an audio section id, with no validation.
 */
package com.sylera.her.audio.event;

public class AudioAiSectionAnimEvent {
    public int audioSectionId;
}
