/*
 * Turns share-result broadcasts into listener callbacks. register() creates a receiver for the
 * action_wx_share_response action and registers it; unregister() removes it, printing and ignoring
 * any exception. setListener() can be called at any time, and while no listener is set, results
 * are dropped. shareQQ() falls back to a configured image URL and fetches a 150x150 copy on a
 * background thread.
 */
package com.sylera.pension.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.sylera.pension.share.weights.QyShareView;
import com.sylera.pension.wxapi.ShareResponse;
import com.bumptech.glide.Glide;
import com.ixrotec.common.ThirdPartyConfig;

import java.io.File;

public class FQQShare {
    private final String TAG = FQQShare.class.getSimpleName();

    private final Context context;
    private QyShareView.OnShareResponseListener listener;
    /**
     * Null until register() runs.
     */
    private ResponseReceiver receiver;
    /**
     * 分享相应结果的顺应码
     */
    public static final int RESULT_ONCOMPLETE = 1;
    public static final int RESULT_ONERROR = 2;
    public static final int RESULT_ONCANCEL = 3;
    /**
     * 分享的参数
     */
    public static final String EXTRA_TYPE = "type";

    public FQQShare(Context context) {
        this.context = context;
    }

    public FQQShare register() {
        receiver = new ResponseReceiver();
        // FSinaShare and FWXShare listen on this same action, so if several instances are
        // registered at once, each receives the same broadcast.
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

    public FQQShare shareQQImage(String imagePath) {
        return this;
    }

    public FQQShare shareQQ(String shareUrl, String shareTitle, String shareDesc, String imageUrl) {
        // A null or empty imageUrl is replaced with ThirdPartyConfig.SHARE_URL_IMAGE.
        if (TextUtils.isEmpty(imageUrl)) imageUrl = ThirdPartyConfig.SHARE_URL_IMAGE;
        final String finalImageUrl = imageUrl;
        // Downloads the thumbnail in the background
        new Thread(() -> {
            try {
                // Glide's get() blocks until the download finishes, which is why this runs on its
                // own thread. Failures are printed and ignored.
                File file = Glide.with(context).load(finalImageUrl).downloadOnly(150, 150).get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
        return this;
    }

    public FQQShare shareQQZone(String shareUrl, String shareTitle, String shareDesc, String imageUrl) {
        return this;
    }

    public FQQShare shareQQZoneImage(String imagePath) {
        Bundle params = new Bundle();
        return this;
    }

    public void setListener(QyShareView.OnShareResponseListener listener) {
        this.listener = listener;
    }

    private class ResponseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ShareResponse res = intent.getParcelableExtra("result");
            // errCode 0 gives 1 and errCode -2 gives 3; any other code gives 2, and a missing
            // result extra gives 0. For example, errCode -4 yields 2, so onFail(null) runs.
            int result = res == null ? 0 : res.errCode == 0 ? 1 : res.errCode == -2 ? 3 : 2;
            if (listener != null) {
                // 1 is success and 3 is cancel (WeChat's 0 and -2); every other value is failure.
                if (result == 1) {
                    listener.onSuccess();
                } else if (result == 3) {
                    listener.onCancel();
                } else {
                    listener.onFail(null);
                }
            }
        }
    }
}
