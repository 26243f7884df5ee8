/*
 * Loads the user's purchase records once, in initData, and shows them in a list; on failure the
 * list keeps whatever it held before. The title and back button are set up in initView.
 */
package com.sylera.pension.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrotec.common.mvp.BaseActivity;
import com.sylera.pension.R;
import com.sylera.pension.model.result.VipPurchaseListResult;
import com.sylera.pension.presenter.OnSiteContract;
import com.sylera.pension.presenter.OnSiteMainPresenter;
import com.sylera.pension.ui.adapter.PurchaseRecordsAdapter;

import java.util.List;

/**
 * 购买记录: the user's membership records (GET /user/getChargeList).
 */
public class PurchaseRecordActivity extends BaseActivity<OnSiteContract.Presenter> implements OnSiteContract.View {
    private PurchaseRecordsAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_list;
    }

    @Override
    public OnSiteContract.Presenter createPresenter() {
        return new OnSiteMainPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PurchaseRecordsAdapter();
        // Attaches the adapter to the list, so later setNewData calls refresh what is shown.
        adapter.bindToRecyclerView(recyclerView);
        // A single request with no reload: the list is only fetched again when the screen is
        // recreated.
        getPresenter().getChargeList(this);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tvTitle)).setText("购买记录");
        findViewById(R.id.tvLeft).setOnClickListener(v -> finish());
    }

    @Override
    public void getChargeListResult(boolean success, List<VipPurchaseListResult.ListBean> result) {
        // Failure is ignored here, so the list stays empty on a first-load failure and no message
        // is shown; a successful result replaces the list as given.
        if (success) {
            adapter.setNewData(result);
        }
    }
}
