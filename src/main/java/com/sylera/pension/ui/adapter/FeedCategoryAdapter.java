/*
 * Shows feed categories as rows with a name and an image, keeping selection in each bean's
 * isSelected flag. Selection changes are posted with notifyItemChanged and the SELECTED_CHANGE
 * payload, so convertPayloads reruns only updateSelect instead of a full convert. setSelected
 * picks the first item for an empty id and otherwise selects items whose id matches.
 */
package com.sylera.pension.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.sylera.pension.R;
import com.sylera.pension.model.result.FeedImgBannerResult;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotec.common.util.GlideUtils;

import java.util.List;

public class FeedCategoryAdapter extends BaseQuickAdapter<FeedImgBannerResult.ListBean, BaseViewHolder> {
    /**
     * Payload tag that marks a selection-only refresh.
     */
    public static final String SELECTED_CHANGE = "selected_change";
    public FeedCategoryAdapter() {
        super(R.layout.item_feed_category);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedImgBannerResult.ListBean item) {
        updateSelect(helper,item);
        helper.addOnClickListener(R.id.item_root);
    }

    private void  updateSelect(BaseViewHolder  helper, FeedImgBannerResult.ListBean item){
        helper.setText(R.id.tvDes, "" + item.name);
        TextView tvDes = helper.getView(R.id.tvDes);
        // setGone's flag means visible here, so the cover is shown for selected items and hidden
        // otherwise.
        if (item.isSelected){
            tvDes.setSelected(true);
            helper.setGone(R.id.iv_select_cover, true);
        }else{
            tvDes.setSelected(false);
            helper.setGone(R.id.iv_select_cover, false);
        }

        ImageView imageView = helper.getView(R.id.gpu_imageview);
        // A null type shows a transparent image, an empty URL falls back to the launcher icon, and
        // otherwise Glide loads the URL with a transparent placeholder.
        if (item.type == null) {
            imageView.setImageResource(R.drawable.transparent);
        }else if (StringUtils.isEmpty(item.imgUrl)) {
            imageView.setImageResource(R.mipmap.ic_launcher_app);
        } else {
            GlideUtils.setImage(imageView.getContext(), imageView, item.imgUrl, R.drawable.transparent);
        }
    }
    @Override
    protected void convertPayloads(BaseViewHolder helper, FeedImgBannerResult.ListBean item, List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
        // The first payload is cast to String, so any payload sent to this adapter must be a
        // String.
        if(SELECTED_CHANGE.equals((String) payloads.get(0))){
            updateSelect(helper,item);
        }
    }
    /**
     * Clears every flag and posts one selection payload per position.
     */
    public void  resetSelected(){
        int index=0;
        for (FeedImgBannerResult.ListBean listBean:getData()){
            listBean.isSelected=false;
            notifyItemChanged(index,SELECTED_CHANGE);
            index++;
        }
    }
    public void setSelected(String id){
        // An empty id on a non-empty list selects item 0; an empty id on an empty list falls to
        // the loop, which does nothing.
        if(StringUtils.isEmpty(id) && !CollectionUtils.isEmpty(getData())){
            resetSelected();
            getData().get(0).isSelected = true;
            notifyItemChanged(0,SELECTED_CHANGE);
        }else {
            for (int i=0;i<getData().size();i++){
                FeedImgBannerResult.ListBean listBean=getData().get(i);
                // Ids are compared as strings, e.g. id 12 matches "12"; if several items share the
                // id, all of them end up selected.
                if(StringUtils.equals(String.valueOf(listBean.id), id)){
                    listBean.isSelected=true;
                }else{
                    listBean.isSelected=false;
                }
                notifyItemChanged(i,SELECTED_CHANGE);
            }
        }
    }

}
