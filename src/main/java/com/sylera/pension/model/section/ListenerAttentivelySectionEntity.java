/*
 * Wraps consult list beans as section list entries, each either a titled header or an item with a
 * template type. Only type 1 is accepted as is.
 */
package com.sylera.pension.model.section;

import com.sylera.pension.model.result.ConsultListResult;
import com.chad.library.adapter.base.entity.SectionMultiEntity;

import java.io.Serializable;

public class ListenerAttentivelySectionEntity extends SectionMultiEntity<ConsultListResult.ListBean> implements Serializable {

    public static final int TEMPLATE_TYPE_NONE = -1;
    public static final int TEMPLATE_TYPE_1 = 1;

    public int itemType;

    public ListenerAttentivelySectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ListenerAttentivelySectionEntity(ConsultListResult.ListBean bean, int itemType){
        super(bean);
        this.itemType = itemType;
    }


    /**
     * Anything but 1, including 2 and the 0 left on headers, gives TEMPLATE_TYPE_NONE. For
     * example, itemType 2 returns -1.
     */
    @Override
    public int getItemType() {
        if (itemType == TEMPLATE_TYPE_1) {
            return itemType;
        }
        return TEMPLATE_TYPE_NONE;
    }
}
