/*
 * Renders one coupon row: a price label chosen by coupon type, the name and the expiry date, and
 * registers three child views for the host's click listener.
 */
package com.sylera.pension.ui.adapter;

import com.sylera.pension.R;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotec.common.bean.MyCouponListBean;

/**
 * A coupon row: its value, name and expiry; the rules and "use" taps go to the host's child click
 * listener.
 */
public class MyCouponItemListAdapter extends BaseQuickAdapter<MyCouponListBean, BaseViewHolder> {
    public MyCouponItemListAdapter() {
        super(R.layout.item_my_coupon_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCouponListBean item) {
        String price;
        // Type 3 shows 免费, type 2 a discount, and any other type an amount.
        if (item.type == 3) {
            price = "免费";
        } else if (item.type == 2) {
            // The decimal point moves one place right and trailing zeros are dropped, e.g. 0.5
            // gives 5折.
            price = new java.math.BigDecimal(item.discount).movePointRight(1).stripTrailingZeros().toPlainString() + "折";
        } else {
            // discountAmount is divided by 100 before display.
            price = "¥" + item.discountAmount / 100;
        }
        helper.setText(R.id.price_tv, price);
        helper.setText(R.id.name_tv, item.couponName);
        // expireTime is taken as milliseconds and formatted as year/month/day.
        helper.setText(R.id.time_tv, TimeUtils.millis2String(item.expireTime, "yyyy/MM/dd") + " 到期");
        helper.addOnClickListener(R.id.user_rules_ly);
        helper.addOnClickListener(R.id.desc_tv);
        helper.addOnClickListener(R.id.use_tv);
    }
}
