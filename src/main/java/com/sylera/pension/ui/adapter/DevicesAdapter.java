/*
 * Binds UserInfoBs entries to item_device_layout rows that show the nested user's avatar, its
 * worldName, its online state and whether the entry is selected. Selection and online state reach
 * the views as selected flags, and the online state also picks the status text.
 */
package com.sylera.pension.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sylera.pension.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotec.common.bean.UserInfoBs;

public class DevicesAdapter extends BaseQuickAdapter<UserInfoBs, BaseViewHolder> {
    private String emptyStr = "";

    public DevicesAdapter() {
        super(R.layout.item_device_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserInfoBs item) {
        ImageView avatar = helper.getView(R.id.search_bind_device_avatar_iv);
        TextView tvStatus = helper.getView(R.id.device_status);
        LinearLayout linItem = helper.getView(R.id.linItem);
        // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk. A
        // transparent placeholder shows while loading and the color_f92 colour shows on failure.
        Glide.with(mContext)
                .load(item.user.worldAvatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.transparent)
                .error(R.color.color_f92)
                .into(avatar);
        // item.user is dereferenced without a check, so every entry must carry a user.
        helper.setText(R.id.device_choice_device_name, item.user.worldName + emptyStr);
        linItem.setSelected(item.isSelect);
        // onlineState 1 marks the status view as selected and shows 在线; any other value shows 离线
        // unselected.
        tvStatus.setSelected(item.user.onlineState == 1);
        tvStatus.setText(item.user.onlineState == 1 ? "在线" : "离线");
    }
}
