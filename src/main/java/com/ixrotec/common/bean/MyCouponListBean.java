package com.ixrotec.common.bean;

import java.io.Serializable;

/**
 * A coupon. type: 1 cash, 2 discount (discount is a fraction string such as "0.85"), 3 free.
 * Amounts are in cents; expireTime is epoch milliseconds.
 */
public class MyCouponListBean implements Serializable {
    public int couponId;
    public int type;
    public String couponName;
    public String couponShortDesc;
    public String couponLongDesc;
    public String discount;
    /**
     * Boxed, so a missing value reads as null rather than 0.
     */
    public Integer thresholdAmount;
    /**
     * In cents, like the threshold: 500 means 5.00.
     */
    public int discountAmount;
    public long expireTime;
}
