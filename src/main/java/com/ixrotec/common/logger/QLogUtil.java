/*
 * Thin wrappers over android.util.Log that print only when the static isDebug flag is true.
 * isDebug defaults to false, so nothing is logged until some caller sets it. The single-argument
 * variants use the fixed tag, and the others take a tag from the caller.
 */
package com.ixrotec.common.logger;

import android.util.Log;

public class QLogUtil {

    public static final String TAG = "pension";
    /**
     * Shared switch for every method in this class, so changing it affects all callers at once.
     */
    public static boolean isDebug;

    public static void logV(String log) {
        if (isDebug) {
            Log.v(TAG, log);
        }
    }

    public static void logD(String log) {
        if (isDebug) {
            Log.d(TAG, log);
        }
    }

    public static void logI(String log) {
        if (isDebug) {
            Log.i(TAG, log);
        }
    }

    public static void logW(String log) {
        if (isDebug) {
            Log.w(TAG, log);
        }
    }

    public static void logE(Throwable e, String log) {
        if (isDebug) {
            logD(TAG, log);
        }
    }

    public static void logV(String tag, String log) {
        if (isDebug) {
            Log.v(tag, log);
        }
    }

    public static void logD(String tag, String log) {
        if (isDebug) {
            Log.d(tag, log);
        }
    }

    public static void logI(String tag, String log) {
        if (isDebug) {
            Log.i(tag, log);
        }
    }

    public static void logW(String tag, String log) {
        if (isDebug) {
            Log.w(tag, log);
        }
    }

    public static void logE(String tag, Throwable e, String log) {
        if (isDebug) {
            logD(tag, log);
        }
    }
}
