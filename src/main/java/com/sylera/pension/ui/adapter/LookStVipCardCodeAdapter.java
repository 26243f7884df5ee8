/*
 * Lists card codes one per row, showing each code and registering copy_tv as a child click so the
 * host can copy the code at the tapped position.
 */
package com.sylera.pension.ui.adapter;

import com.sylera.pension.R;
import com.sylera.pension.model.result.VipCardDzCdkList;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LookStVipCardCodeAdapter extends BaseQuickAdapter<VipCardDzCdkList, BaseViewHolder> {
    public LookStVipCardCodeAdapter() {
        super(R.layout.item_look_card_code_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, VipCardDzCdkList item) {
        holder.setText(R.id.code_tv,item.cdkCode);
        holder.addOnClickListener(R.id.copy_tv);
    }
}
