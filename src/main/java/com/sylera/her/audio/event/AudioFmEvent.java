/*
 * Play-request event in two shapes: a single content bean, or a list of beans plus the index to
 * start from. Each constructor fills only its own fields and leaves the rest at null or 0. A
 * receiver can therefore tell the shapes apart by checking which of albumInfoBean and
 * albumInfoBeans is non-null.
 */
package com.sylera.her.audio.event;

import com.sylera.her.audio.model.AudioAlbumContentInfoBean;

import java.util.List;

public class AudioFmEvent {

    private AudioAlbumContentInfoBean albumInfoBean;//用于播放单个声音
    private List<AudioAlbumContentInfoBean> albumInfoBeans;//用于播放整组声音
    private int beanPosition;//用于播放分组声音中指定下标的声音

    public AudioFmEvent(AudioAlbumContentInfoBean audioAlbumInfoBean) {
        this.albumInfoBean = audioAlbumInfoBean;
    }

    /**
     * The position is stored unchecked, so callers must pass an index inside the list; for a
     * 2-item list that means 0 or 1.
     */
    public AudioFmEvent(List<AudioAlbumContentInfoBean> albumInfoBeans,int goPlayPosition) {
        this.albumInfoBeans = albumInfoBeans;
        this.beanPosition = goPlayPosition;
    }

    public List<AudioAlbumContentInfoBean> getAlbumInfoBeans() {
        return albumInfoBeans;
    }

    public void setAlbumInfoBeans(List<AudioAlbumContentInfoBean> albumInfoBeans) {
        this.albumInfoBeans = albumInfoBeans;
    }

    public int getBeanPosition() {
        return beanPosition;
    }

    public void setBeanPosition(int beanPosition) {
        this.beanPosition = beanPosition;
    }

    public AudioAlbumContentInfoBean getAlbumInfoBean() {
        return albumInfoBean;
    }

    public void setAlbumInfoBean(AudioAlbumContentInfoBean albumInfoBean) {
        this.albumInfoBean = albumInfoBean;
    }
}
