package com.ixrotec.common.util;

import com.ixrotec.common.logger.QLogUtil;

/**
 * Short debug logging under one tag; goes out only while QLogUtil.isDebug is set.
 */
public class LogUtil {
    /**
     * Every message logs at debug level under the one tag "LogUtil", so callers cannot be told
     * apart by tag.
     */
    private static final String TAG = "LogUtil";

    public static void d(String msg) {
        QLogUtil.logD(TAG, msg);
    }
}
