/*
 * Holds a total, a discount amount and the chosen coupon as public fields.
 */
package com.sylera.pension.event;

import com.ixrotec.common.bean.MyCouponListBean;

public class ChooseGoodsCouponBean {
     public int totalAmount;
     public int discountAmount;
     public MyCouponListBean choseCoupon;
}
