/*
 * Event carrying a list of audio entities; the constructor keeps the caller's list reference, not
 * a copy.
 */
package com.sylera.her.audio.event;

import com.sylera.her.audio.player.data.model.AudioEntity;

import java.util.List;

public class AudioAlbumMoreEvent {

    public List<AudioEntity> audioList;

    public AudioAlbumMoreEvent(List<AudioEntity> audioList){
        this.audioList = audioList;
    }
}
