/*
 * Lists purchased gift card orders: a card image scaled to the screen width, the card name, a type
 * label and status text, the number bought, the creation time and the total amount. The image
 * height is computed once in the constructor and applied to every row.
 */
package com.sylera.pension.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.sylera.pension.R;
import com.sylera.pension.model.bean.VipCardOrderListChildBean;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotec.common.util.GlideUtils;

public class BuyGiftCardItemListAdapter extends BaseQuickAdapter<VipCardOrderListChildBean, BaseViewHolder> {

    /**
     * These defaults are overwritten in the constructor before any bind.
     */
    int vWidth = 355;
    int vActivityHeight = 226;

    public BuyGiftCardItemListAdapter() {
        super(R.layout.item_buy_gift_card_item);

        vWidth = ScreenUtils.getAppScreenWidth();
        // The height is the screen width minus 20dp, times 0.637, truncated. For example, 1080 px
        // at density 3 gives (1080 − 60) × 0.637 = 649.74, so 649 px.
        vActivityHeight = (int) ((vWidth - SizeUtils.dp2px(20f)) * 0.637);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipCardOrderListChildBean item) {
        ImageView imageView = (ImageView) helper.getView(R.id.img);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = vActivityHeight;
        imageView.setLayoutParams(layoutParams);
        GlideUtils.setImage(imageView.getContext(), imageView, item.imgUrl, R.drawable.transparent);
        helper.setText(R.id.title_tv, item.cardName);

        // cardType 1 is an electronic card: it shows unpaid, or given over bought such as "已送出
        // 2/5". Any other type is a physical card, where status 0 to 3 mean unpaid, paid, card
        // being made and in the mail, and any other status reads as signed for.
        if (item.cardType == 1) {
            helper.setText(R.id.top_name_tv, "电子卡");
            if (item.status == 0) {
                helper.setText(R.id.top_desc_tv, "待支付");
            } else {
                helper.setText(R.id.top_desc_tv, "已送出 " + item.giveCount + "/" + item.buyCount);
            }
        } else {
            helper.setText(R.id.top_name_tv, "实体卡");
            if (item.status == 0) {
                helper.setText(R.id.top_desc_tv, "待支付");
            } else if (item.status == 1) {
                helper.setText(R.id.top_desc_tv, "已付款");
            } else if (item.status == 2) {
                helper.setText(R.id.top_desc_tv, "制卡中");
            } else if (item.status == 3) {
                helper.setText(R.id.top_desc_tv, "邮寄中");
            } else {
                helper.setText(R.id.top_desc_tv, "已签收");
            }
        }


        helper.setText(R.id.num_tv, "共" + item.buyCount + "张");
        // createTime is read as epoch milliseconds and formatted in the device's default time
        // zone.
        helper.setText(R.id.time_tv, "" + TimeUtils.millis2String(item.createTime, "yyyy/MM/dd HH:mm:ss"));
        helper.setText(R.id.price_tv, item.totalAmount + "");
    }
}
