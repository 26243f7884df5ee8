/*
 * Renders address entries with name and mobile, the address, a default marker and a selected state
 * on the row. Taps on the edit, default-checkbox and delete views go to the base adapter's
 * child-click listener, so the host decides what each tap does.
 */
package com.sylera.pension.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sylera.pension.R;
import com.sylera.pension.model.result.OnsiteAddressResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AddressListAdapter extends BaseQuickAdapter<OnsiteAddressResult.AdressBean, BaseViewHolder> {

  public AddressListAdapter() {
    super(R.layout.item_address_layout);
  }

  @Override protected void convert(@NonNull BaseViewHolder helper,
      OnsiteAddressResult.AdressBean item) {
    TextView tvTitle = helper.getView(R.id.tvTitle);
    TextView tvContent = helper.getView(R.id.tvContent);
    View rootView = helper.getView(R.id.root_view);
    // %s prints "null" for a missing value, so a name with no mobile shows as "<name> null".
    tvTitle.setText(String.format("%s %s", item.name, item.mobile));
    tvContent.setText(item.address + "");

    ImageView ivCover = helper.getView(R.id.ivCover);

    // Only the value 1 counts as default; any other value shows the unchecked box and the "set as
    // default" label.
    if (item.isDefault == 1){
      ivCover.setImageResource(R.drawable.btn_address_checkbox_seleced);
      helper.setText(R.id.default_tv, "已设为默认");
    }else {
      ivCover.setImageResource(R.drawable.btn_address_checkbox_normal);
      helper.setText(R.id.default_tv, "设为默认");
    }

    // isSelect drives the row's selected state for the layout to style.
    rootView.setSelected(item.isSelect);

    helper.addOnClickListener(R.id.update_tv);
    helper.addOnClickListener(R.id.ivCover);
    helper.addOnClickListener(R.id.delete_tv);
  }
}
