package com.sylera.pension.model.param;

import java.io.Serializable;

/**
 * Request body for a gift card order.
 */
public class CreateVipCardOrderBody implements Serializable {
    /**
     * 购买礼卡数量
     */
    public int buyCount;
    /**
     * 卡种类型
     */
    public int cardType;
    /**
     * 留言
     */
    public String remark;
    /**
     * 收货人地址
     */
    public String receiveAddress;
    /**
     * 收货人手机号
     */
    public String receiveMobile;
    /**
     * 收货人姓名
     */
    public String receiveName;
    /**
     * 礼卡id
     */
    public int vipCardId;
    /**
     * 支付方式
     */
    public int payType = 2;//0都行 1微信 2支付宝
}
