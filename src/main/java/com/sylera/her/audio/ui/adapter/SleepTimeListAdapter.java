/*
 * Lists sleep-timer choices. Selection is kept in each bean's select flag, and taps on item_layout
 * go to the adapter's child-click callback. resetSelect and getSelectSleepTimeBean read and clear
 * those flags without refreshing the views.
 */
package com.sylera.her.audio.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.sylera.her.audio.R;
import com.sylera.her.audio.model.SleepTimeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SleepTimeListAdapter extends BaseQuickAdapter<SleepTimeBean, BaseViewHolder> {

    public SleepTimeListAdapter() {
        super(R.layout.item_sleeptime);
    }

    @Override
    protected void convert(BaseViewHolder helper, SleepTimeBean item) {
        // Integer division truncates: a time of 90 gives 1, so the label reads one minute.
        long minutes = item.time / 60;
        helper.setText(R.id.tv_amount, minutes + " 分钟后自动停止");
        View itemLayout = helper.getView(R.id.item_layout);
        itemLayout.setSelected(item.select);
        helper.addOnClickListener(R.id.item_layout);
        TextView tvCustom = helper.getView(R.id.tv_custom);
        TextView tvAmount = helper.getView(R.id.tv_amount);
        // type > 0 shows the custom label and type == 0 shows the amount text. A negative type
        // hides both.
        tvCustom.setVisibility(item.type > 0 ? View.VISIBLE : View.GONE);
        tvAmount.setVisibility(item.type == 0 ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the check icon's space, so rows do not shift when the
        // selection changes.
        helper.getView(R.id.ivSele).setVisibility(item.select ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Clears every flag but does not notify the adapter; the caller must refresh the list to
     * update the rows.
     */
    public void resetSelect() {
        for (SleepTimeBean item :
                getData()) {
            item.select = false;
        }
    }

    /**
     * Returns the first selected bean in list order, or null for an empty list or when none is
     * selected.
     */
    public SleepTimeBean getSelectSleepTimeBean() {
        for (SleepTimeBean item :
                getData()) {
            if (item.select) {
                return item;
            }
        }
        return null;
    }
}
