/*
 * Wraps album info beans as section list entries, each either a titled header or an item with a
 * template type. Types other than 1 or 2 map to 2.
 */
package com.sylera.pension.model.section;

import com.sylera.her.audio.model.AudioAlbumInfoBean;
import com.chad.library.adapter.base.entity.SectionMultiEntity;

import java.io.Serializable;

public class Album1SectionEntity extends SectionMultiEntity<AudioAlbumInfoBean> implements Serializable {

    public static final int TEMPLATE_TYPE_1 = 1;
    public static final int TEMPLATE_TYPE_2 = 2;

    public int itemType;

    public Album1SectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * A header built by the other constructor keeps itemType 0, so getItemType would return 2 for
     * it.
     */
    public Album1SectionEntity(AudioAlbumInfoBean bean, int itemType){
        super(bean);
        this.itemType = itemType;
    }


    /**
     * For example, an itemType of 1 returns 1, while 0 or 7 returns TEMPLATE_TYPE_2.
     */
    @Override
    public int getItemType() {
        if (itemType == TEMPLATE_TYPE_1 || itemType == TEMPLATE_TYPE_2) {
            return itemType;
        }
        return TEMPLATE_TYPE_2;
    }
}
