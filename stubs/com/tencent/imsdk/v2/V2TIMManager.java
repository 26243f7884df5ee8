/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): in-memory, in one process; written from the app's calls. */
package com.tencent.imsdk.v2;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK entry: one per process, as in the SDK. Login takes any user id with a non-empty userSig
 * (the app gets the sig from its server; there is nothing here to check it against).
 */
public class V2TIMManager {
    private static final V2TIMManager INSTANCE = new V2TIMManager();

    private boolean initialized;
    private String loginUser;
    private final List<V2TIMSDKListener> sdkListeners = new ArrayList<>();

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return V2TIMMessageManager.INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return V2TIMConversationManager.INSTANCE;
    }

    /** Starts the SDK; the in-process "server" is always reachable, so the connection succeeds. */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        // In this stub sdkAppID and config are ignored, while the SDK uses sdkAppID to choose the
        // application it connects to.
        synchronized (V2TIMLocalServer.LOCK) {
            if (initialized) {
                return true;
            }
            initialized = true;
        }
        V2TIMLocalServer.post(new Runnable() {
            @Override
            public void run() {
                for (V2TIMSDKListener listener : sdkListeners()) {
                    listener.onConnectSuccess();
                }
            }
        });
        return true;
    }

    /** Stops the SDK: logs out and drops every listener; the stored messages stay (they are the server's). */
    public void unInitSDK() {
        synchronized (V2TIMLocalServer.LOCK) {
            initialized = false;
            loginUser = null;
            sdkListeners.clear();
            V2TIMMessageManager.INSTANCE.clearListeners();
            V2TIMConversationManager.INSTANCE.clearListeners();
        }
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        synchronized (V2TIMLocalServer.LOCK) {
            if (listener != null && !sdkListeners.contains(listener)) {
                sdkListeners.add(listener);
            }
        }
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        synchronized (V2TIMLocalServer.LOCK) {
            if (!initialized) {
                V2TIMLocalServer.error(callback, V2TIMLocalServer.ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
                return;
            }
            if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
                V2TIMLocalServer.error(callback, V2TIMLocalServer.ERR_INVALID_PARAMETERS, "userID or userSig is empty");
                return;
            }
            loginUser = userID;
        }
        V2TIMLocalServer.success(callback);
    }

    public void logout(V2TIMCallback callback) {
        synchronized (V2TIMLocalServer.LOCK) {
            loginUser = null;
        }
        V2TIMLocalServer.success(callback);
    }

    /** The logged-in user id, or null. */
    public String getLoginUser() {
        synchronized (V2TIMLocalServer.LOCK) {
            return loginUser;
        }
    }

    private List<V2TIMSDKListener> sdkListeners() {
        synchronized (V2TIMLocalServer.LOCK) {
            return new ArrayList<>(sdkListeners);
        }
    }
}
