/*
 * Binds each contact to an item_contactlist row that shows an avatar, a display name, a status tag
 * and app badges, and registers child clicks for the hosting screen to handle. Each
 * ContactInfoBean has its own isEdit flag, and convert reads it to switch between the normal
 * content and the edit panel. notifyAdapterEdit rewrites these flags across the whole list so that
 * at most one row is in edit mode, then redraws every row. The cancel button in the edit panel
 * calls notifyAdapterEdit(-1) to leave edit mode.
 */
package com.sylera.pension.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sylera.pension.R;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotec.common.bean.ContactResult.ContactInfoBean;
import com.ixrotec.common.util.GlideUtils;

import java.util.List;

public class ContactsListAdapter extends BaseQuickAdapter<ContactInfoBean, BaseViewHolder> {
    String emptStr = "";

    public ContactsListAdapter() {
        // No initial data is supplied here; rows are added later through the base adapter.
        super(R.layout.item_contactlist,null);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ContactInfoBean item) {
        ImageView ivHead = helper.getView(R.id.iv_head);
        GlideUtils.setRoundImage(mContext,ivHead,item.friendAvatar,60, R.mipmap.ic_avatar_default);
        // A non-empty remark is shown instead of the nickname, and emptStr is appended only in the
        // nickname branch.
        helper.setText(R.id.tv_name, StringUtils.isEmpty(item.remark) ? item.friendNick+emptStr : item.remark);
        // tv_status is visible only for items whose status is 0.
        helper.setGone(R.id.tv_status, item.status == 0);
        // These ids only report clicks to the adapter's child click and long-click listeners, so
        // the handling lives with whoever sets those listeners; bl_content reports both a click
        // and a long click.
        helper.addOnClickListener(R.id.iv_phone);
        helper.addOnClickListener(R.id.iv_voip);
        helper.addOnClickListener(R.id.it_delete);
        helper.addOnClickListener(R.id.it_remark);
        helper.addOnClickListener(R.id.bl_content);
        helper.addOnClickListener(R.id.iv_head);
        helper.addOnLongClickListener(R.id.bl_content);

        LinearLayout contentView = helper.getView(R.id.bl_content);
        LinearLayout contenteditView = helper.getView(R.id.bl_contentedit);
        TextView textView = helper.getView(R.id.it_remark);
        TextView textView2 = helper.getView(R.id.it_cancle);

        // INVISIBLE rather than GONE keeps the content's space in the layout while the edit panel
        // shows; outside edit mode the edit panel is GONE.
        contentView.setVisibility(item.isEdit ? View.INVISIBLE : View.VISIBLE);
        contenteditView.setVisibility(item.isEdit ? View.VISIBLE : View.GONE);
        // setOnClickListener replaces any earlier listener, so a recycled row never keeps a
        // callback from its previous bind.
        textView2.setOnClickListener(v->{
            notifyAdapterEdit(-1);
        });

        TextView tvCapp = helper.getView(R.id.tvCapp);
        TextView tvCv10 = helper.getView(R.id.tvCv10);
        // Both badges are reset to GONE first, so a recycled row never keeps a badge from another
        // contact, and a null appid leaves both hidden.
        tvCapp.setVisibility(View.GONE);
        tvCv10.setVisibility(View.GONE);

        Long appid = item.appid;
        if(appid != null){
            // appid is unboxed for each comparison, which the null check above permits. 30000
            // shows tvCv10, 60000 and 40000 both show tvCapp, and any other value hides both.
            if(appid == 30000L) {
                tvCv10.setVisibility(View.VISIBLE);
                tvCapp.setVisibility(View.GONE);
            }else if(appid == 60000L) {
                tvCv10.setVisibility(View.GONE);
                tvCapp.setVisibility(View.VISIBLE);
            } else if(appid == 40000L){
                tvCv10.setVisibility(View.GONE);
                tvCapp.setVisibility(View.VISIBLE);
            }else{
                tvCapp.setVisibility(View.GONE);
                tvCv10.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only the item at position is marked as editing and every other flag is cleared, so -1 or any
     * out-of-range index takes every row out of edit mode. For example, position 2 in a five-item
     * list sets isEdit only on index 2. notifyDataSetChanged rebinds all rows because more than
     * one flag may have changed.
     */
    public void notifyAdapterEdit(int position){
        List<ContactInfoBean> infoBeans = getData();
        for(int i=0; i<infoBeans.size(); i++){
            infoBeans.get(i).isEdit = i == position;
        }
        notifyDataSetChanged();
    }
}
