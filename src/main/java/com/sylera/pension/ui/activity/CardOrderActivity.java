/*
 * Confirms an order for physical cards. It reads the card bean from the intent, loads the address
 * list, builds the order body from the bean and the chosen address, and hands the returned payment
 * info to PayHelper. The pay callbacks finish the flow. The address has to arrive before
 * submitting works, and orderId carries the new order from creation to the result page.
 */
package com.sylera.pension.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.ixrotec.common.mvp.BaseActivity;
import com.sylera.pension.R;
import com.sylera.pension.model.bean.VipCardListChildBean;
import com.sylera.pension.model.param.CreateVipCardOrderBody;
import com.sylera.pension.model.result.CreateVipOrderResult;
import com.sylera.pension.model.result.OnsiteAddressResult;
import com.sylera.pension.pay.IPayCallback;
import com.sylera.pension.pay.PayHelper;
import com.sylera.pension.presenter.GiftCardContract;
import com.sylera.pension.presenter.GiftCardPresenter;

/**
 * 实体卡订单: sends the physical cards to the user's default (else first) address and pays the
 * order through WeChat.
 */
public class CardOrderActivity extends BaseActivity<GiftCardContract.Presenter> implements GiftCardContract.View, IPayCallback {
    private VipCardListChildBean bean;
    private OnsiteAddressResult.AdressBean address;
    private PayHelper mPayHelper;
    private int orderId;

    public static void jumpTo(Context context, VipCardListChildBean bean) {
        Intent intent = new Intent(context, CardOrderActivity.class);
        // initData reads the bean back under the same "vipCardBean" key, and the screen's labels
        // and the order body read its fields.
        intent.putExtra("vipCardBean", bean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_order;
    }

    @Override
    public GiftCardContract.Presenter createPresenter() {
        return new GiftCardPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        bean = (VipCardListChildBean) getIntent().getSerializableExtra("vipCardBean");
        mPayHelper = new PayHelper(mActivity, this);
        // The answer arrives in addressListResult. Until then address stays null and submitting
        // only shows the add-address toast.
        getPresenter().addressList();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tvTitle)).setText("确认订单");
        ((TextView) findViewById(R.id.tv_card)).setText(bean.cardName + " x" + bean.number);
        ((TextView) findViewById(R.id.tvPrice)).setText(bean.totalAmount);
        TextView pay = findViewById(R.id.tv_pay);
        pay.setText("提交订单");
        pay.setOnClickListener(v -> {
            if (address == null) {
                showToast("请先添加收货地址");
                return;
            }
            // The body combines the card type, count and id from the bean with the name, mobile
            // and address of the chosen address.
            CreateVipCardOrderBody body = new CreateVipCardOrderBody();
            body.cardType = bean.cardType;
            body.buyCount = bean.number;
            body.vipCardId = bean.id;
            body.receiveName = address.name;
            body.receiveMobile = address.mobile;
            body.receiveAddress = address.address;
            getPresenter().createVipCardOrder(body);
        });
        findViewById(R.id.tvLeft).setOnClickListener(v -> finish());
    }

    @Override
    public void addressListResult(OnsiteAddressResult result, boolean success) {
        // The first address is taken, then every entry with isDefault 1 overwrites it. With
        // defaults at positions 1 and 3, the one at 3 wins; with no default, the first stays. On
        // failure or an empty list, address is left unchanged.
        if (success && !CollectionUtils.isEmpty(result.memberAddressList)) {
            address = result.memberAddressList.get(0);
            for (OnsiteAddressResult.AdressBean a : result.memberAddressList) {
                if (a.isDefault == 1) {
                    address = a;
                }
            }
            ((TextView) findViewById(R.id.tv_address)).setText(address.name + " " + address.mobile + "\n" + address.address);
        } else {
            ((TextView) findViewById(R.id.tv_address)).setText("请先添加收货地址");
        }
    }

    @Override
    public void createVipCardOrderCallBack(boolean success, CreateVipOrderResult result) {
        if (success) {
            // The id is kept for the result page that onPaySuccess opens.
            orderId = result.orderId;
            // The payment info object is turned back into JSON text for wxPay.
            mPayHelper.wxPay(GsonUtils.toJson(result.callPayInfo));
        } else {
            showToast("下单失败");
        }
    }

    @Override
    public void onPaySuccess() {
        // Opens the result page with the saved order id, then finishes this screen so back does
        // not return to the paid order.
        PayResultActivity.actionStart(this, 2, orderId, 1);
        finish();
    }

    @Override
    public void onPayFail() {
        showToast("支付失败，请重新尝试");
    }

    @Override
    public void onPayCancel() {
        showToast("您取消了支付");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the pay helper once the activity is torn down.
        mPayHelper.destory();
    }
}
