/*
 * Loads the coupon history through MyCouponPresenter once, in initData, and shows it with a
 * MyCouponItemListAdapter. The header only sets the title and closes the screen.
 */
package com.sylera.pension.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrotec.common.mvp.BaseActivity;
import com.sylera.pension.R;
import com.sylera.pension.model.result.MyCouponHistoryListResult;
import com.sylera.pension.presenter.MyCouponContract;
import com.sylera.pension.presenter.MyCouponPresenter;
import com.sylera.pension.ui.adapter.MyCouponItemListAdapter;

/**
 * 历史卡券: used and expired coupons.
 */
public class MyCouponHistoryListActivity extends BaseActivity<MyCouponContract.Presenter> implements MyCouponContract.View {
    private MyCouponItemListAdapter adapter;

    @Override
    public int getLayoutId() {
        // Shares its layout with the card-code screen, which supplies the list, title and back
        // views used here.
        return R.layout.activity_vip_list;
    }

    @Override
    public MyCouponContract.Presenter createPresenter() {
        return new MyCouponPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyCouponItemListAdapter();
        adapter.bindToRecyclerView(recyclerView);
        // Requested once when the screen opens; no other call reloads it.
        getPresenter().getMyCouponHistroyList();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tvTitle)).setText("历史卡券");
        findViewById(R.id.tvLeft).setOnClickListener(v -> finish());
    }

    @Override
    public void getMyCouponHistroyListCallBack(boolean success, MyCouponHistoryListResult result) {
        // A failed load leaves the list as it was, which is empty on first open.
        if (success) {
            adapter.setNewData(result.list);
        }
    }
}
