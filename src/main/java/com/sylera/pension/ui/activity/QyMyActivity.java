package com.sylera.pension.ui.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 关联视窗: the own-profile screen (MyActivity with MyMessageFragment), opened from the My tab.
 */
public class QyMyActivity extends MyActivity {
    /**
     * This only adds a launcher; all behaviour comes from MyActivity.
     */
    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, QyMyActivity.class));
    }
}
