/*
 * Takes a service order through to WeChat payment and reports the outcome to the caller. jumpTo
 * stores the caller's callback in a static field and passes the service as JSON, plus the address,
 * remark, order number and coupon id. initData rebuilds these values and shows the name and price.
 * Tapping pay either saves a new order first or goes straight to payCreate, and the payCreate
 * result starts PayHelper's WeChat payment. The IPayCallback methods then report the payment
 * outcome.
 */
package com.sylera.pension.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sylera.pension.R;
import com.sylera.pension.model.result.OnsiteAddressResult;
import com.sylera.pension.pay.IPayCallback;
import com.sylera.pension.pay.PayHelper;
import com.sylera.pension.pay.PayInfoEntity;
import com.sylera.pension.presenter.OnSiteContract;
import com.sylera.pension.presenter.OnSiteMainPresenter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ixrotec.common.CommonCallBack;
import com.ixrotec.common.bean.OnsiteServiceResult;
import com.ixrotec.common.bean.PayCreateBody;
import com.ixrotec.common.bean.SaveOrderParm;
import com.ixrotec.common.bean.SaveOrderResult;
import com.ixrotec.common.lljjcoder.style.citylist.Toast.ToastUtils;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.util.CommonUtils;
import com.ixrotec.common.util.CountlyUtil;

/**
 * Pays for a service over WeChat. Opened with an order number it pays that order; opened without
 * one it first saves the order (service, count, address, remark, coupon), and a free order ends
 * there at its detail. The caller's callback hears "onPaySuccess", "onPayFail" or "onPayCancel".
 */
public class OnSiteGoodsPayActivity extends BaseActivity<OnSiteContract.Presenter> implements OnSiteContract.View, IPayCallback {

    /**
     * WeChat pay, the pay type of payCreate.
     */
    public static final int PAY_TYPE_WX = 2;

    /**
     * Static because jumpTo hands it over before the activity exists. onDestroy clears it so the
     * field no longer holds the caller's callback once the screen closes.
     */
    static CommonCallBack<String> callBack;

    private OnsiteServiceResult.ServiceBean goodsBean;
    private OnsiteAddressResult.AdressBean address;
    private String orderDesc;
    /**
     * Empty while the order still has to be saved. saveOrderResult fills it, so a retry after a
     * failed payment reuses the saved order instead of saving another one.
     */
    private String orderNo;
    private int couponId;
    private PayHelper mPayHelper;

    public static void jumpTo(Context context, String json, OnsiteAddressResult.AdressBean address, String orderDesc,
                              String orderNo, int couponId, CommonCallBack<String> commonCallBack) {
        callBack = commonCallBack;
        Intent intent = new Intent(context, OnSiteGoodsPayActivity.class);
        intent.putExtra("goodsBean", json);
        intent.putExtra("adressBean", address);
        intent.putExtra("orderDesc", orderDesc);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("couponId", couponId);
        context.startActivity(intent);
    }

    @Override
    public OnSiteContract.Presenter createPresenter() {
        return new OnSiteMainPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_onsite_goods_pay;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        goodsBean = GsonUtils.fromJson(getIntent().getStringExtra("goodsBean"), OnsiteServiceResult.ServiceBean.class);
        address = (OnsiteAddressResult.AdressBean) getIntent().getSerializableExtra("adressBean");
        orderDesc = getIntent().getStringExtra("orderDesc");
        orderNo = getIntent().getStringExtra("orderNo");
        couponId = getIntent().getIntExtra("couponId", 0);
        // Created here with this activity as its pay callback, and released in onDestroy.
        mPayHelper = new PayHelper(this, this);
        addClickListener(R.id.tvLeft, R.id.tvPay);
        ((TextView) findViewById(R.id.tvTitle)).setText("支付订单");
        ((TextView) findViewById(R.id.tvGoodsName)).setText(goodsBean.name);
        // Without an order number, the price comes from totalAmount through moneyFtoY. With an
        // order number, priceYuan is shown as it is.
        String price = StringUtils.isEmpty(orderNo) ? CommonUtils.moneyFtoY(goodsBean.totalAmount) : goodsBean.priceYuan;
        ((TextView) findViewById(R.id.tvPayPrice)).setText("¥ " + price);
    }

    @Override
    public void initView() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvLeft) {
            finish();
        } else if (id == R.id.tvPay) {
            // Stays shown across saveOrder and payCreate. Only a failed save, a free order or
            // payCreateResult dismisses it.
            showLoading("");
            if (StringUtils.isEmpty(orderNo)) {
                SaveOrderParm parm = new SaveOrderParm();
                parm.serviceId = goodsBean.id;
                parm.totalCount = goodsBean.selectCount;
                // With no address chosen, addressId is sent as null.
                parm.addressId = address == null ? null : address.id;
                parm.orderDesc = orderDesc;
                parm.couponId = couponId;
                getPresenter().saveOrder(parm);
            } else {
                payCreate();
            }
        }
    }

    private void payCreate() {
        PayCreateBody body = new PayCreateBody();
        body.orderNo = orderNo;
        // The pay type sent here is always WeChat.
        body.payType = PAY_TYPE_WX;
        getPresenter().payCreate(body);
    }

    @Override
    public void saveOrderResult(boolean success, SaveOrderResult result) {
        if (!success) {
            dismissLoading();
            ToastUtils.showShortToast("下单失败，请稍后再试");
            return;
        }
        // Kept in the field so that payCreate and any later tap use this same order.
        orderNo = result.orderNo;
        CountlyUtil.serviceSuccessEventEvent(orderNo);
        // A zero total needs no payment, so the order is complete and the screen switches to the
        // order detail by orderId.
        if (goodsBean.totalAmount == 0) {
            dismissLoading();
            ToastUtils.showShortToast("预约成功");
            OrderDetailsActivity.jumpTo(this, result.orderId);
            finish();
        } else {
            payCreate();
        }
    }

    @Override
    public void payCreateResult(boolean success, PayInfoEntity entity, PayCreateBody body, String msg) {
        dismissLoading();
        if (success) {
            // The pay info from the server is serialized back to JSON for PayHelper.wxPay.
            mPayHelper.wxPay(GsonUtils.toJson(entity.getCallPayInfo()));
        } else {
            ToastUtils.showShortToast("" + msg);
        }
    }

    @Override
    public void onPaySuccess() {
        CountlyUtil.servicePaySuccessEvent();
        ToastUtils.showShortToast("支付成功");
        if (callBack != null) {
            // Every outcome is reported through onSuccess as a string, so callers tell outcomes
            // apart by its text.
            callBack.onSuccess("onPaySuccess");
        }
        // Only success closes the screen. Fail and cancel leave it open so the user can tap pay
        // again.
        finish();
    }

    @Override
    public void onPayFail() {
        ToastUtils.showShortToast("支付失败，请重新尝试");
        if (callBack != null) {
            callBack.onSuccess("onPayFail");
        }
    }

    @Override
    public void onPayCancel() {
        ToastUtils.showShortToast("您取消了支付");
        if (callBack != null) {
            callBack.onSuccess("onPayCancel");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the pay helper created in initData.
        mPayHelper.destory();
        callBack = null;
    }
}
