/*
 * Shows previews of picked media. When an item carries no base64 image in getDbImg, Glide loads
 * its available path; otherwise the base64 data is decoded straight into a bitmap during binding.
 */
package com.sylera.pension.ui.adapter;

import android.net.Uri;
import android.widget.ImageView;

import com.sylera.pension.R;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

public class FeedPreviewAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    public FeedPreviewAdapter() {
        super(R.layout.item_feedprewiew);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        ImageView ivCover = helper.getView(R.id.ivCover);
        if(StringUtils.isEmpty(item.getDbImg())){
            String path = item.getAvailablePath();
            Glide.with(helper.itemView.getContext())
                    .load(PictureMimeType.isContent(path) && !item.isCut() && !item.isCompressed() ? Uri.parse(path) : path)
                    .optionalCenterInside()
                    .placeholder(R.color.app_color_f6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivCover);
        }else{
            // Decoding runs synchronously on every bind of this row.
            ivCover.setImageBitmap(ImageUtils.bytes2Bitmap(EncodeUtils.base64Decode(item.getDbImg())));
        }
    }
}
