/*
 * Lists provinces as selectable rows, with selection read from each entity's isSelected flag. Taps
 * on city_root go to the adapter's child-click callback.
 */
package com.sylera.her.audio.ui.adapter;

import android.widget.TextView;

import com.sylera.her.audio.R;
import com.sylera.her.audio.model.FmCityResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FmCityListAdapter extends BaseQuickAdapter<FmCityResult.FmCityEntity, BaseViewHolder> {

    public FmCityListAdapter() {
        super(R.layout.item_fm_city);
    }

    @Override
    protected void convert(BaseViewHolder helper, FmCityResult.FmCityEntity item) {
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.province);
        // Selected state comes only from the bean, so the click handler must update isSelected and
        // refresh the row for the highlight to change.
        tvName.setSelected(item.isSelected);
        helper.addOnClickListener(R.id.city_root);
    }
}
