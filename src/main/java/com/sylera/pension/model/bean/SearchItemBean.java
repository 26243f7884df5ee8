package com.sylera.pension.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sylera.her.audio.model.AudioAlbumInfoBean;

/**
 * A row of the album search list: type 1 is a header with its title, type 2 an album.
 */
public class SearchItemBean implements MultiItemEntity {
    public int type;
    public String title;
    public AudioAlbumInfoBean data;

    /**
     * Header rows come from here and leave data null. Album rows come from the other constructor
     * and leave title null.
     */
    public SearchItemBean(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public SearchItemBean(int type, AudioAlbumInfoBean data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public int getItemType() {
        // The stored type is the adapter's item type as is, so only 1 and 2 have a layout.
        return type;
    }
}
