/*
 * Shows one already-priced service order for confirmation and hands it on to payment. The service
 * arrives as JSON in the intent and is parsed and rendered read-only in initData, which then asks
 * the presenter for the address list; the answer fills the address only if none is chosen yet.
 * Tapping the address row opens the address list and takes back the picked entry. Submit requires
 * an address, then passes the service JSON, the address, the trimmed remark and the coupon id to
 * the payment screen and closes this one.
 */
package com.sylera.pension.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylera.pension.R;
import com.sylera.pension.model.result.OnsiteAddressResult;
import com.sylera.pension.presenter.OnSiteContract;
import com.sylera.pension.presenter.OnSiteMainPresenter;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.ixrotec.common.CommonCallBack;
import com.ixrotec.common.bean.OnsiteServiceResult;
import com.ixrotec.common.lljjcoder.style.citylist.Toast.ToastUtils;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.util.CommonUtils;

/**
 * Confirms an order of the service chosen on its detail page (count, coupon and total as the
 * server priced them): the service address (the default one first) and a remark, then on to
 * payment, which saves the order.
 */
public class SubmitOrderActivity extends BaseActivity<OnSiteContract.Presenter> implements OnSiteContract.View {

    /**
     * Parsed from the "goodsBean" extra; selectCount, choseCoupon, discountAmount and totalAmount
     * are shown exactly as given and never recomputed here.
     */
    private OnsiteServiceResult.ServiceBean goodsBean;
    /**
     * Null until the list loads or the user picks one, and submit is refused while it is null; it
     * is only written through showAddress.
     */
    private OnsiteAddressResult.AdressBean address;
    private TextView tvAddressName;
    private TextView tvAddress;
    private EditText etDesc;

    /**
     * beanJson must be a serialized ServiceBean, because initData parses it back into that type
     * with Gson.
     */
    public static void jumpTo(Context context, String beanJson) {
        context.startActivity(new Intent(context, SubmitOrderActivity.class).putExtra("goodsBean", beanJson));
    }

    @Override
    public OnSiteContract.Presenter createPresenter() {
        return new OnSiteMainPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_order;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Parsed before any label is filled, since every label below reads from goodsBean.
        goodsBean = GsonUtils.fromJson(getIntent().getStringExtra("goodsBean"), OnsiteServiceResult.ServiceBean.class);
        tvAddressName = findViewById(R.id.tvAddressName);
        tvAddress = findViewById(R.id.tvAddress);
        etDesc = findViewById(R.id.etDesc);
        // Taps on tvLeft, linAddress and tvSubmit all arrive in onClick.
        addClickListener(R.id.tvLeft, R.id.linAddress, R.id.tvSubmit);
        ((TextView) findViewById(R.id.tvTitle)).setText("提交订单");
        ((TextView) findViewById(R.id.tvGoodsName)).setText(goodsBean.name);
        ((TextView) findViewById(R.id.tvCount)).setText("数量：" + goodsBean.selectCount + goodsBean.getUnits());
        ((TextView) findViewById(R.id.tvCoupon)).setText(goodsBean.choseCoupon != null
                ? goodsBean.choseCoupon.couponName + " -¥" + CommonUtils.moneyFtoY(goodsBean.discountAmount) : "未使用优惠券");
        ((TextView) findViewById(R.id.tvTotalPrice)).setText("合计 ¥ " + CommonUtils.moneyFtoY(goodsBean.totalAmount));
        // Requested only after the views are bound, because addressListResult writes into
        // tvAddressName and tvAddress.
        getPresenter().addressList();
    }

    @Override
    public void initView() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvLeft) {
            finish();
        } else if (id == R.id.linAddress) {
            // The current choice is passed along, and the bean picked in the list comes back
            // through the callback and replaces it.
            AddressListActivity.jumpTo(this, address, new CommonCallBack<OnsiteAddressResult.AdressBean>() {
                @Override
                public void onSuccess(OnsiteAddressResult.AdressBean result) {
                    showAddress(result);
                }
            });
        } else if (id == R.id.tvSubmit) {
            if (address == null) {
                ToastUtils.showShortToast("请选择服务地址");
                return;
            }
            // No coupon is sent as id 0; a chosen coupon sends its couponId, e.g. 12.
            int couponId = goodsBean.choseCoupon == null ? 0 : goodsBean.choseCoupon.couponId;
            OnSiteGoodsPayActivity.jumpTo(this, GsonUtils.toJson(goodsBean), address, etDesc.getText().toString().trim(), "", couponId, null);
            // Removing this page means backing out of payment does not land here again.
            finish();
        }
    }

    /**
     * Until the user picks one, the default address is used, else the first.
     */
    @Override
    public void addressListResult(OnsiteAddressResult result, boolean success) {
        // An address already set, for example one the user picked before the list arrived, is
        // never overwritten; failure, a null result or an empty list also leave the screen
        // unchanged.
        if (address != null || !success || result == null || CollectionUtils.isEmpty(result.memberAddressList)) {
            return;
        }
        // The first entry is the fallback, and the loop swaps in the first one with isDefault ==
        // 1: [A(0), B(1), C(1)] picks B, and [A(0), B(0)] picks A.
        OnsiteAddressResult.AdressBean chosen = result.memberAddressList.get(0);
        for (OnsiteAddressResult.AdressBean bean : result.memberAddressList) {
            if (bean.isDefault == 1) {
                chosen = bean;
                break;
            }
        }
        showAddress(chosen);
    }

    /**
     * The only writer of address and its two labels, so they stay in step; null clears the detail
     * line and shows the prompt.
     */
    private void showAddress(OnsiteAddressResult.AdressBean bean) {
        address = bean;
        if (bean == null) {
            tvAddressName.setText("请选择服务地址");
            tvAddress.setText("");
        } else {
            tvAddressName.setText(bean.name + "  " + bean.mobile);
            tvAddress.setText(bean.address);
        }
    }
}
