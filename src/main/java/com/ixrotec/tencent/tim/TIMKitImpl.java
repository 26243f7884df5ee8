/*
 * Sets up the V2TIM instant-messaging SDK and relays its callbacks into the app. Connection events
 * and new messages are fanned out to a static list of TIMEventListeners. Read receipts are posted
 * to EventBus as one TIMMessageReceiptEvent each, and being kicked offline also posts
 * LogoutEvent.TOKEN_EXPIRED. login and logout adapt the SDK's V2TIMCallback to TIMKitCallBack.
 */
package com.ixrotec.tencent.tim;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.ixrotec.common.event.LogoutEvent;
import com.ixrotec.common.logger.QLogUtil;
import com.ixrotec.tencent.tim.event.TIMMessageReceiptEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TIMKitImpl {

    private static final String TAG = "TIMKit";
    private static boolean TIMSDKCONNECTED;
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds each listener at most once. addTIMEventListener fills it, and every SDK callback
     * registered in init iterates it.
     */
    private static List<TIMEventListener> TIMEVENTLISTENERS = new ArrayList<>();

    /**
     * The SDK listeners that feed TIMEVENTLISTENERS are registered only here, so no listener
     * receives events until this has run.
     */
    public static void init(Context context, int sdkAppId) {
        QLogUtil.logD("init timkit version: 1.0");
        //初始化配置
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        //日志等级
        config.setLogLevel(3);
        V2TIMManager.getInstance().initSDK(context, sdkAppId, config);

        V2TIMManager.getInstance().addIMSDKListener(new V2TIMSDKListener() {
            @Override
            public void onKickedOffline() {
                Log.e(TAG, "onKickedOffline");
                // Listeners are notified first, and then the app-wide TOKEN_EXPIRED logout event
                // is posted for EventBus subscribers.
                for (TIMEventListener listener : TIMEVENTLISTENERS) {
                    listener.onForceOffline();
                }
                EventBus.getDefault().post(LogoutEvent.TOKEN_EXPIRED);
            }

            @Override
            public void onUserSigExpired() {
                // Unlike onKickedOffline, an expired signature only notifies listeners and posts
                // no logout event.
                for (TIMEventListener listener : TIMEVENTLISTENERS) {
                    listener.onUserSigExpired();
                }
            }

            @Override
            public void onConnectSuccess() {
                for (TIMEventListener listener : TIMEVENTLISTENERS) {
                    listener.onConnected();
                }
            }
        });

        V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                // The try wraps the whole loop, so if one listener throws, the trace is printed
                // and the listeners after it do not receive this message.
                try {
                    for (TIMEventListener listener : TIMEVENTLISTENERS) {
                        listener.onNewMessages(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
                // Each receipt is posted as its own event, so a batch of three receipts yields
                // three EventBus posts and three log lines.
                for (V2TIMMessageReceipt receipt : receiptList) {
                    TIMMessageReceiptEvent event = new TIMMessageReceiptEvent(receipt);
                    EventBus.getDefault().post(event);
                    QLogUtil.logD(
                            "onReadReport: "
                                    + "peer=" + receipt.getUserID()
                                    + " | timestamp=" + receipt.getTimestamp()
                    );
                }
            }
        });
        V2TIMManager.getConversationManager().setConversationListener(new V2TIMConversationListener() {
            @Override
            public void onSyncServerStart() {
                super.onSyncServerStart();
            }

            @Override
            public void onSyncServerFinish() {
                super.onSyncServerFinish();
            }

            @Override
            public void onSyncServerFailed() {
                super.onSyncServerFailed();
            }

            @Override
            public void onNewConversation(List<V2TIMConversation> conversationList) {
            }

            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {

            }
        });
    }

    /**
     * callBack is dereferenced on both paths, so it must not be null. On failure it gets TAG as
     * its first argument along with the SDK's code and description unchanged. On success it gets
     * null.
     */
    public static void login(String identifier, String usersig, final TIMKitCallBack callBack) {
        QLogUtil.logD(TAG, "login,identifier===" + identifier);
        V2TIMManager.getInstance().login(identifier, usersig, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                QLogUtil.logD("TIMKit.login.onerror...errCode:" + code + " errMsg:" + desc);
                callBack.onError(TAG, code, desc);
            }

            @Override
            public void onSuccess() {
                QLogUtil.logD("TIMKit.login.onsuccess...");
                callBack.onSuccess(null);
            }
        });
    }

    /**
     * Reports results through callBack the same way login does, so callBack must not be null here
     * either.
     */
    public static void logout(final TIMKitCallBack callBack) {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                QLogUtil.logD("TIMKit.logout.onerror...errCode:" + code + " errMsg:" + desc);
                callBack.onError(TAG, code, desc);
            }

            @Override
            public void onSuccess() {
                QLogUtil.logD("TIMKit.logout.onsuccess...");
                callBack.onSuccess(null);
            }
        });
    }

    public static void addTIMEventListener(TIMEventListener listener) {
        // Null and a listener already present (by equals) are ignored, so registering twice does
        // not double deliveries.
        if (listener != null && !TIMEVENTLISTENERS.contains(listener)) {
            TIMEVENTLISTENERS.add(listener);
        }
    }

    public static void removeTIMEventListener(TIMEventListener listener) {
        // A null argument clears the whole list instead of being ignored, dropping listeners
        // registered by every caller.
        if (listener == null) {
            TIMEVENTLISTENERS.clear();
        } else {
            TIMEVENTLISTENERS.remove(listener);
        }
    }

}
