/*
 * Sends WeChat share requests through the OpenSDK and relays the results, broadcast on
 * action_wx_share_response, to a listener. The constructor creates the IWXAPI; register()
 * registers the app id and the receiver, and unregister() undoes both. share() loads a 100x100
 * thumbnail with Glide and sends a webpage message once the bitmap is ready. shareImage() loads
 * the image the same way and sends it as an image message, while shareImageBitmap() sends a given
 * bitmap at once. In all three, scene 0 selects a chat session and any other value selects the
 * timeline.
 */
package com.sylera.pension.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sylera.pension.share.weights.QyShareView;
import com.sylera.pension.wxapi.ShareResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixrotec.common.ThirdPartyConfig;

public class FWXShare {
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private final String TAG = FWXShare.class.getSimpleName();

    private final Context context;
    private final IWXAPI api;
    private QyShareView.OnShareResponseListener listener;
    private ResponseReceiver receiver;

    public FWXShare(Context context) {
        // Only creates the API object; the app id is registered later, in register().
        api= WXAPIFactory.createWXAPI(context,WX_APP_ID);
        this.context = context;
    }

    public FWXShare register() {
        api.registerApp(WX_APP_ID);
        receiver = new ResponseReceiver();
        IntentFilter filter = new IntentFilter("action_wx_share_response");
        context.registerReceiver(receiver, filter);
        return this;
    }

    public void unregister() {
        try {
            // Both calls share one try block, so an exception from unregisterApp() skips
            // unregisterReceiver() and leaves the receiver registered.
            api.unregisterApp();
            context.unregisterReceiver(receiver);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public FWXShare share(int scene, String shareUrl, String shareTitle, String shareDesc, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) imageUrl = ThirdPartyConfig.SHARE_URL_IMAGE;
        // The thumbnail is scaled to 100x100 before it is set on the message.
        RequestOptions requestOptions = new RequestOptions().override(100, 100);
        Glide.with(context)
                .asBitmap()
                .apply(requestOptions)
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        WXWebpageObject object=new WXWebpageObject();
                        object.webpageUrl=shareUrl;
                        WXMediaMessage msg=new WXMediaMessage(object);
                        msg.title = shareTitle;
                        msg.description = shareDesc;
                        msg.setThumbImage(resource);
                        SendMessageToWX.Req req=new SendMessageToWX.Req();
                        // Here the transaction is just the current time in milliseconds, without
                        // the prefix that buildTransaction() adds.
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = msg;
                        // For example, scene 0 becomes WXSceneSession, while 1 or 2 both become
                        // WXSceneTimeline.
                        int type = scene == 0 ? SendMessageToWX.Req.WXSceneSession :SendMessageToWX.Req.WXSceneTimeline;
                        req.scene = type;
                        api.sendReq(req);
                    }
                });
        return this;
    }

    public FWXShare shareImage(int scene, String imageUrl) {
        // A null or empty URL only shows a toast; no request is sent and the listener is not
        // called.
        if (TextUtils.isEmpty(imageUrl)) {
            ToastUtils.showToast(context, "分享图片不可为空");
        } else {
            Glide.with(context)
                    .asBitmap()
                    .load(imageUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            WXImageObject imageObject = new WXImageObject(resource);
                            WXMediaMessage msg = new WXMediaMessage();
                            msg.mediaObject = imageObject;

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("img");
                            req.message = msg;
                            int type = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                            req.scene = type;
                            req.userOpenId = WX_APP_ID;
                            api.sendReq(req);
                        }
                    });
        }
        return this;
    }

    public FWXShare shareImageBitmap(int scene, Bitmap resource) {
        if (resource == null) {
            ToastUtils.showToast(context, "分享图片不可为空");
        } else {
            WXImageObject imageObject = new WXImageObject(resource);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            int type = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            req.scene = type;
            req.userOpenId = WX_APP_ID;
            api.sendReq(req);
        }
        return this;
    }

    private String buildTransaction(String type) {
        // Prefixes the type to the current time in milliseconds. At time 12345, "img" gives
        // "img12345", and a null type gives just "12345".
        return type==null? String.valueOf(System.currentTimeMillis()) : type+System.currentTimeMillis();
    }

    public IWXAPI getApi() {
        // Returns the same instance this class registers and sends requests with.
        return api;
    }

    public void setListener(QyShareView.OnShareResponseListener listener) {
        this.listener = listener;
    }

    private class ResponseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a ShareResponse under "result" is ignored.
            ShareResponse res = intent.getParcelableExtra("result");
            // Results are dropped while no listener is set.
            if (listener != null && res != null) {
                if (res.errCode == 0) {
                    listener.onSuccess();
                } else if (res.errCode == -2) {
                    listener.onCancel();
                } else {
                    // Used for every failure code except -4 and -5. For example, -1 gives "发送返回"
                    // and -4 gives "发送被拒绝".
                    String errorMessage = "发送返回";
                    switch (res.errCode) {
                        case -4:
                            errorMessage = "发送被拒绝";
                            break;
                        case -5:
                            errorMessage = "不支持错误";
                            break;
                    }
                    listener.onFail(errorMessage);
                }
            }
        }
    }
}
