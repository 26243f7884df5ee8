/* Stand-in for the HH Medic video-doctor SDK (com.hhmedic.android.sdk): there is no doctor service
   here, so sign-in and calls report failure to the app's listeners (on the main thread) and no record
   pages exist (empty urls). Written from the app's calls. */
package com.hhmedic.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hhmedic.android.sdk.listener.HHCallExListener;
import com.hhmedic.android.sdk.listener.HHLoginListener;

public class HHDoctor {

    public static void login(Context context, String userToken, HHLoginListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError("video-doctor service unavailable"));
        }
    }

    public static void logOut(Context context) {
    }

    public static void call(Activity activity, String userToken, HHCallExListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onFail(-1));
        }
    }

    public static String getMedicDetailUrl(Context context, String userToken, String medicRecordId) {
        return "";
    }

    public static String getMedicListUrl(Context context, String userToken) {
        return "";
    }
}
