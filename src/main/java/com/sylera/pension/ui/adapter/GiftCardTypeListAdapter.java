/*
 * Shows a sectioned list of membership cards: header rows bind section text, and content items of
 * type 1 or 2 bind one of two card layouts. Both card kinds set the cover height from the screen
 * width, computed once in the constructor. Type 1 also shows tags, a price and a per-period suffix
 * built from durationType and duration.
 */
package com.sylera.pension.ui.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sylera.pension.R;
import com.sylera.pension.model.bean.VipCardListChildBean;
import com.sylera.pension.model.section.VipCardSectionEntity;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;

public class GiftCardTypeListAdapter extends BaseSectionMultiItemQuickAdapter<VipCardSectionEntity, BaseViewHolder> {
    /**
     * These starting values are replaced in the constructor before any row binds.
     */
    int vWidth = 355;
    int vActivityHeight = 226;
    public GiftCardTypeListAdapter() {
        // Starts with no data; items are supplied later.
        super(R.layout.item_giftcardtypelist_header, null);
        vWidth = ScreenUtils.getAppScreenWidth(); //屏幕宽度
        // The cover height is 0.637 of the screen width minus 20dp, e.g. a 1080px screen at
        // density 3 gives (1080−60)×0.637 ≈ 649.7, truncated to 649px.
        vActivityHeight = (int)((this.vWidth - SizeUtils.dp2px(20)) * 0.637);  //卡片活动高度
        addItemType(1,  R.layout.item_giftcard_dztype_layout);
        addItemType(2, R.layout.item_giftcard_sttype_layout);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, VipCardSectionEntity item) {
        // A null header is normalized to "" and then hidden, since setGone's flag means visible.
        if (TextUtils.isEmpty(item.header)) {
            item.header = "";
        }
        helper.setText(R.id.tv_header, item.header);
        helper.setGone(R.id.tv_header, !TextUtils.isEmpty(item.header));
    }

    @Override
    protected void convert(BaseViewHolder helper, VipCardSectionEntity item) {
        // Types other than 1 and 2 are left unbound.
        switch (item.getItemType()) {
            case 1:
                bindTemplate1(helper,item);
                break;
            case 2:
                bindTemplate2(helper,item);
                break;
        }
    }

    private void bindTemplate1(BaseViewHolder helper, VipCardSectionEntity item) {
        VipCardListChildBean vipCardListChildBean = item.t;
        ImageView ivCover = helper.getView(R.id.ivCover);
        ViewGroup.LayoutParams layoutParams = ivCover.getLayoutParams();
        layoutParams.height = vActivityHeight;  //卡片活动高度
        ivCover.setLayoutParams(layoutParams);
        Glide.with(mContext).load(vipCardListChildBean.imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.transparent)
                .error(R.color.color_f92)
                .into(ivCover);
        helper.setText(R.id.tvCardDesc, "" + vipCardListChildBean.tags);
        helper.setText(R.id.tvPrice, "" + vipCardListChildBean.price);
        // durationType values 1 to 5 choose day, month, year, quarter and half-year suffixes; any
        // other value keeps day.
        String strCycle = "天";
        if(1 == vipCardListChildBean.durationType){
            strCycle = "天";
        } else if(2== vipCardListChildBean.durationType){
            strCycle = "月";
        }
        else if(3== vipCardListChildBean.durationType){
            strCycle = "年";
        }
        else if(4== vipCardListChildBean.durationType){
            strCycle = "季";
        }
        else if(5== vipCardListChildBean.durationType){
            strCycle = "半年";
        }
        String strCycleNum = "";
        // A duration of 1 omits the number, so 1 month shows "/月" and 3 months show "/3月".
        if (vipCardListChildBean.duration != 1) {
            strCycleNum = vipCardListChildBean.duration + "";
        }
        helper.setText(R.id.tvPriceDesc, "/" + strCycleNum + strCycle);
    }

    private void bindTemplate2(BaseViewHolder helper, VipCardSectionEntity item) {
        VipCardListChildBean vipCardListChildBean = item.t;
        // Type 2 cards only get their cover sized and loaded, with no text.
        ShapeableImageView ivCover = helper.getView(R.id.ivCover);
        ViewGroup.LayoutParams layoutParams = ivCover.getLayoutParams();
        layoutParams.height = vActivityHeight;  //卡片活动高度
        ivCover.setLayoutParams(layoutParams);
        Glide.with(mContext).load(vipCardListChildBean.imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.transparent)
                .error(R.color.color_f92)
                .into(ivCover);
    }
}
