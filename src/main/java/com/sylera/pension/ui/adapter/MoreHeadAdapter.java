/*
 * Shows audio album tags one per cell, loading each tag's icon with Glide and showing the tag name
 * beside it.
 */
package com.sylera.pension.ui.adapter;

import android.widget.ImageView;

import com.sylera.her.audio.model.AudioAlbumGroupTagResult;
import com.sylera.pension.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MoreHeadAdapter  extends BaseQuickAdapter<AudioAlbumGroupTagResult.AudioAlbumGroupTagBean, BaseViewHolder> {
    public MoreHeadAdapter() {
        super(R.layout.item_morehead_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, AudioAlbumGroupTagResult.AudioAlbumGroupTagBean item) {
        ImageView imageView=(ImageView)holder.getView(R.id.ivCover);
        // DiskCacheStrategy.ALL caches both the source and the transformed image. The cell stays
        // transparent while loading and falls back to a colour fill if the load fails.
        Glide.with(mContext)
                .load(item.iconUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.transparent)
                .error(R.color.color_f92)
                .into(imageView);
        holder.setText(R.id.tvTagName,item.tagName);
    }
}
