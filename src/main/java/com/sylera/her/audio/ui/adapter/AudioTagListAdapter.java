/*
 * Shows tag names as selectable chips. Selection is held in each bean's isSelected flag, not in
 * the adapter. Taps on the tag view reach the adapter's child-click callback, and getSelectedItem
 * reads the flags back.
 */
package com.sylera.her.audio.ui.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sylera.her.audio.R;
import com.sylera.her.audio.model.AudioAlbumGroupTagResult;
import com.sylera.her.audio.util.OnTouchScaleListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AudioTagListAdapter extends BaseQuickAdapter<AudioAlbumGroupTagResult.AudioAlbumGroupTagBean, BaseViewHolder> {

    public AudioTagListAdapter() {
        super(R.layout.item_audio_tag);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AudioAlbumGroupTagResult.AudioAlbumGroupTagBean item) {
        TextView tvTag = baseViewHolder.getView(R.id.tv_tag);
        tvTag.setText(item.tagName);
        tvTag.setSelected(item.isSelected);
        // Registers tv_tag for the adapter's child-click callback, which is where the owner
        // changes isSelected.
        baseViewHolder.addOnClickListener(R.id.tv_tag);
        // setOnTouchListener replaces any earlier listener, so rebinding a recycled row does not
        // stack listeners.
        tvTag.setOnTouchListener(new OnTouchScaleListener(0.95f) {
            @Override
            public boolean onTouchScale(View view, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * Scans in list order and returns the first bean with isSelected set. Returns null for an
     * empty list or when nothing is selected.
     */
    public AudioAlbumGroupTagResult.AudioAlbumGroupTagBean getSelectedItem() {
        for (AudioAlbumGroupTagResult.AudioAlbumGroupTagBean tagBean : getData()) {
            if (tagBean.isSelected) {
                return tagBean;
            }
        }
        return null;
    }
}
