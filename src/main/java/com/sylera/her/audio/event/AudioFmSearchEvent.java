/*
 * Event holding one album content result in a public field, stored by reference as passed.
 */
package com.sylera.her.audio.event;

import com.sylera.her.audio.model.AudioAlbumContentResult;

public class AudioFmSearchEvent {

    public AudioAlbumContentResult result;

    public AudioFmSearchEvent(AudioAlbumContentResult result){
        this.result = result;
    }
}
