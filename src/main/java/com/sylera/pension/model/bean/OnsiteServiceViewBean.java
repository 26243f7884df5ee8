/*
 * Row model for an on-site service list. getItemType returns viewType, 0 or 1 per the two
 * constants. A row can carry two service entries, item0 and item1, plus the banner entries in
 * bannerBeans. All three of these fields start null.
 */
package com.sylera.pension.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixrotec.common.bean.OnsiteServiceResult;

import java.io.Serializable;
import java.util.List;

public class OnsiteServiceViewBean implements Serializable,MultiItemEntity {


    public int viewType;
    public final static int viewType_0 = 0;
    public final static int viewType_1 = 1;

    public OnsiteServiceResult.ServiceBean item0;
    public OnsiteServiceResult.ServiceBean item1;

    /**
     * This method need to return a viewType
     *
     * @return custom viewType
     */
    @Override
    public int getItemType() {
        return viewType;
    }

    public List<OnsiteServiceResult.ServiceBean> bannerBeans;
}
