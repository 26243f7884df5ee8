package com.ixrotec.common.bean;

/**
 * Body of POST /cms/vip/createVipOrder. payType 2 is the WeChat payment.
 */
public class BuyVipBody {
    public int channelType;
    public int payType;
    public int goodsId;

    /**
     * Arguments go in field order: channelType, payType, goodsId. All three are ints, so a swap
     * still compiles.
     */
    public BuyVipBody(int channelType, int payType, int goodsId) {
        this.channelType = channelType;
        this.payType = payType;
        this.goodsId = goodsId;
    }
}
