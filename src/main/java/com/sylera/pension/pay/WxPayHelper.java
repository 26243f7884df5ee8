/*
 * Holds the single WeChat API object for the app, turns payment data into a PayReq for the SDK,
 * and fans result codes out to listeners. getInstance builds it on first use, and building it
 * registers the app with WeChat. Callers then register a listener and send a request with
 * payWithWX. They receive the outcome when notifyWXPayChanged is called with a code and message.
 */
package com.sylera.pension.pay;

import android.content.Context;

import com.sylera.pension.QApplication;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class WxPayHelper {

    private final String TAG = getClass().getSimpleName();
    private static WxPayHelper instance;
    private IWXAPI mWxApi;
    private Context mContext;
    /**
     * Kept in a WeakHashMap, so a listener that nothing else still references drops out without
     * being unregistered; the Integer values are unused placeholders.
     */
    private Map<IWXPayChanged, Integer> mWXPayCallbacks = new WeakHashMap<>();

    public interface IWXPayChanged {
        void onWXPayChanged(int code, String message);
    }

    public WxPayHelper() {
        init();
    }

    public static WxPayHelper getInstance() {
        if (instance == null) {
            synchronized (WxPayHelper.class) {
                // Checked again inside the lock so a thread that waited there does not build a
                // second instance.
                if (instance == null) {
                    instance = new WxPayHelper();
                }
            }
        }
        return instance;
    }

    public void init() {
        mContext = QApplication.getInstance();
        mWxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", false);
        mWxApi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * Returns false only for null input; true means the request was passed to sendReq, not that
     * the payment went through.
     */
    public boolean payWithWX(PayInfoEntity.WXPayInfo wxPayInfo) {
        if (wxPayInfo == null) {
            return false;
        }
        PayReq req = new PayReq();
        req.appId = wxPayInfo.getAppId();
        req.partnerId = wxPayInfo.getPartnerId();
        req.prepayId = wxPayInfo.getPrepayId();
        req.nonceStr = wxPayInfo.getNonceStr();
        req.timeStamp = String.valueOf(wxPayInfo.getTimeStamp());
        req.packageValue = wxPayInfo.getPackageValue();
        req.sign = wxPayInfo.getSign();
        req.extData = "app data";
        mWxApi.sendReq(req);
        return true;
    }

    public IWXAPI getWxApi() {
        return this.mWxApi;
    }

    public synchronized void registerWXPayCallback(IWXPayChanged callback) {
        mWXPayCallbacks.put(callback, 0);
    }

    public synchronized void unRegisterWXPayCallBack(IWXPayChanged callback) {
        if (callback != null && mWXPayCallbacks != null) {
            mWXPayCallbacks.remove(callback);
        }
    }

    public synchronized void notifyWXPayChanged(int errCode, String errMsg) {
        // Iterates over a copy of the keys, so a listener that unregisters itself during the call
        // on this thread cannot disturb iteration over the live map.
        Set<IWXPayChanged> keys = new HashSet<>(mWXPayCallbacks.keySet());
        Iterator<IWXPayChanged> it = keys.iterator();
        IWXPayChanged callback;
        while (it.hasNext()) {
            callback = it.next();
            callback.onWXPayChanged(errCode, errMsg);
        }
    }

}
