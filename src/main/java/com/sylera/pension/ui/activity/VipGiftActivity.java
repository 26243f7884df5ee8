/*
 * Lists the user's gift-card orders and lets them buy more. The list is requested on every
 * onResume, so returning from a purchase shows the new order. Tapping an order with cardType 1 and
 * a nonzero status opens its code page. The "mobile" extra is shown in the mobile field, and the
 * bottom button opens the card type list.
 */
package com.sylera.pension.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.ixrotec.common.mvp.BaseActivity;
import com.sylera.pension.R;
import com.sylera.pension.model.bean.VipCardOrderListChildBean;
import com.sylera.pension.model.result.VipCardOrderListResult;
import com.sylera.pension.presenter.GiftCardContract;
import com.sylera.pension.presenter.GiftCardPresenter;
import com.sylera.pension.ui.adapter.BuyGiftCardItemListAdapter;

/**
 * 赠送家人: the user's gift-card orders, whose codes can be passed on to family; opened from the
 * VIP centre or from a family member's profile card (with that member's mobile).
 */
public class VipGiftActivity extends BaseActivity<GiftCardContract.Presenter> implements GiftCardContract.View {
    /**
     * Created in initData and refilled by getVipCardOrderListCallBack.
     */
    private BuyGiftCardItemListAdapter adapter;

    public static void jumpTo(Context context, String mobile, String friendId) {
        Intent intent = new Intent(context, VipGiftActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("friendId", friendId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        // Reuses the layout of VipBestowActivity; initView relabels tv_give as a purchase button.
        return R.layout.activity_vip_give;
    }

    @Override
    public GiftCardContract.Presenter createPresenter() {
        return new GiftCardPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BuyGiftCardItemListAdapter();
        adapter.bindToRecyclerView(recyclerView);
        // Only cardType 1 orders with a status other than 0 open the code page; taps on any other
        // row do nothing.
        adapter.setOnItemClickListener((a, view, position) -> {
            VipCardOrderListChildBean bean = adapter.getData().get(position);
            if (bean.cardType == 1 && bean.status != 0) {
                LookStVipCardCodeActivity.actionStart(this, bean.id);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested in onResume rather than initData, so the list reloads each time the page comes
        // back to the front.
        getPresenter().getVipCardOrderList();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tvTitle)).setText("赠送家人");
        ((TextView) findViewById(R.id.et_mobile)).setText(getIntent().getStringExtra("mobile"));
        TextView buy = findViewById(R.id.tv_give);
        buy.setText("购买礼品卡");
        buy.setOnClickListener(v -> ActivityUtils.startActivity(GiftCardTypeListActivity.class));
        findViewById(R.id.tvLeft).setOnClickListener(v -> finish());
    }

    @Override
    public void getVipCardOrderListCallBack(boolean success, VipCardOrderListResult result) {
        // On failure the rows already shown stay.
        if (success) {
            adapter.setNewData(result.list);
        }
    }
}
