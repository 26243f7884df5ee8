/*
 * Renders service goods as cards with a square cover, a name, a regular price, a VIP price and a
 * unit count. For each price it chooses between a free label, a ￥0 fallback and a formatted
 * amount. Every bind first resets the price, VIP-label and count views to visible because holders
 * are reused, then hides them where the item calls for it. When the VIP price is negative, the VIP
 * field shows the regular price, and the regular price and VIP label are hidden.
 */
package com.sylera.pension.ui.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sylera.pension.R;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotec.common.bean.OnsiteServiceResult;

import java.util.List;

public class ServiceGoodsListAdapter extends BaseMultiItemQuickAdapter<OnsiteServiceResult.ServiceBean, BaseViewHolder> {

    private String emptyStr = "";

    public ServiceGoodsListAdapter(List<OnsiteServiceResult.ServiceBean> list) {
        super(list);
        addItemType(0, R.layout.item_servicegoods_new_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnsiteServiceResult.ServiceBean item) {

        if(item.getItemType() == 0){
            bindView1(helper, item);
        }
    }

    private void bindView1(BaseViewHolder helper, OnsiteServiceResult.ServiceBean item) {
        RelativeLayout relCover = helper.getView(R.id.relCover);
        ViewGroup.LayoutParams layoutParams = relCover.getLayoutParams();
        // The cover is a square with side (screen width − 30dp) / 2. For example, a 1080px-wide
        // screen at density 3 gives (1080 − 90) / 2 = 495px for both width and height.
        layoutParams.width = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(30))/2;
        layoutParams.height = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(30))/2;
        relCover.setLayoutParams(layoutParams);

        ImageView ivCover = helper.getView(R.id.ivCover);
        Glide.with(mContext)
                .load(item.imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.transparent)
                .error(R.color.color_f92) // 出错显示图片
                .into(ivCover);


        helper.setText(R.id.tvTitle, item.name);

