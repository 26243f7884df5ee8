/*
 * Holds integer amount fields, a display price string, a list of coupons and one chosen coupon,
 * with no logic of its own.
 */
package com.sylera.pension.model.result;

import com.ixrotec.common.bean.MyCouponListBean;

import java.io.Serializable;
import java.util.ArrayList;

public class OnsiteOrderTotalPriceResult implements Serializable{
    public int discountAmount;
    public int totalAmount;
    public int totalPrice;
    public String totalPriceYuan;

    public ArrayList<MyCouponListBean> couponList;

    public MyCouponListBean choseCoupon;
}
