package com.sylera.her.audio.model;

import com.chad.library.adapter.base.entity.SectionMultiEntity;

/**
 * A music list row: a header, or an album shown as template 1 (banner) or 2 (card).
 */
public class MusicSectionEntity extends SectionMultiEntity<AudioAlbumInfoBean> {

    /**
     * Header rows keep itemType 0, since only the album constructor sets it. Albums use 1 or 2.
     */
    public int itemType;

    public MusicSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public MusicSectionEntity(AudioAlbumInfoBean album, int itemType) {
        super(album);
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
