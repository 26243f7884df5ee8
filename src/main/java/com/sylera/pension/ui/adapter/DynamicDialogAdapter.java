/*
 * Fills a dialog list with plain strings, one per row, each with a notice icon and a divider. The
 * divider is hidden on the last row, so the list has no trailing separator.
 */
package com.sylera.pension.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.sylera.pension.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DynamicDialogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DynamicDialogAdapter() {
        super(R.layout.item_dialog_dynamic);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.item_select_tv, item);
        ImageView itemSelectImg = helper.getView(R.id.item_select_img);
        View itemSelectView = helper.getView(R.id.item_select_view);
        if (helper.getAdapterPosition() == 0) {
            itemSelectImg.setImageResource(R.drawable.ic_notice);
        } else {
            itemSelectImg.setImageResource(R.drawable.ic_notice);
        }

        // getAdapterPosition counts from 0, so with three strings only the row at position 2 hides
        // item_select_view.
        int size = getData().size();
        if (helper.getAdapterPosition() == size - 1) {
            itemSelectView.setVisibility(View.GONE);
        } else {
            itemSelectView.setVisibility(View.VISIBLE);
        }
    }

}
