/*
 * Row of a card order detail list. getItemType returns the type field, so the adapter picks the
 * row layout from the 2 or 3 card-kind code. bean carries the VipCardDzCdkList entry shown in the
 * row.
 */
package com.sylera.pension.model.bean;

import com.sylera.pension.model.result.VipCardDzCdkList;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DzCardDetailsItemBean implements MultiItemEntity {
    public String imgUrl;
    public int type;//2电子 3实体
    public String name;
    public int cdkPermission;
    public String rechargeId;// 消费订单ID
    public String outTradeNo;// 商户订单号
    public double totalAmount;// 订单总金额
    public int buyCount;// 购买数量
    public int vipCardId;

    public long createTime;

    public VipCardDzCdkList bean;

    @Override
    public int getItemType() {
        return type;
    }
}
