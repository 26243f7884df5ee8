package com.sylera.pension.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPStaticUtils;

/**
 * The wake-up/invite parameters the app is opened with (from a WeChat message), kept in SP.
 */
public class CustomUtils {
    public static final String OPENKEY_USERID = "openKeyUserId";
    public static final String OPENKEY_BUS = "openKeyBus";
    public static final String OPENWAKEUP = "openWakeUp";

    /**
     * True when the message names a business to open.
     */
    public static boolean checkOpenParamBusIsEx(String bus) {
        // Null and the empty string both count as naming no business.
        return !TextUtils.isEmpty(bus);
    }

    public static void cleanInvite(String key) {
        // Removes only the value under this key; the other stored keys stay.
        SPStaticUtils.remove(key);
    }
}