        // In this adapter's setGone, true means VISIBLE and false means GONE; setVisible switches
        // between VISIBLE and INVISIBLE. These resets undo any hiding a previous item left on a
        // recycled holder.
        helper.setGone(R.id.tvPrice, true);
        helper.setGone(R.id.tvVipLab, true);
        helper.setVisible(R.id.tvCount, true);
        // A price of exactly 0 takes precedence over priceYuan, so a free item shows the free
        // label whatever its text amount says.
        if(item.price == 0){
            helper.setText(R.id.tvPrice, "免费");
        } else if (StringUtils.isEmpty(item.priceYuan)) {
            helper.setText(R.id.tvPrice, "￥0");
        }else {
            // A whole amount drops its ".00", so "25.00" becomes "￥25", and only the ￥ sign is
            // shrunk to 12dp.
            if (item.priceYuan.contains(".00")){
                String temp = item.priceYuan.replace(".00", "");
                String content = String.format("￥%s", temp);
                SpannableString spannableString = new SpannableString(content);
                AbsoluteSizeSpan unitSizeSpan = new AbsoluteSizeSpan(SizeUtils.dp2px(12));
                spannableString.setSpan(unitSizeSpan, 0, 1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tvPrice, spannableString);
            }else {
                String content = String.format("￥%s", item.priceYuan);
                SpannableString spannableString = new SpannableString(content);
                AbsoluteSizeSpan unitSizeSpan = new AbsoluteSizeSpan(SizeUtils.dp2px(12));
                spannableString.setSpan(unitSizeSpan, 0, 1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Above three characters the last two are shrunk as well. For example, "12.50"
                // gives "￥12.50" with "50" at 12dp, and "9.9" gives "￥9.9" with ".9" shrunk.
                if (spannableString.length() > 3) {
                    AbsoluteSizeSpan tailSizeSpan = new AbsoluteSizeSpan(SizeUtils.dp2px(12));
                    spannableString.setSpan(tailSizeSpan, spannableString.length() - 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                helper.setText(R.id.tvPrice, spannableString);
            }
        }


        // Only buy types 1 and 2 write the count text, both from getUnitsToShow; other types leave
        // tvCount's text as it was.
        if (1 == item.getBuyType()) {

            helper.setText(R.id.tvCount, item.getUnitsToShow());

        } else if (2 == item.getBuyType()) {

            helper.setText(R.id.tvCount, item.getUnitsToShow());

        }



        // With a negative VIP price, the VIP field repeats the regular-price formatting above.
        // Afterwards the regular price and the VIP label are hidden, so only one price remains on
        // the card.
        if(item.getVipPrice()<0){
            if(item.price == 0){

                // A free item hides the count but keeps its space, because setVisible uses
                // INVISIBLE.
                helper.setVisible(R.id.tvCount, false);
                helper.setText(R.id.tvVipPrice, "免费");
            }else {
                helper.setVisible(R.id.tvCount, true);
                if (StringUtils.isEmpty(item.priceYuan)) {
                    helper.setText(R.id.tvVipPrice, "￥0");
                }else {
                    if (item.priceYuan.contains(".00")){
                        String temp = item.priceYuan.replace(".00", "");
                        String content = String.format("￥%s", temp);
                        SpannableString spannableString = new SpannableString(content);
                        AbsoluteSizeSpan unitSizeSpan = new AbsoluteSizeSpan(SizeUtils.dp2px(12));
                        spannableString.setSpan(unitSizeSpan, 0, 1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        helper.setText(R.id.tvVipPrice, spannableString);
                    }else {
                        String content = String.format("￥%s", item.priceYuan);
                        SpannableString spannableString = new SpannableString(content);
                        AbsoluteSizeSpan unitSizeSpan = new AbsoluteSizeSpan(SizeUtils.dp2px(12));
                        spannableString.setSpan(unitSizeSpan, 0, 1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (spannableString.length() > 3) {
                            AbsoluteSizeSpan tailSizeSpan = new AbsoluteSizeSpan(SizeUtils.dp2px(12));
                            spannableString.setSpan(tailSizeSpan, spannableString.length() - 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        helper.setText(R.id.tvVipPrice, spannableString);
                    }
                }
            }
            helper.setGone(R.id.tvPrice, false);
            helper.setGone(R.id.tvVipLab, false);
        }else if(item.getVipPrice() == 0){

            // A VIP price of 0 shows the free label and hides the count, while the regular price
            // stays visible from the reset above.
            helper.setText(R.id.tvVipPrice, "免费");
            helper.setVisible(R.id.tvCount, false);
        }else if(StringUtils.isEmpty(item.vipPriceYuan)){
            helper.setText(R.id.tvVipPrice, item.vipPriceYuan);
        }else {
            // Applies the same ".00" stripping and span sizing as the regular price, this time to
            // vipPriceYuan.
            if (item.vipPriceYuan.contains(".00")){
                String temp = item.vipPriceYuan.replace(".00", "");
                String content = String.format("￥%s", temp);
                SpannableString spannableString = new SpannableString(content);
                AbsoluteSizeSpan unitSizeSpan = new AbsoluteSizeSpan(SizeUtils.dp2px(12));
                spannableString.setSpan(unitSizeSpan, 0, 1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tvVipPrice, spannableString);
            }else {
                String content = String.format("￥%s", item.vipPriceYuan);
                SpannableString spannableString = new SpannableString(content);
                AbsoluteSizeSpan unitSizeSpan = new AbsoluteSizeSpan(SizeUtils.dp2px(12));
                spannableString.setSpan(unitSizeSpan, 0, 1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (spannableString.length() > 3) {
                    AbsoluteSizeSpan tailSizeSpan = new AbsoluteSizeSpan(SizeUtils.dp2px(12));
                    spannableString.setSpan(tailSizeSpan, spannableString.length() - 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                helper.setText(R.id.tvVipPrice, spannableString);
            }
        }
    }
}
