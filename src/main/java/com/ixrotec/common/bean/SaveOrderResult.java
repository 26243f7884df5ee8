package com.ixrotec.common.bean;

/**
 * Payload of /shop/order/saveOrder: the new order's id and the order number payCreate takes.
 */
public class SaveOrderResult {
    public int orderId;
    /**
     * Pass this, not orderId, to payCreate.
     */
    public String orderNo;
}
