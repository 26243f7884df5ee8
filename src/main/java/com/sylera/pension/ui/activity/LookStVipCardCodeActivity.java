/*
 * Shows the redeem codes of one gift-card order and copies a code to the clipboard on tap.
 * actionStart passes the order id, and initData asks GiftCardPresenter for the order detail. The
 * cdkList of that detail fills the list. Views are bound through ButterKnife annotations, and the
 * back button reaches onClick through @OnClick.
 */
package com.sylera.pension.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ClipboardUtils;
import com.ixrotec.common.mvp.BaseActivity;
import com.sylera.pension.R;
import com.sylera.pension.model.result.VipCardOrderDetailResult;
import com.sylera.pension.presenter.GiftCardContract;
import com.sylera.pension.presenter.GiftCardPresenter;
import com.sylera.pension.ui.adapter.LookStVipCardCodeAdapter;

/**
 * 查看卡密: the redeem codes of an electronic gift-card order, each with a copy button.
 */
public class LookStVipCardCodeActivity extends BaseActivity<GiftCardContract.Presenter> implements GiftCardContract.View {
    /**
     * ButterKnife fills these fields, so they must stay non-private.
     */
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private LookStVipCardCodeAdapter adapter;

    public static void actionStart(Context context, int orderId) {
        Intent intent = new Intent(context, LookStVipCardCodeActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_list;
    }

    @Override
    public GiftCardContract.Presenter createPresenter() {
        return new GiftCardPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LookStVipCardCodeAdapter();
        adapter.bindToRecyclerView(mRecyclerView);
        // Any child click on a row copies that row's cdkCode; the position indexes the adapter's
        // current data.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            ClipboardUtils.copyText(adapter.getData().get(position).cdkCode);
            showToast("已复制");
        });
        // A missing extra gives order id 0.
        getPresenter().getVipCardOrderDetail(getIntent().getIntExtra("orderId", 0));
    }

    @Override
    public void initView() {
        tvTitle.setText("查看卡密");
        // The layout's right-hand text is cleared, since this screen uses no right action.
        tvRight.setText("");
    }

    @Override
    public void getVipCardOrderDetailCallBack(boolean success, VipCardOrderDetailResult result) {
        // On failure the list keeps whatever it showed before.
        if (success) {
            adapter.setNewData(result.cdkList);
        }
    }

    /**
     * Only tvLeft is bound to this method, so every call closes the screen.
     */
    @OnClick(R.id.tvLeft)
    @Override
    public void onClick(View v) {
        finish();
    }
}
