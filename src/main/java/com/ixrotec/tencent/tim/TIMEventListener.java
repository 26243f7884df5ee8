package com.ixrotec.tencent.tim;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * IM events TIMKit hands on to the app; each listener overrides only the ones it needs.
 */
public abstract class TIMEventListener {

    /**
     * The account was logged in elsewhere.
     */
    public void onForceOffline() {
    }

    /**
     * The login UserSig is no longer valid, so a new one is needed.
     */
    public void onUserSigExpired() {
    }

    public void onConnected() {
    }

    public void onNewMessages(V2TIMMessage msg) {
    }
}
