/*
 * Receives WeChat Pay results from the WeChat SDK and forwards each one to WxPayHelper. initData
 * creates and registers the IWXAPI and passes the launching Intent to handleIntent, which calls
 * onResp. onNewIntent and onActivityResult route later Intents the same way and rely on initData
 * having set mWXApi. onReq only logs.
 */
package com.sylera.pension.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.sylera.pension.pay.WxPayHelper;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.util.LogUtil;

/**
 * 微信支付，支付页面回调接口
 */

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI mWXApi;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mWXApi.handleIntent(data, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest Intent. The activity then finishes
        // regardless of the result.
        setIntent(intent);
        mWXApi.handleIntent(intent, this);
        finish();
    }

    /**
     * micromsg发送请求过来
     *
     * @param baseReq
     */
    @Override
    public void onReq(BaseReq baseReq) {
        LogUtil.d("baseReq:" + new Gson().toJson(baseReq));
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtil.d("baseResp--B:" + baseResp.errStr
                + "," + baseResp.openId
                + "," + baseResp.transaction
                + "," + baseResp.errCode);
        // Responses of any other type are only logged, and the activity is not finished here.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                // Each branch passes the raw errCode to WxPayHelper.notifyWXPayChanged and then
                // finishes. Success and cancel carry fixed messages.
                case BaseResp.ErrCode.ERR_OK:
                    WxPayHelper.getInstance().notifyWXPayChanged(baseResp.errCode, "支付成功");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    //发送取消
                    LogUtil.d("发送取消");
                    WxPayHelper.getInstance().notifyWXPayChanged(baseResp.errCode, "用户取消");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // ERR_AUTH_DENIED, ERR_UNSUPPORT, ERR_COMM and any unlisted code all share the
                // default path with an empty message, so listeners must tell them apart by
                // errCode.
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                case BaseResp.ErrCode.ERR_COMM:
                default:
                    WxPayHelper.getInstance().notifyWXPayChanged(baseResp.errCode, "");
                    finish();
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public IPresent createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Setup happens in initData here, while WXEntryActivity does the same setup in initView.
        mWXApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        mWXApi.registerApp("YOUR_WX_APP_ID");

        LogUtil.d("------------------------------------");
        try {
            // If handleIntent returns false, the Intent was not a WeChat SDK callback and the
            // screen closes. An exception is only printed.
            boolean isHandle = mWXApi.handleIntent(getIntent(), this);
            if (!isHandle) {
                LogUtil.d("参数不合法，未被SDK处理，退出");
                finish();
            } else {
                LogUtil.d("Wx Sdk HandleIntent Ok~!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {

    }
}
