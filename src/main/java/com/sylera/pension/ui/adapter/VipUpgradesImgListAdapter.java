/*
 * Shows benefit images grouped into sections. Section headers use a header layout, and items of
 * type 1 use the image layout. No data is passed to the constructor, so the list starts without
 * items until data is set later.
 */
package com.sylera.pension.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.sylera.pension.R;
import com.sylera.pension.model.section.VipImageSectionEntity;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotec.common.bean.VipInfoBean;
import com.ixrotec.common.util.GlideUtils;

public class VipUpgradesImgListAdapter extends BaseSectionMultiItemQuickAdapter<VipImageSectionEntity, BaseViewHolder> {
    public VipUpgradesImgListAdapter() {
        super(R.layout.item_moreitem_header, null);

        addItemType(1, R.layout.item_vipimg_layout);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, VipImageSectionEntity item) {
        // A null header is replaced by an empty string on the entity itself before setText runs.
        if (TextUtils.isEmpty(item.header)) {
            item.header = "";
        }
        //helper是BaseViewHolder, 可以公用convert方法的baseViewHolder
        helper.setText(R.id.tv_header, item.header);
        // An empty header hides its text view, so a section without a title takes no space.
        helper.setGone(R.id.tv_header, !TextUtils.isEmpty((item.header)));

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VipImageSectionEntity header) {
        // Only type 1 items are bound. Rows of any other item type are left with whatever their
        // views already showed.
        switch (header.getItemType()) {
            case 1:
                bindTemplate1(baseViewHolder, header);
                break;
        }
    }

    private void bindTemplate1(BaseViewHolder baseViewHolder, VipImageSectionEntity item) {
        ImageView ivCover = (ImageView) baseViewHolder.getView(R.id.ivCover);

        // The section entity carries its bean in t. Headers go through convertHead, so this path
        // only sees items.
        VipInfoBean.ImgEquityListBean imgBean = item.t;

        // A null bean or an empty URL still triggers a load with an empty URL, so a recycled row
        // is always given a new request.
        if (imgBean != null && !StringUtils.isEmpty(imgBean.imgUrl)) {
            GlideUtils.setImage(ivCover.getContext(), ivCover, imgBean.imgUrl, R.drawable.transparent);
        }else{
            GlideUtils.setImage(ivCover.getContext(), ivCover, "", R.drawable.transparent);
        }

    }
}
