/* Stand-in for Umeng analytics (com.umeng.analytics): page and event calls are accepted and dropped,
   nothing is collected or sent. Written from the app's calls. */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
    }
}
