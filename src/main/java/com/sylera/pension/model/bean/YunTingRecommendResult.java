/*
 * Wraps a response list of audio album beans in its single public list field.
 */
package com.sylera.pension.model.bean;

import com.sylera.her.audio.model.AudioAlbumInfoBean;

import java.util.List;

public class YunTingRecommendResult {
    public List<AudioAlbumInfoBean> list;
}
