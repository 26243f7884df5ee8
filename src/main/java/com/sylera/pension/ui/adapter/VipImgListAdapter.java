/*
 * Shows one image per benefit bean, each loaded through GlideUtils with a transparent placeholder.
 */
package com.sylera.pension.ui.adapter;

import android.widget.ImageView;

import com.sylera.pension.R;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotec.common.bean.VipInfoBean;
import com.ixrotec.common.util.GlideUtils;

public class VipImgListAdapter extends BaseQuickAdapter<VipInfoBean.ImgEquityListBean, BaseViewHolder> {
    public VipImgListAdapter() {
        super(R.layout.item_vipimg_layout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VipInfoBean.ImgEquityListBean imgBean) {
        ImageView ivCover = (ImageView) baseViewHolder.getView(R.id.ivCover);
        // Every bind calls setImage, so a recycled row gets a new request even when the bean or
        // its URL is missing; in that case an empty URL is passed.
        if (imgBean != null && !StringUtils.isEmpty(imgBean.imgUrl)) {
            GlideUtils.setImage(ivCover.getContext(), ivCover, imgBean.imgUrl, R.drawable.transparent);
        }else{
            GlideUtils.setImage(ivCover.getContext(), ivCover, "", R.drawable.transparent);
        }
    }
}
