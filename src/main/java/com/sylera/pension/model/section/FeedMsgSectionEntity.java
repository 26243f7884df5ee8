/*
 * Wraps message child beans as section entries, built either from a bean or as a titled header.
 */
package com.sylera.pension.model.section;

import com.sylera.pension.model.bean.DynamicMsgChildBean;
import com.chad.library.adapter.base.entity.SectionMultiEntity;

import java.io.Serializable;

public class FeedMsgSectionEntity extends SectionMultiEntity<DynamicMsgChildBean> implements Serializable {

    public int itemType = 1;

    public FeedMsgSectionEntity(DynamicMsgChildBean bean) {
        super(bean);
    }


    public FeedMsgSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Returns 1 for every entry, headers included. The itemType field is not read here, so
     * changing it does not affect this result.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
