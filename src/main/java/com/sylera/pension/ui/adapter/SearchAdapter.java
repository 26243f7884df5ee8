/*
 * Adapter for search results with two registered row types. Type 2 rows show an album's cover,
 * title and content text, taken from the item's data field.
 */
package com.sylera.pension.ui.adapter;

import com.sylera.her.audio.model.AudioAlbumInfoBean;
import com.sylera.pension.R;
import com.sylera.pension.model.bean.SearchItemBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.ixrotec.common.util.GlideUtils;

import java.util.List;

public class SearchAdapter extends BaseMultiItemQuickAdapter<SearchItemBean, BaseViewHolder> {
    public SearchAdapter(List<SearchItemBean> dataList) {
        super(dataList);
        addItemType(1, R.layout.search_adapter_item_1);
        addItemType(2, R.layout.search_adapter_item_2);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchItemBean item) {
        switch (item.getItemType()) {
            case 1:
                break;
            case 2:
                bindItemData(helper, item.data);
                break;
            default:
        }
    }

    /**
     * Public, so other code can fill a view holder with the same album fields. The cover loads
     * through GlideUtils with a transparent placeholder.
     */
    public void bindItemData(BaseViewHolder helper, AudioAlbumInfoBean itemData) {
        ShapeableImageView ivPicture = helper.getView(R.id.ivPicture);

        GlideUtils.setImage(ivPicture.getContext(), ivPicture, itemData.imgUrl, R.drawable.transparent);
        helper.setText(R.id.name_tv, itemData.title);
        helper.setText(R.id.singer_tv, itemData.content);

    }
}
