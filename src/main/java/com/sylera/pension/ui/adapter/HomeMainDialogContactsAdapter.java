/*
 * Binds a sectioned contact list. Header entries use item_contacts_header_new, and other entries
 * use one of two row layouts chosen by getItemType(): type 1 for contacts and type 2 for pending
 * entries. convert hands each row to a bind method for its type. Each bind method loads the avatar
 * through GlideUtils, with the default avatar as fallback, and registers child-click ids, so the
 * host screen reacts to taps through the adapter's child-click listener. The constructor passes
 * null for the data, so items are supplied to the adapter later.
 */
package com.sylera.pension.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylera.pension.R;
import com.sylera.pension.model.section.ContactsSectionEntity;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotec.common.bean.ContactResult;
import com.ixrotec.common.util.GlideUtils;

public class HomeMainDialogContactsAdapter extends BaseSectionMultiItemQuickAdapter<ContactsSectionEntity, BaseViewHolder> {

    String emptStr = "";

    public HomeMainDialogContactsAdapter() {
        super(R.layout.item_contacts_header_new, null);
        addItemType(1, R.layout.item_contactlist_new);
        addItemType(2, R.layout.item_pending_list_new);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ContactsSectionEntity item) {
        // A null header is normalised to "" so setText gets a string. The header view is then
        // hidden whenever the text is empty.
        if (TextUtils.isEmpty(item.header)) {
            item.header = "";
        }
        helper.setText(R.id.tv_header, item.header);
        helper.setGone(R.id.tv_header, TextUtils.isEmpty(item.header) ? false : true);
        // setGone's flag means visible, so the divider line is hidden only on the header at layout
        // position 0, the top of the list, and shown on every later header.
        helper.setGone(R.id.vHeadLine, helper.getLayoutPosition() != 0);
    }

    @Override
    protected void convert(BaseViewHolder holder, ContactsSectionEntity item) {
        // Unknown item types bind nothing, so a recycled view of such a row keeps whatever it
        // showed before.
        switch (item.getItemType()) {
            case 1:
                bindTemplate1(holder, item);
                break;
            case 2:
                bindTemplate2(holder, item);
                break;
            default:
                break;
        }

    }

    private void bindTemplate1(BaseViewHolder holder, ContactsSectionEntity item) {
        ContactResult.ContactInfoBean contactInfoBean = item.t;
        ImageView ivHead = (ImageView) holder.getView(R.id.iv_head);
        View linUsering = holder.getView(R.id.linUsering);
        GlideUtils.setImage(mContext, ivHead, contactInfoBean.friendAvatar, R.mipmap.ic_avatar_default);
        // A non-empty remark takes priority over the friend's nickname, which is used only when
        // the remark is null or empty.
        holder.setText(R.id.tv_name, StringUtils.isEmpty(contactInfoBean.remark) ? contactInfoBean.friendNick + emptStr : contactInfoBean.remark);
        holder.addOnClickListener(R.id.bl_content);
        holder.addOnClickListener(R.id.tvCall);

        TextView tvStep = (TextView) holder.getView(R.id.tv_steps);

        // A count of 0 shows a placeholder message. Any other count is shown with the step suffix,
        // e.g. 1234 becomes "1234步".
        if (item.t.todayStep == 0) {
            tvStep.setText("暂无步数信息");
        } else {
            tvStep.setText(item.t.todayStep + "步");
        }
        // Only behaviorDoing == 1 shows the in-use indicator; every other value hides it.
        linUsering.setVisibility(item.t.behaviorDoing == 1 ? View.VISIBLE : View.GONE);
    }

    private void bindTemplate2(BaseViewHolder holder, ContactsSectionEntity item) {
        ContactResult.ContactInfoBean contactInfoBean = item.t;
        ImageView ivHead = (ImageView) holder.getView(R.id.iv_head);
        GlideUtils.setImage(mContext, ivHead, contactInfoBean.friendAvatar, R.mipmap.ic_avatar_default);
        // Pending rows always show the raw nickname, because this layout ignores the remark.
        holder.setText(R.id.tv_name, contactInfoBean.friendNick);
        holder.addOnClickListener(R.id.tv_add);
        holder.addOnClickListener(R.id.tv_delete);
    }
}
