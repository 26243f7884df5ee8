/*
 * Entry point for notification taps. It passes the launching intent to
 * TUIOfflinePushManager.clickNotification and finishes in the same onCreate, so it shows nothing
 * itself.
 */
package com.sylera.pension.push;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.qcloud.tim.tuiofflinepush.TUIOfflinePushManager;

public class PushOpenActivity extends Activity {
    private final static String TAG = PushOpenActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate：" + getIntent());
        TUIOfflinePushManager.getInstance().clickNotification(getIntent());
        finish();
    }

}
