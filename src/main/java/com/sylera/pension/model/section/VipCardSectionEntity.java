/*
 * Wraps card list child beans as section list entries, each either a titled header or an item with
 * a template type. Types other than 1 or 2 map to TEMPLATE_TYPE_NONE.
 */
package com.sylera.pension.model.section;

import com.sylera.pension.model.bean.VipCardListChildBean;
import com.chad.library.adapter.base.entity.SectionMultiEntity;

import java.io.Serializable;

public class VipCardSectionEntity extends SectionMultiEntity<VipCardListChildBean> implements Serializable {
    public static final int TEMPLATE_TYPE_NONE = -1;
    public static final int TEMPLATE_TYPE_1 = 1;
    public static final int TEMPLATE_TYPE_2 = 2;
    public int itemType;

    public VipCardSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public VipCardSectionEntity(VipCardListChildBean bean, int itemType){
        super(bean);
        this.itemType = itemType;
    }


    /**
     * An itemType of 1 or 2 passes through. The header default of 0, or a value like 4, returns
     * -1, so an adapter needs a layout registered for -1 if such entries reach it.
     */
    @Override
    public int getItemType() {
        if (itemType == TEMPLATE_TYPE_1 || itemType == TEMPLATE_TYPE_2) {
            return itemType;
        }
        return TEMPLATE_TYPE_NONE;
    }
}
