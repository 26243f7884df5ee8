/*
 * Starts a WeChat payment from a JSON order string and maps the SDK's result code onto an
 * IPayCallback. wxPay parses the string into a WXPayInfo, registers this object with the shared
 * WxPayHelper and sends the request. The outcome arrives later through onWXPayChanged. Once
 * destory has run, the callback is null and later results are dropped.
 */
package com.sylera.pension.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.sylera.pension.util.Utils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.ixrotec.common.lljjcoder.style.citylist.Toast.ToastUtils;

public class PayHelper implements WxPayHelper.IWXPayChanged {
    private static final String TAG = "PayHelper";
    private static final int SDK_PAY_FLAG = 0x1;

    private Activity mActivity;
    private IPayCallback mPayCallback;

    public PayHelper(Activity activity, IPayCallback payCallback) {
        mActivity = activity;
        mPayCallback = payCallback;
    }

    public static String getPayName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return name;
    }

    public void destory() {
        if (null != mPayCallback) {
            mPayCallback = null;
        }
    }

    /**
     * Returns -1 with a toast when WeChat is not installed and 0 for a null or empty payInfo. It
     * returns 1 once the request has been handed to the SDK, which says nothing about whether
     * payment succeeds.
     */
    public int wxPay(String payInfo) {
        if (!Utils.isWeixinAvilible()) {
            ToastUtils.showShortToast("微信未安装,请安装微信");
            return -1;
        }
        if (!TextUtils.isEmpty(payInfo)) {
            PayInfoEntity.WXPayInfo wxPayInfo = new Gson().fromJson(payInfo, PayInfoEntity.WXPayInfo.class);
            WxPayHelper.getInstance().registerWXPayCallback(this);
            WxPayHelper.getInstance().payWithWX(wxPayInfo);
            return 1;
        }
        return 0;
    }

    @Override
    public void onWXPayChanged(int code, String errMsg) {
        // Code 0 is success and the SDK's user-cancel code is cancel; any other code, including
        // unknown ones, counts as failure.
        if (code == 0) {
            if (null != mPayCallback) {
                mPayCallback.onPaySuccess();
            }
        } else if (code == BaseResp.ErrCode.ERR_USER_CANCEL) {
            if (null != mPayCallback) {
                mPayCallback.onPayCancel();
            }
        } else {
            if (null != mPayCallback) {
                mPayCallback.onPayFail();
            }
        }
    }
}
