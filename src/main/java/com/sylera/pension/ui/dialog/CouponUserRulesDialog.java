/*
 * Fills a bottom sheet with one coupon's details: name, expiry date, badge image, value, scope and
 * long usage notes. The coupon type drives both the badge and which price views are shown. The
 * use-now button opens ServiceGoodsActivity filtered by the coupon id and then closes the sheet.
 * All views are bound once in the constructor from the bean and are not updated later.
 */
package com.sylera.pension.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylera.pension.R;
import com.sylera.pension.ui.activity.ServiceGoodsActivity;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.ixrotec.common.bean.MyCouponListBean;

public class CouponUserRulesDialog extends Dialog {

    public CouponUserRulesDialog(Context context, MyCouponListBean item) {
        super(context, R.style.AppTheme_PopupDialogTheme);
        setContentView(R.layout.dialog_coupon_user_rules);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        ImageView quanImg = findViewById(R.id.quan_img);
        TextView priceLeftTv = findViewById(R.id.price_left_tv);
        TextView manJianTv = findViewById(R.id.man_jian_tv);
        TextView zheKouTv = findViewById(R.id.zhe_kou_tv);
        TextView nameTv = findViewById(R.id.name_tv);
        TextView timeTv = findViewById(R.id.time_tv);
        TextView priceTv = findViewById(R.id.price_tv);
        TextView userFwTv = findViewById(R.id.user_fw_tv);
        TextView userXzTv = findViewById(R.id.user_xz_tv);
        nameTv.setText(item.couponName);
        // expireTime is treated as epoch milliseconds and shown as year/month/day, followed by the
        // expiry label.
        timeTv.setText(TimeUtils.millis2String(item.expireTime, "yyyy/MM/dd") + " 到期");
        // Type 1 gets the cash badge, type 2 the discount badge, and every other value the gift
        // badge.
        if (item.type == 1) {
            quanImg.setImageResource(R.drawable.xian_jin_quan);
        } else {
            if (item.type == 2) {
                quanImg.setImageResource(R.drawable.zhe_kou_quan);
            } else {
                quanImg.setImageResource(R.drawable.li_ping_quan);
            }
        }
        // Type 3 has no amount, so the price prefix, threshold and discount views are hidden and
        // the price shows the free label.
        if (item.type == 3) {
            priceLeftTv.setVisibility(View.GONE);
            manJianTv.setVisibility(View.GONE);
            zheKouTv.setVisibility(View.GONE);
            priceTv.setText("免费");
        } else if (item.type == 2) {
            priceLeftTv.setVisibility(View.GONE);
            manJianTv.setVisibility(View.VISIBLE);
            zheKouTv.setVisibility(View.VISIBLE);
            // A null or zero threshold shows the no-threshold label; otherwise the stored amount
            // is divided by 100 for display.
            if (item.thresholdAmount == null || item.thresholdAmount == 0) {
                manJianTv.setText("无门槛");
            } else {
                manJianTv.setText("满" + item.thresholdAmount / 100 + "可用");
            }
            // discount is parsed from a string, scaled by 100, truncated to an int, and every zero
            // digit is removed: "0.8" gives 80.0, then 80, then "8".
            float zhekou = Float.parseFloat(item.discount) * 100;
            int zhekou_int=(int)zhekou;
            String zhekou_str=zhekou_int+"";
            if (zhekou_str.contains("0")){
                zhekou_str=zhekou_str.replace("0","");
                priceTv.setText(""+zhekou_str);
            }else {
                priceTv.setText(""+zhekou_str);
            }
        } else {
            // Types other than 2 and 3 show a fixed amount: the price prefix and threshold line
            // are visible, the discount suffix is hidden, and discountAmount divided by 100 is the
            // price.
            priceLeftTv.setVisibility(View.VISIBLE);
            manJianTv.setVisibility(View.VISIBLE);
            zheKouTv.setVisibility(View.GONE);
            if (item.thresholdAmount == null || item.thresholdAmount == 0) {
                manJianTv.setText("无门槛");
            } else {
                manJianTv.setText("满" + item.thresholdAmount / 100 + "可用");
            }
            priceTv.setText(item.discountAmount / 100 + "");
        }
        userFwTv.setText(item.couponShortDesc);
        String couponLongDesc=item.couponLongDesc;
        if (!StringUtils.isEmpty(couponLongDesc)){
            // Turns literal backslash-n pairs in the text into real line breaks, so the notes show
            // on separate lines.
            if (couponLongDesc.contains("\\n")){
                couponLongDesc= couponLongDesc.replace("\\n","\n");
            }
        }
        userXzTv.setText(couponLongDesc + "");
        findViewById(R.id.now_user_tv).setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View vv) {
                // Opens the services usable with this coupon, then closes the sheet.
                ServiceGoodsActivity.actionStart(getContext(), 0, item.couponId, "可用服务");
                dismiss();
            }
        });
        init();
    }

    private void init() {
        // The second setWindowAnimations call below replaces this style.
        getWindow().setWindowAnimations(R.style.BottomMenuAnimation);
        setCanceledOnTouchOutside(true);
        getWindow().setWindowAnimations(R.style.PictureThemeDialogFragmentAnim);
    }

}
