/*
 * Lists goods in a two-column grid in one of two modes, chosen in initData from the extras. A
 * couponId other than 0 loads the goods that coupon applies to. Otherwise the goods of typeId are
 * loaded and an analytics event is logged. A tap on an item opens GoodsDetailActivity with the
 * item's id. The shown result handler swaps in the empty view on failure or an empty list.
 */
package com.sylera.pension.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylera.pension.R;
import com.sylera.pension.presenter.OnSiteContract;
import com.sylera.pension.presenter.OnSiteMainPresenter;
import com.sylera.pension.ui.adapter.ServiceGoodsListAdapter;
import com.blankj.utilcode.util.CollectionUtils;
import com.ixrotec.common.bean.OnsiteServiceResult;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.util.CountlyUtil;

import java.util.ArrayList;

/**
 * The goods of one service type (from a service card), or the goods a coupon can be used on
 * (couponId other than 0); tapping one opens its detail.
 */
public class ServiceGoodsActivity extends BaseActivity<OnSiteContract.Presenter> implements OnSiteContract.View {

    private TextView tvTitle;
    private RecyclerView recyclerview;
    private View linEmptyView;
    private ServiceGoodsListAdapter adapter;

    /**
     * Pass couponId 0 for the type mode; any other couponId selects the coupon mode and typeId is
     * then not used.
     */
    public static void actionStart(Context context, int typeId, int couponId, String title) {
        Intent intent = new Intent(context, ServiceGoodsActivity.class);
        intent.putExtra("typeId", typeId);
        intent.putExtra("couponId", couponId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public OnSiteContract.Presenter createPresenter() {
        return new OnSiteMainPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_goods;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle = findViewById(R.id.tvTitle);
        recyclerview = findViewById(R.id.recyclerview);
        linEmptyView = findViewById(R.id.linEmptyView);
        addClickListener(R.id.tvLeft);
        // A missing "title" extra leaves the title blank.
        tvTitle.setText(getIntent().getStringExtra("title"));

        // Starts with an empty list, so the grid shows nothing until a result arrives.
        adapter = new ServiceGoodsListAdapter(new ArrayList<>());
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerview.setAdapter(adapter);
        // The item id is passed as text, e.g. 17 becomes "17", with 0 as the second argument.
        adapter.setOnItemClickListener((a, view, position) ->
                GoodsDetailActivity.jumpTo(this, adapter.getItem(position).id + "", 0));

        int typeId = getIntent().getIntExtra("typeId", 0);
        int couponId = getIntent().getIntExtra("couponId", 0);
        // The coupon check comes first; e.g. typeId 3 with couponId 0 takes the else branch, logs
        // "3" and requests type 3.
        if (couponId != 0) {
            getPresenter().serviceListByCouponId(couponId);
        } else {
            // The analytics event is logged only in the type mode, never for coupon lists.
            CountlyUtil.serviceListEventEvent(typeId + "");
            getPresenter().serviceListByTypeId(typeId);
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvLeft) {
            finish();
        }
    }

    @Override
    public void serviceListByTypeIdResult(OnsiteServiceResult result, boolean success) {
        // Failure, a null result and a null or empty list all show the empty view, and the adapter
        // gets a new empty list rather than null.
        boolean empty = !success || result == null || CollectionUtils.isEmpty(result.list);
        linEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerview.setVisibility(empty ? View.GONE : View.VISIBLE);
        adapter.setNewData(empty ? new ArrayList<>() : result.list);
    }
}
