/* Stand-in for Tencent TUIOfflinePush (com.tencent.qcloud.tim.tuiofflinepush): plain, no offline push here; written from the app's calls. */
package com.tencent.qcloud.tim.tuiofflinepush;

import android.content.Intent;

public class TUIOfflinePushManager {
    private static final TUIOfflinePushManager INSTANCE = new TUIOfflinePushManager();

    private TUIOfflinePushManager() {
    }

    public static TUIOfflinePushManager getInstance() {
        return INSTANCE;
    }

    /** A tapped offline notification; no notifications are posted here, so there is nothing to handle. */
    public void clickNotification(Intent intent) {
    }
}
