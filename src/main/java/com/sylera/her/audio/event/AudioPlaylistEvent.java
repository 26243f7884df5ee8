/*
 * Event carrying a playlist of audio entities; the list is stored by reference, not copied.
 */
package com.sylera.her.audio.event;

import com.sylera.her.audio.player.data.model.AudioEntity;

import java.util.List;

public class AudioPlaylistEvent {

    public List<AudioEntity> audioList;

    public AudioPlaylistEvent(List<AudioEntity> audioList) {
        this.audioList = audioList;
    }
}
