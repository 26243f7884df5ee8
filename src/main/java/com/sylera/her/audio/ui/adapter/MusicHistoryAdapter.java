/*
 * Shows a history strip of album covers, each loaded through GlideUtils with a corner value of 24
 * and a transparent placeholder.
 */
package com.sylera.her.audio.ui.adapter;

import android.widget.ImageView;

import com.sylera.her.audio.R;
import com.sylera.her.audio.model.AudioAlbumInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotec.common.util.GlideUtils;

public class MusicHistoryAdapter extends BaseQuickAdapter<AudioAlbumInfoBean, BaseViewHolder> {

    public MusicHistoryAdapter() {
        super(R.layout.item_music_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioAlbumInfoBean item) {
        ImageView imageView = helper.getView(R.id.iv_image);
        // Only the image is bound; the title and other fields of the item are not shown.
        GlideUtils.setRoundImage(mContext, imageView, item.imgUrl, 24, R.drawable.transparent);
    }
}
