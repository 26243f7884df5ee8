/*
 * Binds a sectioned list of consultation entries. Headers use item_album_header, and rows of item
 * type 1 use item_listeneratt_layout. Each row shows the avatar, the creation date and the nick.
 * The entry's state then switches the extras: state -1 shows the call-back button and paints the
 * nick red, while state 0 shows the time spent between createTime and updateTime. The host handles
 * the call-back button through the adapter's child-click listener.
 */
package com.sylera.pension.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylera.pension.R;
import com.sylera.pension.model.result.ConsultListResult;
import com.sylera.pension.model.section.ListenerAttentivelySectionEntity;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotec.common.util.DateUtils;
import com.ixrotec.common.util.GlideUtils;

public class ListenerAttentivelyListAdapter extends BaseSectionMultiItemQuickAdapter<ListenerAttentivelySectionEntity, BaseViewHolder> {

    public ListenerAttentivelyListAdapter() {
        super(R.layout.item_album_header, null);
        addItemType(1, R.layout.item_listeneratt_layout);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ListenerAttentivelySectionEntity item) {
        // A null header becomes "" so the text and the visibility check below both work on a
        // non-null string.
        if (TextUtils.isEmpty(item.header)) {
            item.header = "";
        }
        helper.setText(R.id.tv_header, item.header);
        helper.setGone(R.id.tv_header, TextUtils.isEmpty(item.header) ? false : true);
    }

    @Override
    protected void convert(BaseViewHolder holder, ListenerAttentivelySectionEntity item) {
        // Only type 1 has a binding; rows of any other type are left untouched.
        switch (item.getItemType()) {
            case 1:
                bindTemplate1(holder, item);
                break;
            default:
                break;
        }
    }

    private void bindTemplate1(BaseViewHolder holder, ListenerAttentivelySectionEntity item) {
        ConsultListResult.ListBean contactInfoBean = item.t;
        ImageView ivHead = (ImageView) holder.getView(R.id.ivHead);
        // The transparent placeholder means a missing or failed avatar shows nothing.
        GlideUtils.setImage(ivHead.getContext(), ivHead, contactInfoBean.avatar, R.drawable.transparent);

        // A createTime of 0 is treated as no date and shows an empty string. The pattern starts
        // with a space, so that space appears in front of the displayed date.
        holder.setText(R.id.tvTime, contactInfoBean.getCreateTime() == 0 ? "" : TimeUtils.millis2String(contactInfoBean.getCreateTime(), " yyyy/MM/dd"));
        holder.addOnClickListener(R.id.tvHb);
        // setGone's flag means visible: only state -1 shows the call-back button.
        holder.setGone(R.id.tvHb, contactInfoBean.state == -1);

        TextView minutesTv = (TextView) holder.getView(R.id.minutes_tv);
        // Both branches set visibility, so a recycled row never keeps a stale duration. Only state
        // 0 shows it.
        if (contactInfoBean.state == 0) {
            minutesTv.setVisibility(View.VISIBLE);
            minutesTv.setText(DateUtils.getTimeExpend(contactInfoBean.createTime, contactInfoBean.updateTime));
        } else {
            minutesTv.setVisibility(View.GONE);
        }

        TextView tvContent = (TextView) holder.getView(R.id.tvContent);
        tvContent.setText(StringUtils.isEmpty(contactInfoBean.nick) ? "" : contactInfoBean.nick);
        // State -1 is painted with color_ff1212, and every other state uses color_a361605.
        tvContent.setTextColor(tvContent.getResources().getColor(contactInfoBean.state == -1 ? R.color.color_ff1212 : R.color.color_a361605));
    }
}
