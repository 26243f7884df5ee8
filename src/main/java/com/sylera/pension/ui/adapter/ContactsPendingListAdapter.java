/*
 * Binds pending contact entries to item_pending_list rows with an avatar, the nickname and a tag
 * that is visible only when status is 1 and isV10() is true. Add and delete taps go to the
 * adapter's child click listener under the iv_add and iv_delete ids.
 */
package com.sylera.pension.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.sylera.pension.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotec.common.bean.ContactResult.ContactInfoBean;
import com.ixrotec.common.util.GlideUtils;

public class ContactsPendingListAdapter extends BaseQuickAdapter<ContactInfoBean, BaseViewHolder> {

    public ContactsPendingListAdapter() {
        super(R.layout.item_pending_list, null);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ContactInfoBean item) {
        ImageView ivHead = helper.getView(R.id.iv_head);
        GlideUtils.setRoundImage(mContext, ivHead, item.friendAvatar, 60, R.mipmap.ic_avatar_default);
        // The nickname is shown as it is; the remark is not used here.
        helper.setText(R.id.tv_name, item.friendNick);
        helper.setGone(R.id.tv_vtype, item.status == 1 && item.isV10());
        helper.addOnClickListener(R.id.iv_add);
        helper.addOnClickListener(R.id.iv_delete);
    }
}
