/*
 * Lists the user's service orders. The adapter and its two click routes are set up once in
 * initData. The data is fetched in onResume, so it is loaded at first display and loaded again
 * whenever the user returns from the detail or payment screen. orderListResult then either fills
 * the list or swaps in the empty view.
 */
package com.sylera.pension.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylera.pension.R;
import com.sylera.pension.model.result.OnsiteOrderListResult;
import com.sylera.pension.presenter.OnSiteContract;
import com.sylera.pension.presenter.OnSiteMainPresenter;
import com.sylera.pension.ui.adapter.OrderItemListAdapter;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.ixrotec.common.bean.OnsiteServiceResult;
import com.ixrotec.common.mvp.BaseActivity;

import java.util.ArrayList;

/**
 * The user's service orders, reloaded each time the screen comes back; a row opens its detail,
 * its pay button pays it.
 */
public class OrderListActivity extends BaseActivity<OnSiteContract.Presenter> implements OnSiteContract.View {

    private RecyclerView recyclerview;
    private View linEmptyView;
    private OrderItemListAdapter adapter;

    @Override
    public OnSiteContract.Presenter createPresenter() {
        return new OnSiteMainPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerview = findViewById(R.id.recyclerview);
        linEmptyView = findViewById(R.id.linEmptyView);
        addClickListener(R.id.tvLeft);
        ((TextView) findViewById(R.id.tvTitle)).setText("我的订单");
        adapter = new OrderItemListAdapter();
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        // A tap on a row opens the detail screen with that order's id.
        adapter.setOnItemClickListener((a, view, position) -> OrderDetailsActivity.jumpTo(this, adapter.getItem(position).id));
        // Of the row's child views, only the pay button is handled; any other child click does
        // nothing.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() == R.id.go_pay_tv) {
                OnsiteOrderListResult.OrderListBean order = adapter.getItem(position);
                // Only price and name are filled in; the bean is serialized to JSON, and the order
                // number passed next to it tells the pay screen to pay this existing order. The
                // remaining arguments are null or 0.
                OnsiteServiceResult.ServiceBean serviceBean = new OnsiteServiceResult.ServiceBean();
                serviceBean.priceYuan = order.totalMoneyYuan;
                serviceBean.name = order.serviceName;
                OnSiteGoodsPayActivity.jumpTo(this, GsonUtils.toJson(serviceBean), null, null, order.orderNo, 0, null);
            }
        });
    }

    @Override
    public void initView() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asked for in onResume rather than initData, so a status changed on another screen shows
        // up on return.
        getPresenter().orderList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvLeft) {
            finish();
        }
    }

    @Override
    public void orderListResult(OnsiteOrderListResult result, boolean success) {
        // Failure, a null result and a null or empty list all count as empty; the adapter then
        // gets a new empty list rather than null.
        boolean empty = !success || result == null || CollectionUtils.isEmpty(result.orderList);
        linEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerview.setVisibility(empty ? View.GONE : View.VISIBLE);
        adapter.setNewData(empty ? new ArrayList<>() : result.orderList);
    }
}
