/*
 * Shows UserInfo entries as rows with an avatar loaded by Glide and a name. Taps on the row
 * container go to the base adapter's child-click listener.
 */
package com.sylera.pension.ui.adapter;

import android.widget.ImageView;

import com.sylera.pension.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotec.common.bean.UserInfo;

public class AddDevicesAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {
    private String emptyStr = "";

    public AddDevicesAdapter() {
        super(R.layout.item_adddevice_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        ImageView imageView = (ImageView) helper.getView(R.id.search_bind_device_avatar_iv);
        // Disk caching keeps both the original and the resized image. A transparent drawable shows
        // while loading, and a color shows if the load fails.
        Glide.with(mContext).load(item.worldAvatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.transparent)
                .error(R.color.color_f92)
                .into(imageView);
        // Appending the empty string turns a null worldName into the text "null" instead of
        // passing null to setText.
        helper.setText(R.id.device_choice_device_name, item.worldName+emptyStr);
        helper.addOnClickListener(R.id.item_adddevice);

    }
}
