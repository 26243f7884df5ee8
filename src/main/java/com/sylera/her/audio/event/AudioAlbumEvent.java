/*
 * Event wrapping one album info bean, with a getter and setter over that single reference.
 */
package com.sylera.her.audio.event;

import com.sylera.her.audio.model.AudioAlbumInfoBean;

public class AudioAlbumEvent {

    /**
     * Stored exactly as passed to the constructor or setter, null included; no copy is made.
     */
    private AudioAlbumInfoBean albumInfoBean;


    public AudioAlbumEvent(AudioAlbumInfoBean audioAlbumInfoBean) {
        this.albumInfoBean = audioAlbumInfoBean;
    }

    public AudioAlbumInfoBean getAlbumInfoBean() {
        return albumInfoBean;
    }

    public void setAlbumInfoBean(AudioAlbumInfoBean albumInfoBean) {
        this.albumInfoBean = albumInfoBean;
    }
}
