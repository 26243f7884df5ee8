/*
 * Turns share-result broadcasts into listener callbacks. register() creates and registers a
 * receiver for the action_wx_share_response action, which FWXShare also uses. unregister() removes
 * the receiver, printing and ignoring any exception. The receiver maps each ShareResponse errCode
 * to one of the RESULT_ constants and calls the matching listener method, if a listener is set.
 */
package com.sylera.pension.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sylera.pension.share.weights.QyShareView;
import com.sylera.pension.wxapi.ShareResponse;

public class FSinaShare {
    private final String TAG = FSinaShare.class.getSimpleName();

    private final Context context;
    /**
     * 分享相应结果的顺应码
     */
    public static final int RESULT_ONCOMPLETE = 1;
    public static final int RESULT_ONERROR = 2;
    public static final int RESULT_ONCANCEL = 3;
    private QyShareView.OnShareResponseListener listener;
    /**
     * Null until register() runs.
     */
    private ResponseReceiver receiver;

    public FSinaShare(Context context) {
        this.context = context;
    }

    public FSinaShare register() {
        receiver = new ResponseReceiver();
        IntentFilter filter = new IntentFilter("action_wx_share_response");
        context.registerReceiver(receiver, filter);
        return this;
    }

    public void unregister() {
        try {
            context.unregisterReceiver(receiver);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(QyShareView.OnShareResponseListener listener) {
        this.listener = listener;
    }

    public FSinaShare shareSina(int type, String shareUrl, String shareTitle, String shareDesc, String imageUrl) {
        return this;
    }

    private class ResponseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ShareResponse res = intent.getParcelableExtra("result");
            // errCode 0 maps to RESULT_ONCOMPLETE and -2 to RESULT_ONCANCEL; any other code maps
            // to RESULT_ONERROR. A missing extra gives 0, which matches no constant and so ends in
            // onFail(null), like an error.
            int result = res == null ? 0 : res.errCode == 0 ? RESULT_ONCOMPLETE : res.errCode == -2 ? RESULT_ONCANCEL : RESULT_ONERROR;
            if (listener != null) {
                if (result == RESULT_ONCOMPLETE) {
                    listener.onSuccess();
                } else if (result == RESULT_ONCANCEL) {
                    listener.onCancel();
                } else {
                    listener.onFail(null);
                }
            }
        }
    }
}
