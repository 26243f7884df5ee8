/*
 * Shows card cover images in a list where each row has the same height, taken from the screen
 * width once in the constructor. convert loads each cover with Glide and shows the selection mark
 * from the bean's select flag. restSelect and setSelect rewrite that flag on every bean and then
 * redraw the whole list.
 */
package com.sylera.pension.ui.adapter;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sylera.pension.R;
import com.sylera.pension.model.result.VipCardCoversResult;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;

public class VipCardCoverAdapter extends BaseQuickAdapter<VipCardCoversResult.ListBean, BaseViewHolder> {
    int vWidth = 355;
    /**
     * Holds 226 only until the constructor computes the real row height.
     */
    int vActivityHeight = 226;
    private String emptyStr = "";

    public VipCardCoverAdapter() {
        super(R.layout.item_vipcardcaver_layout);

        vWidth = ScreenUtils.getAppScreenWidth();

        // The row height is the width minus 20 dp, times 0.637. For example, a 1080 px screen at
        // density 3 gives (1080 − 60) × 0.637 = 649.74, which becomes 649 px.
        vActivityHeight = (int) ((vWidth - SizeUtils.dp2px(20)) * 0.637);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, VipCardCoversResult.ListBean lBean) {
        ShapeableImageView ivCover = (ShapeableImageView) baseViewHolder.getView(R.id.ivCover);
        RelativeLayout relContent = (RelativeLayout) baseViewHolder.getView(R.id.relContent);
        ViewGroup.LayoutParams layoutParams = relContent.getLayoutParams();
        layoutParams.height = vActivityHeight;
        relContent.setLayoutParams(layoutParams);
        Glide.with(mContext)
                .load(lBean.imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.transparent).error(R.color.color_f92).into(ivCover);
        // setGone takes a visible flag, so the selection mark is shown only while select is true.
        baseViewHolder.setGone(R.id.tvSelect, lBean.select);
    }

    /**
     * Clears every flag and redraws every row. An empty list is left untouched and nothing is
     * redrawn.
     */
    public void restSelect() {
        if (!CollectionUtils.isEmpty(getData())) {
            for (int i = 0; i < getData().size(); i++) {
                getData().get(i).select = false;
            }
            notifyDataSetChanged();
        }
    }

    public void setSelect(int position) {
        if (!CollectionUtils.isEmpty(getData())) {
            for (int i = 0; i < getData().size(); i++) {
                // At most one bean ends up selected. A position outside the list clears every
                // flag.
                getData().get(i).select = position == i;
            }
            notifyDataSetChanged();
        }
    }


}
