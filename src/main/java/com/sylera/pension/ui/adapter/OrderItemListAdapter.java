/*
 * Binds each on-site order row in a single layout: service title, category, image, creation time,
 * price and a status label with an optional pay button. Taps on the pay button reach the host
 * through the base adapter's child-click callback. Order types 3 and 4 always show as completed.
 * For other orders the text comes from orderStatus, and order type 2 reads "进行中" whenever the
 * status is one of the matched values.
 */
package com.sylera.pension.ui.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.sylera.pension.R;
import com.sylera.pension.model.result.OnsiteOrderListResult;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotec.common.util.CommonUtils;
import com.ixrotec.common.util.GlideUtils;

public class OrderItemListAdapter extends BaseQuickAdapter<OnsiteOrderListResult.OrderListBean, BaseViewHolder> {

    public OrderItemListAdapter() {
        super(R.layout.item_orderitem);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnsiteOrderListResult.OrderListBean orderListBean) {
        // Registering the child view makes a pay-button tap call the host's item-child click
        // listener instead of the row click.
        helper.addOnClickListener(R.id.go_pay_tv);
        helper.setText(R.id.tvTitle, orderListBean.serviceName);
        helper.setText(R.id.type_title_tv, orderListBean.serviceCategoryName);
        GlideUtils.setImage(helper.itemView.getContext(), helper.getView(R.id.order_img), orderListBean.serviceImgUrl, R.drawable.transparent);
        TextView tvOrderStatus = helper.getView(R.id.order_status_tv);
        TextView tvGoPay = helper.getView(R.id.go_pay_tv);
        // Date and time are formatted from the same millis and joined with a space, for example
        // "yyyy/MM/dd HH:mm".
        helper.setText(R.id.tvTime, String.format("%s %s", TimeUtils.millis2String(orderListBean.createTime, "yyyy/MM/dd"), TimeUtils.millis2String(orderListBean.createTime, "HH:mm")));
        // Zero shows the free label. Any other amount goes through CommonUtils.moneyFtoY, and the
        // result is prefixed with the currency sign.
        if (orderListBean.totalMoney == 0) {
            helper.setText(R.id.tvPrice, "免费");
        } else {
            SpannableString ss = new SpannableString(String.format("￥%s", CommonUtils.moneyFtoY(orderListBean.totalMoney)));
            // Enlarges only character 0, the currency sign, to 16dp; AbsoluteSizeSpan(int) takes
            // pixels, so the dp value is converted first.
            ss.setSpan(new AbsoluteSizeSpan(SizeUtils.dp2px(16)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tvPrice, ss);
        }
        // 订单类型 3、4 直接显示已完成
        if (orderListBean.orderType == 3 || orderListBean.orderType == 4) {
            tvGoPay.setVisibility(View.GONE);
            tvOrderStatus.setText("已完成");
            tvOrderStatus.setTextColor(Color.parseColor("#361605"));
        } else {
            // Statuses -1 and 5 read "已取消", except for type 2, which reads "进行中" in blue.
            if(orderListBean.orderStatus == -1 || orderListBean.orderStatus == 5){
                tvGoPay.setVisibility(View.GONE);
                tvOrderStatus.setText(orderListBean.orderType == 2 ? "进行中" : "已取消");
                tvOrderStatus.setTextColor(orderListBean.orderType == 2 ? Color.parseColor("#4AA3F9") :Color.parseColor("#361605"));
            } else if(orderListBean.orderStatus == 1){
                tvGoPay.setVisibility(View.GONE);
                tvOrderStatus.setText(orderListBean.orderType == 2 ? "进行中" : "待接单");
                int color  =  orderListBean.orderType == 2 ? Color.parseColor("#4AA3F9") : Color.parseColor("#4AA3F9");
                tvOrderStatus.setTextColor(color);
            }else if(orderListBean.orderStatus == 3){
                tvGoPay.setVisibility(View.GONE);
                tvOrderStatus.setText(orderListBean.orderType == 2 ? "进行中" : "待上门");
                int color  =  orderListBean.orderType == 2 ? Color.parseColor("#4AA3F9") : Color.parseColor("#4AA3F9");
                tvOrderStatus.setTextColor(color);
            }else if(orderListBean.orderStatus == 0){
                tvOrderStatus.setText(orderListBean.orderType == 2 ? "进行中" : "待支付");
                tvOrderStatus.setTextColor(orderListBean.orderType == 2 ? Color.parseColor("#4AA3F9") :Color.parseColor("#F93A4A"));
                if(orderListBean.orderType == 2){
                    tvGoPay.setVisibility(View.GONE);
                }else{
                    tvGoPay.setVisibility(View.VISIBLE);
                }
            }else if(orderListBean.orderStatus == 4){
                tvGoPay.setVisibility(View.GONE);
                tvOrderStatus.setText("已完成");
                tvOrderStatus.setTextColor(Color.parseColor("#361605"));
            }else {
                tvGoPay.setVisibility(View.GONE);
            }

        }
    }
}
