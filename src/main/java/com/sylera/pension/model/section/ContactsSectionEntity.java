/*
 * Wraps contact info beans as section list entries, each either a titled header or an item with a
 * template type. Types other than 1 or 2 map to 2.
 */
package com.sylera.pension.model.section;

import com.chad.library.adapter.base.entity.SectionMultiEntity;
import com.ixrotec.common.bean.ContactResult;

import java.io.Serializable;

public class ContactsSectionEntity extends SectionMultiEntity<ContactResult.ContactInfoBean> implements Serializable {

    public static final int TEMPLATE_TYPE_1 = 1;
    public static final int TEMPLATE_TYPE_2 = 2;

    public int itemType;

    public ContactsSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ContactsSectionEntity(ContactResult.ContactInfoBean bean, int itemType){
        super(bean);
        this.itemType = itemType;
    }


    /**
     * A header keeps itemType 0 and so reports TEMPLATE_TYPE_2. For example, an item built with 5
     * also reports 2.
     */
    @Override
    public int getItemType() {
        if (itemType == TEMPLATE_TYPE_1 || itemType == TEMPLATE_TYPE_2) {
            return itemType;
        }
        return TEMPLATE_TYPE_2;
    }
}
