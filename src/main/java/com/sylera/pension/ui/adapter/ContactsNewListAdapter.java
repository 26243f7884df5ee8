/*
 * Shows contacts as a sectioned list made of header rows from item_contacts_header, item type 1
 * rows (item_contactlist) and item type 2 rows (item_pending_list). convert dispatches on the item
 * type to bindTemplate1 or bindTemplate2, and each non-header entry carries its ContactInfoBean in
 * t. Edit mode rests on a per-bean isEdit flag, which notifyAdapterEdit rewrites for every
 * non-header entry before redrawing the list. Type 1 rows also show a role label and a membership
 * line computed from vipExpireTime.
 */
package com.sylera.pension.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sylera.pension.R;
import com.sylera.pension.model.section.ContactsSectionEntity;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotec.common.bean.ContactResult.ContactInfoBean;
import com.ixrotec.common.util.GlideUtils;

import java.util.List;

public class ContactsNewListAdapter extends BaseSectionMultiItemQuickAdapter<ContactsSectionEntity, BaseViewHolder> {
    String emptStr = "";

    public ContactsNewListAdapter() {
        // The layout passed to super is the section-header layout. addItemType maps item types 1
        // and 2 to their row layouts, and the switch in convert must use the same numbers.
        super(R.layout.item_contacts_header, null);
        addItemType(1, R.layout.item_contactlist);
        addItemType(2, R.layout.item_pending_list);
    }

    @Override
    protected void convertHead(@NonNull BaseViewHolder helper, ContactsSectionEntity item) {
        // A null or empty header becomes "" before binding, and the header text is visible only
        // when it is non-empty.
        if (TextUtils.isEmpty(item.header))
            item.header = "";
        helper.setText(R.id.tv_header, item.header);
        helper.setGone(R.id.tv_header, !TextUtils.isEmpty(item.header));
        // The vHeadLine divider shows on every header except the one at layout position 0, so the
        // first section has no line above it.
        helper.setGone(R.id.vHeadLine, helper.getLayoutPosition() != 0);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ContactsSectionEntity item) {
        switch (item.getItemType()) {
            case 1:
                bindTemplate1(helper, item);
                break;
            case 2:
                bindTemplate2(helper, item);
                break;
            // Item types other than 1 and 2 are left unbound.
            default:
                break;
        }
    }

    private void bindTemplate1(BaseViewHolder helper, ContactsSectionEntity item) {
        // item.t is read without a null check, so every type 1 entry must carry a ContactInfoBean.
        ContactInfoBean data = item.t;
        ImageView ivHead = helper.getView(R.id.iv_head);
        GlideUtils.setRoundImage(mContext, ivHead, data.friendAvatar, 60, R.mipmap.ic_avatar_default);
        // A non-empty remark takes precedence over the nickname.
        helper.setText(R.id.tv_name, StringUtils.isEmpty(data.remark) ? data.friendNick + emptStr : data.remark);
        helper.addOnClickListener(R.id.iv_phone);
        helper.addOnClickListener(R.id.iv_voip);
        helper.addOnClickListener(R.id.it_delete);
        helper.addOnClickListener(R.id.it_remark);
        helper.addOnClickListener(R.id.bl_content);
        helper.addOnClickListener(R.id.iv_head);
        helper.addOnClickListener(R.id.tvCall);
        helper.addOnLongClickListener(R.id.bl_content);

        LinearLayout contentView = helper.getView(R.id.bl_content);
        LinearLayout contenteditView = helper.getView(R.id.bl_contentedit);
        TextView textView = helper.getView(R.id.it_remark);
        TextView textView2 = helper.getView(R.id.it_cancle);

        // During edit mode the content stays INVISIBLE and still takes its space; outside edit
        // mode the edit panel is GONE.
        contentView.setVisibility(data.isEdit ? View.INVISIBLE : View.VISIBLE);
        contenteditView.setVisibility(data.isEdit ? View.VISIBLE : View.GONE);
        // Cancel takes every row out of edit mode through notifyAdapterEdit(-1).
        textView2.setOnClickListener(v -> {
            notifyAdapterEdit(-1);
        });

        TextView tv_status = helper.getView(R.id.tv_status);
        // Role ids 1, 2 and 3 each get their own label and background; any other role id changes
        // neither the text nor the background of tv_status.
        if (data.getRoleId() == 1) {
            tv_status.setText("家人");
            tv_status.setBackgroundResource(R.drawable.shape_5_ff9b00);
        } else if (data.getRoleId() == 2) {
            tv_status.setText("子女");
            tv_status.setBackgroundResource(R.drawable.shape_5_1f9900);
        } else if (data.getRoleId() == 3) {
            tv_status.setText("配偶");
            tv_status.setBackgroundResource(R.drawable.shape_5_e65825);
        }

        TextView tvVipDesc = helper.getView(R.id.tvVipDesc);
        // A vipExpireTime of 0 is treated as never having had a membership.
        if(data.vipExpireTime == 0L){
            tvVipDesc.setText("Ta还不是会员哦");
            tvVipDesc.setTextColor(Color.parseColor("#FFC000"));
        }else{
            // getTimeSpanByNow gives (vipExpireTime - now) in whole days, truncated toward zero.
            // The value is therefore negative only once expiry is at least a full day past: an
            // expiry 3.5 days ago gives -3 and the text shows 3 days, while 10 hours ago gives 0
            // and falls into the date branch.
            long longtime = TimeUtils.getTimeSpanByNow(data.vipExpireTime, TimeConstants.DAY);
            if(longtime < 0){
                tvVipDesc.setText("会员已过期" + Math.abs(longtime) + "天");
                tvVipDesc.setTextColor(Color.parseColor("#FFC000"));
            }else{
                // A span of 0 or more shows the expiry date as yyyy/MM/dd in white text, where the
                // other two cases use amber.
                tvVipDesc.setText("会员将于" + TimeUtils.millis2String(data.vipExpireTime, "yyyy/MM/dd") + "到期");
                tvVipDesc.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
    }

    private void bindTemplate2(BaseViewHolder helper, ContactsSectionEntity item) {
        // Pending rows show only the nickname and never consult the remark.
        ContactInfoBean data = item.t;
        ImageView ivHead = helper.getView(R.id.iv_head);
        GlideUtils.setRoundImage(mContext, ivHead, data.friendAvatar, 60, R.mipmap.ic_avatar_default);
        helper.setText(R.id.tv_name, data.friendNick);
        // tv_vtype is visible only when status is 1 and isV10() holds.
        helper.setGone(R.id.tv_vtype, data.status == 1 && data.isV10());
        helper.addOnClickListener(R.id.tv_add);
        helper.addOnClickListener(R.id.tv_delete);
    }

    /**
     * position indexes getData(), which includes header entries, so callers must pass the index
     * within that combined list. Header entries are skipped, and every other entry gets isEdit
     * true only at that index. Passing -1 clears edit mode everywhere before the whole list is
     * rebound.
     */
    public void notifyAdapterEdit(int position) {
        List<ContactsSectionEntity> infoBeans = getData();
        for (int i = 0; i < infoBeans.size(); i++) {
            ContactsSectionEntity section = infoBeans.get(i);
            if (!section.isHeader)
                section.t.isEdit = i == position;
        }
        notifyDataSetChanged();
    }
}
