package com.sylera.pension.model.bean;

import java.io.Serializable;

/**
 * VIP card order. Its cardType codes (1 physical, 2 electronic) differ from
 * DzCardDetailsItemBean's (2 electronic, 3 physical).
 */
public class VipCardOrderListChildBean implements Serializable {


    public int id;
    public int userId;
    public long createTime;
    public long updateTime;
    /**
     * 订单状态 1：待支付 2：已取消 3：已完成 4：待发货 5：待收货 6：支付中
     */
    public int status;
    public String rechargeId;//消费订单id
    public String outTradeNo;//商户订单号
    public String receiveName;//收货人
    public String receiveMobile;//收货人电话
    public String receiveAddress;//收货地址
    /**
     * 支付方式
     */
    public int payType;
    /**
     * 物流方式（1顺丰，2中通,3圆通4韵达5EMS6极速达7优速8当日达9门店自提）
     */
    public int postType;
    public double postPrice;//邮费
    public int buyCount;
    public double totalAmount;// 订单总金额
    public String remark;
    public String cardName;//卡名称
    public String cardDesc;//卡片描述
    // 赠送数量 0表示不是买送
    public int giveCount;
    // 1实体  2电子
    public int cardType;
    /**
     * 卡面url
     */
    public String imgUrl;
}
