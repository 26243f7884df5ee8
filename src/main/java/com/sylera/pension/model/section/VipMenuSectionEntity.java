/*
 * Wraps the same image equity bean type as VipImageSectionEntity as section entries, each either a
 * titled header or an item. Types other than 1 or 2 map to 2.
 */
package com.sylera.pension.model.section;

import com.chad.library.adapter.base.entity.SectionMultiEntity;
import com.ixrotec.common.bean.VipInfoBean;

import java.io.Serializable;

public class VipMenuSectionEntity extends SectionMultiEntity<VipInfoBean.ImgEquityListBean> implements Serializable {

    public static final int TEMPLATE_TYPE_1 = 1;
    public static final int TEMPLATE_TYPE_2 = 2;

    public int itemType;

    public VipMenuSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public VipMenuSectionEntity(VipInfoBean.ImgEquityListBean bean, int itemType){
        super(bean);
        this.itemType = itemType;
    }


    /**
     * Passes 1 or 2 through unchanged. Any other value, including the header default of 0, reports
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
