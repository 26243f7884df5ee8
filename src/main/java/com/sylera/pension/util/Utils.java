package com.sylera.pension.util;

import android.content.pm.PackageManager;

import com.ixrotec.common.ApplicationUtils;

/**
 * App-wide helpers that need the application context.
 */
public class Utils {

    private static final String WEIXIN_PACKAGE = "com.tencent.mm";

    public static String getString(int resId) {
        // Strings resolve through the application context, so no Context has to be passed in.
        return ApplicationUtils.getApplication().getString(resId);
    }

    /**
     * True when the WeChat app is installed on the device.
     */
    public static boolean isWeixinAvilible() {
        try {
            // Same install check as in MapUtil: the lookup throws NameNotFoundException when
            // WeChat is absent.
            ApplicationUtils.getApplication().getPackageManager().getPackageInfo(WEIXIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
