/*
 * Static facade that forwards each call unchanged to TIMKitImpl, except that init supplies
 * TIM_APPID as the SDK app ID.
 */
package com.ixrotec.tencent.tim;

import android.content.Context;

public class TIMKit {

    // Tencent IM SDKAppID placeholder
    public static final int TIM_APPID = 0;

    public static void init(Context context) {
        TIMKitImpl.init(context, TIM_APPID);
    }

    public static void addIMEventListener(TIMEventListener listener) {
        TIMKitImpl.addTIMEventListener(listener);
    }

    /**
     * Passing null removes every registered listener rather than none.
     */
    public static void removeIMEventListener(TIMEventListener listener) {
        TIMKitImpl.removeTIMEventListener(listener);
    }

    public static void login(String identifier, String usersig, TIMKitCallBack callBack) {
        TIMKitImpl.login(identifier, usersig, callBack);
    }

    public static void logout(TIMKitCallBack callBack) {
        TIMKitImpl.logout(callBack);
    }
}
