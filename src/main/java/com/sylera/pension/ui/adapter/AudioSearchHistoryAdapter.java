/*
 * Shows each past search string as one text row; clicks are handled through the base adapter's
 * item listener.
 */
package com.sylera.pension.ui.adapter;

import com.sylera.pension.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AudioSearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AudioSearchHistoryAdapter() {
        super(R.layout.item_audiosearch_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_search_history_content, item);
    }
}
