/*
 * Renders selectable contacts in demand_select_user_item_layout with an avatar, a checkbox image
 * that mirrors each bean's isCheck flag, the display name and a role tag. Selection state lives
 * only in the beans, so callers flip isCheck and refresh the adapter to change the checkbox.
 */
package com.sylera.pension.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.sylera.pension.R;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotec.common.bean.ContactResult.ContactInfoBean;
import com.ixrotec.common.util.GlideUtils;

/**
 * @Description: 需求 选择人员adapter
 */
public class DemandSelectUserAdapter extends BaseQuickAdapter<ContactInfoBean, BaseViewHolder> {

    public DemandSelectUserAdapter() {
        super(R.layout.demand_select_user_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactInfoBean item) {
        ImageView ivHead = helper.getView(R.id.iv_head);
        // Here the avatar is loaded as a plain image with a transparent fallback, not the rounded
        // avatar the contact lists use.
        GlideUtils.setImage(mContext, ivHead, item.friendAvatar, R.drawable.transparent);

        ImageView ivSelect = helper.getView(R.id.check_img);
        if(item.isCheck){
            ivSelect.setImageResource(R.drawable.btn_checkbox_seleced);
        }else{
            ivSelect.setImageResource(R.drawable.btn_checkbox_white_normal);
        }

        // The remark is preferred, and the nickname branch is concatenated onto "" so its result
        // is always a String.
        helper.setText(R.id.tv_name, StringUtils.isEmpty(item.remark)?""+item.friendNick:item.remark);

        TextView tv_status = helper.getView(R.id.tv_status);
        // Roles 1 to 3 set both the label and the background; any other role id leaves tv_status
        // unchanged.
        if (item.getRoleId() == 1) {
            tv_status.setText("家人");
            tv_status.setBackgroundResource(R.drawable.shape_5_ff9b00);
        } else if (item.getRoleId() == 2) {
            tv_status.setText("子女");
            tv_status.setBackgroundResource(R.drawable.shape_5_1f9900);
        } else if (item.getRoleId() == 3) {
            tv_status.setText("配偶");
            tv_status.setBackgroundResource(R.drawable.shape_5_e65825);
        }
    }

}
