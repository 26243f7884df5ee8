package com.ixrotec.common.bean;

/**
 * The VIP goods on sale; price is a decimal string, durationType the period unit
 * (1 day, 2 month, 3 year, 4 quarter, 5 half year).
 */
public class VipGoodsInfoBean {
    public int id;
    /**
     * A decimal string such as "19.90", unlike coupon amounts, which are in cents.
     */
    public String price;
    public int durationType;

    public int getDurationType() {
        return durationType;
    }
}
