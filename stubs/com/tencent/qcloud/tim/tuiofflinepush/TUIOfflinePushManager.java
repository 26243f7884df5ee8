/* Stand-in for Tencent TUIOfflinePush (com.tencent.qcloud.tim.tuiofflinepush): plain, no offline push is
   received here; a tapped notification brings the app up at its launcher screen. Written from the app's calls. */
package com.tencent.qcloud.tim.tuiofflinepush;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.Utils;

public class TUIOfflinePushManager {
    private static final TUIOfflinePushManager INSTANCE = new TUIOfflinePushManager();

    private TUIOfflinePushManager() {
    }

    public static TUIOfflinePushManager getInstance() {
        return INSTANCE;
    }

    /** A tapped offline notification: opens the app (its launcher activity, in a new task). */
    public void clickNotification(Intent intent) {
        Context context = Utils.getApp();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }
}
