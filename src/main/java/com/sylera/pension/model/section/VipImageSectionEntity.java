/*
 * Wraps image equity beans as section list entries, each either a titled header or an item with a
 * template type. Types other than 1 or 2 map to 2.
 */
package com.sylera.pension.model.section;

import com.chad.library.adapter.base.entity.SectionMultiEntity;
import com.ixrotec.common.bean.VipInfoBean;

import java.io.Serializable;

public class VipImageSectionEntity extends SectionMultiEntity<VipInfoBean.ImgEquityListBean> implements Serializable {

    public static final int TEMPLATE_TYPE_1 = 1;
    public static final int TEMPLATE_TYPE_2 = 2;

    public int itemType;

    public VipImageSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public VipImageSectionEntity(VipInfoBean.ImgEquityListBean bean, int itemType){
        super(bean);
        this.itemType = itemType;
    }


    /**
     * An itemType of 1 returns 1. The 0 left on headers, or a value such as 3, falls back to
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
