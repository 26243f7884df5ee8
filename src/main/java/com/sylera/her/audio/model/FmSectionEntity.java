package com.sylera.her.audio.model;

import com.chad.library.adapter.base.entity.SectionMultiEntity;

/**
 * A radio list row: a header, or a station (item type 1).
 */
public class FmSectionEntity extends SectionMultiEntity<AudioAlbumContentInfoBean> {

    public FmSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public FmSectionEntity(AudioAlbumContentInfoBean station) {
        super(station);
    }

    @Override
    public int getItemType() {
        // Always 1, headers included. The header flag of SectionMultiEntity tells the two apart.
        return 1;
    }
}
