package com.ixrotec.common.bean;

/**
 * Body of POST /shop/order/saveOrder: the service, how many, where, a note and the coupon used.
 */
public class SaveOrderParm {
    public int serviceId;
    public int totalCount;
    /**
     * Boxed, so it can be left null when no address is given.
     */
    public Integer addressId;
    public String orderDesc;
    public int couponId;
}
