package com.ixrotec.common.bean;

/**
 * What the presenter's payCreate sends as /shop/order/payCreate's orderNo and payType.
 */
public class PayCreateBody {
    /**
     * The orderNo that saveOrder returned in SaveOrderResult.
     */
    public String orderNo;
    public int payType;
}
