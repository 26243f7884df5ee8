/*
 * Shows the outcome of a payment from the "status" extra and offers a button that opens the codes
 * of the order given by "orderId". There is no presenter, and the screen makes no request of its
 * own.
 */
package com.sylera.pension.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.mvp.IPresent;
import com.sylera.pension.R;

/**
 * 支付结果: shown after a gift-card order is paid (type 2); its codes are one tap away.
 */
public class PayResultActivity extends BaseActivity<IPresent> {

    /**
     * status 1 means paid; any other value shows the screen as not completed.
     */
    public static void actionStart(Context context, int type, int orderId, int status) {
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("orderId", orderId);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    public IPresent createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        // Defaults to 0 when the extra is missing.
        int orderId = getIntent().getIntExtra("orderId", 0);
        // A missing status reads as 0 and so shows 支付未完成.
        boolean paid = getIntent().getIntExtra("status", 0) == 1;
        ((TextView) findViewById(R.id.tvTitle)).setText("支付结果");
        ((TextView) findViewById(R.id.tv_result)).setText(paid ? "支付成功" : "支付未完成");
        TextView look = findViewById(R.id.tv_look);
        look.setText("查看卡密");
        // The button opens the codes for orderId whatever the status was.
        look.setOnClickListener(v -> LookStVipCardCodeActivity.actionStart(this, orderId));
        findViewById(R.id.tvLeft).setOnClickListener(v -> finish());
    }
}
