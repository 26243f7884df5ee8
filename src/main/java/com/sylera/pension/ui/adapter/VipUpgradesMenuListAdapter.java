/*
 * Shows benefit menu entries grouped into sections. Headers use the item header layout, and type 1
 * items show an icon with a title below it. The list starts with no data and is filled later.
 */
package com.sylera.pension.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.sylera.pension.R;
import com.sylera.pension.model.section.VipMenuSectionEntity;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotec.common.bean.VipInfoBean;
import com.ixrotec.common.util.GlideUtils;

public class VipUpgradesMenuListAdapter extends BaseSectionMultiItemQuickAdapter<VipMenuSectionEntity, BaseViewHolder> {
    public VipUpgradesMenuListAdapter() {
        super(R.layout.item_vipitem_header, null);

        addItemType(1, R.layout.item_vipmenu_layout);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, VipMenuSectionEntity item) {
        // A null header is replaced by an empty string on the entity before binding, and the
        // header view is hidden when it stays empty.
        if (TextUtils.isEmpty(item.header)) {
            item.header = "";
        }
        //helper是BaseViewHolder, 可以公用convert方法的baseViewHolder
        helper.setText(R.id.tv_header, item.header);
        helper.setGone(R.id.tv_header, !TextUtils.isEmpty((item.header)));

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VipMenuSectionEntity header) {
        // Only type 1 is handled. Other item types bind nothing.
        switch (header.getItemType()) {
            case 1:
                bindTemplate1(baseViewHolder, header);
                break;
        }
    }

    private void bindTemplate1(BaseViewHolder baseViewHolder, VipMenuSectionEntity item) {
        ImageView ivCover = (ImageView) baseViewHolder.getView(R.id.ivCover);

        VipInfoBean.ImgEquityListBean imgBean = item.t;

        // A missing bean or URL still calls setImage with an empty URL, so the recycled icon view
        // is always given a new request.
        if (imgBean != null && !StringUtils.isEmpty(imgBean.imgUrl)) {
            GlideUtils.setImage(ivCover.getContext(), ivCover, imgBean.imgUrl, R.drawable.transparent);
        }else{
            GlideUtils.setImage(ivCover.getContext(), ivCover, "", R.drawable.transparent);
        }

        // A null bean gives an empty title, so the title text is always set.
        baseViewHolder.setText(R.id.tvIconDesc, imgBean != null ? imgBean.title : "");
    }
}
