/*
 * Wraps feed comment beans as section list entries, each either a titled header or an item with a
 * template type. Types other than 1 or 2 map to 2.
 */
package com.sylera.pension.model.section;

import com.sylera.pension.model.bean.FeedCommentBean;
import com.chad.library.adapter.base.entity.SectionMultiEntity;

import java.io.Serializable;

public class FeedCommontSectionEntity extends SectionMultiEntity<FeedCommentBean> implements Serializable {

    public static final int TEMPLATE_TYPE_1 = 1;
    public static final int TEMPLATE_TYPE_2 = 2;

    public int itemType;

    public FeedCommontSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public FeedCommontSectionEntity(FeedCommentBean bean, int itemType){
        super(bean);
        this.itemType = itemType;
    }


    /**
     * An itemType of 2 returns 2. The 0 left on headers, or any other value such as 9, also yields
     * TEMPLATE_TYPE_2.
     */
    @Override
    public int getItemType() {
        if (itemType == TEMPLATE_TYPE_1 || itemType == TEMPLATE_TYPE_2) {
            return itemType;
        }
        return TEMPLATE_TYPE_2;
    }
}
