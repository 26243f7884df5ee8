/*
 * Lists call options as text rows in a selection dialog. The first row gets a video icon and every
 * other row a phone icon, and the divider is hidden only on the last row.
 */
package com.sylera.pension.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.sylera.pension.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CallSelectDialogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CallSelectDialogAdapter() {
        super(R.layout.item_dialog_call_select);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_select_tv, item);
        ImageView imageView = (ImageView) helper.getView(R.id.item_select_img);
        View view = (View) helper.getView(R.id.item_select_view);

        // The icon depends on position, not on the text, so the video option must come first in
        // the data.
        if (helper.getAdapterPosition() == 0) {
            imageView.setImageResource(R.drawable.call_select_dialog_video_icon);
        } else {
            imageView.setImageResource(R.drawable.call_select_dialog_phone_icon);
        }

        // The divider is hidden on the last row so no line appears below the final option.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

    }
}
