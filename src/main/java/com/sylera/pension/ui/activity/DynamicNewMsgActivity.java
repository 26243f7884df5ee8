/*
 * Loads the circle messages through DynamicPresenter and shows them in a list. initData asks the
 * presenter for the list, and getFeedMsgListResult fills the adapter or shows the empty label. The
 * "清空" button asks the presenter to clear the messages. When that succeeds, the list is emptied
 * locally by reusing the failure path of getFeedMsgListResult instead of fetching again. Tapping a
 * row opens DynamicDetailsActivity for that message's feedId.
 */
package com.sylera.pension.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylera.pension.R;
import com.sylera.pension.model.bean.DynamicMsgChildBean;
import com.sylera.pension.model.result.DynamicMsgResult;
import com.sylera.pension.presenter.DynamicContract;
import com.sylera.pension.presenter.DynamicPresenter;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.util.GlideUtils;

import java.util.ArrayList;

/**
 * The circle's messages (comments and likes on one's posts); a tap opens the post, "清空" clears them.
 */
public class DynamicNewMsgActivity extends BaseActivity<DynamicContract.Presenter> implements DynamicContract.View {
    private BaseQuickAdapter<DynamicMsgChildBean, BaseViewHolder> adapter;
    private TextView tvMsgEmpty;

    @Override
    public DynamicContract.Presenter createPresenter() {
        return new DynamicPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_new_msg;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getPresenter().getFeedMsgList();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tvTitle)).setText("消息列表");
        TextView tvRight = findViewById(R.id.tvRight);
        tvRight.setText("清空");
        tvRight.setOnClickListener(v -> getPresenter().clearFeedMsg());
        findViewById(R.id.tvLeft).setOnClickListener(v -> finish());
        tvMsgEmpty = findViewById(R.id.tvMsgEmpty);
        RecyclerView rvMsg = findViewById(R.id.rvMsg);
        rvMsg.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<DynamicMsgChildBean, BaseViewHolder>(R.layout.item_dynamic_msg, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, DynamicMsgChildBean item) {
                // A transparent drawable is the placeholder, so a missing avatar shows as a blank
                // space.
                GlideUtils.setImage(mContext, helper.getView(R.id.ivMsgAvatar), item.operateAvatar, R.drawable.transparent);
                helper.setText(R.id.tvMsgNick, StringUtils.isEmpty(item.operateNick) ? "" : item.operateNick);
                // A message with a voice url shows the "[语音]" marker instead of its text. A null
                // content shows as empty text.
                helper.setText(R.id.tvMsgContent, StringUtils.isEmpty(item.voiceUrl) ? (item.content == null ? "" : item.content) : "[语音]");
            }
        };
        rvMsg.setAdapter(adapter);
        // The numeric feedId is turned into a String because the details launcher takes the id as
        // text.
        adapter.setOnItemClickListener((a, view, position) ->
                DynamicDetailsActivity.launcher(this, String.valueOf(adapter.getItem(position).feedId)));
    }

    @Override
    public void getFeedMsgListResult(boolean success, DynamicMsgResult data) {
        // data is read only when success is true. This lets clearFeedMsgResult pass null to empty
        // the list.
        adapter.setNewData(success ? data.list : new ArrayList<>());
        // The empty label follows the success flag, not the size of the list. A successful result
        // with no rows keeps the label hidden.
        tvMsgEmpty.setVisibility(success ? View.GONE : View.VISIBLE);
    }

    @Override
    public void clearFeedMsgResult(boolean success) {
        if (success) {
            // Goes through the failure branch on purpose: the list is emptied and the empty label
            // shown without another request.
            getFeedMsgListResult(false, null);
        } else {
            ToastUtils.showShort("清空失败，请重试");
        }
    }
}
