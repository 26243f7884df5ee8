/*
 * Wraps feed beans as section list entries, each either a titled header or an item with a template
 * type.
 */
package com.sylera.pension.model.section;

import com.sylera.pension.model.FeedBean;
import com.chad.library.adapter.base.entity.SectionMultiEntity;

import java.io.Serializable;

public class AlbumSectionEntity extends SectionMultiEntity<FeedBean> implements Serializable {

    public static final int TEMPLATE_TYPE_NONE = -1;
    public static final int TEMPLATE_TYPE_1 = 1;
    public static final int TEMPLATE_TYPE_2 = 2;

    public int itemType;

    public AlbumSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public AlbumSectionEntity(FeedBean bean, int itemType){
        super(bean);
        this.itemType = itemType;
    }


    /**
     * Any type other than 1 or 2, including the 0 left by the header constructor, gives
     * TEMPLATE_TYPE_NONE. For example, itemType 3 returns -1.
     */
    @Override
    public int getItemType() {
        if (itemType == TEMPLATE_TYPE_1 || itemType == TEMPLATE_TYPE_2) {
            return itemType;
        }
        return TEMPLATE_TYPE_NONE;
    }
}
