package com.ixrotec.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.DeviceUtils;
import com.ixrotec.common.ApplicationUtils;
import com.ixrotec.common.CommonCallBack;
import com.ixrotec.common.manager.ActivityManager;
import com.ixrotec.common.util.easypermission.EasyPermissionHelper;
import com.yanzhenjie.permission.AndPermission;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Shared helpers: tap debounce, permission requests, device id, money and step texts, and the
 * way back to the app's main screen.
 */
public class CommonUtils {

    /**
     * The app's main screen, named rather than imported since the common code does not depend on
     * the app module.
     */
    public static final String MAIN_ACTIVITY = "com.sylera.pension.ui.activity.MainActivity";
    /** Extras of toLauncher, read by the main screen: the bottom-bar tab key and what to open in it. */
    public static final String EXTRA_LAUNCHER_KEY = "launcher_key";
    public static final String EXTRA_LAUNCHER_SUB_KEY = "launcher_sub_key";
    /**
     * Indexes are put only when not negative, so the screen sees a missing extra rather than -1.
     */
    public static final String EXTRA_LAUNCHER_INDEX = "launcher_index";
    public static final String EXTRA_LAUNCHER_SUB_INDEX = "launcher_sub_index";
    public static final String EXTRA_LAUNCHER_BUNDLE = "launcher_bundle";

    /**
     * In milliseconds; taps closer together than this count as one.
     */
    private static final long CLICK_INTERVAL = 600;
    /** Average stride in metres and walking pace in steps per minute, for the step texts. */
    private static final double STEP_LENGTH_M = 0.7;
    private static final int STEPS_PER_MINUTE = 100;

    /**
     * Shared by every caller, so a tap on one button also blocks a tap on another within the
     * interval.
     */
    private static long lastClickTime;

    /**
     * False for a tap that comes within CLICK_INTERVAL of the last accepted one.
     */
    public static boolean checkClick() {
        long now = System.currentTimeMillis();
        // If the clock is set back, the difference is negative and the tap is accepted.
        if (now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        // Only accepted taps move the window; rejected taps do not extend it.
        lastClickTime = now;
        return true;
    }

    public static boolean isDestroy(Activity activity) {
        // Null counts as destroyed, so callers need no separate null check.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * This device's id, kept the same across runs.
     */
    public static String getDeviceUnStr() {
        return DeviceUtils.getUniqueDeviceId();
    }

    /**
     * Asks for the permissions through the top activity, showing what they are for, then calls
     * onSuccess when all are granted and onError otherwise. With toSetting, a permanent refusal
     * opens the app's settings page first.
     */
    public static void checkPermission(boolean toSetting, String[] permissions, String title, String desc, CommonCallBack callBack) {
        Activity activity = ActivityManager.getInstance().getForwardActivity();
        // With no live activity to ask through, only the current state is reported, without asking
        // the user.
        if (isDestroy(activity)) {
            if (EasyPermissionHelper.isGranted(ApplicationUtils.getApplication(), permissions)) {
                callBack.onSuccess(null);
            } else {
                callBack.onError(-1, "权限被拒绝");
            }
            return;
        }
        EasyPermissionHelper.getInstance().requestPermissions(activity, toSetting, permissions, title, desc, callBack);
    }

    /**
     * Explains why a permission is needed and offers the app's settings page.
     */
    public static void toSettingPer(Activity activity, String msg) {
        if (isDestroy(activity)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("去设置", (dialog, which) -> AndPermission.with(activity).runtime().setting().start(0))
                .show();
    }

    /**
     * Back to the main screen on the given tab (AUDIO, CIRCLE ...), clearing the screens above it.
     * Null or negative arguments are left out of the intent.
     */
    public static void toLauncher(String key, String subKey, int index, int subIndex, Bundle bundle) {
        Intent intent = launcherIntent();
        if (key != null) intent.putExtra(EXTRA_LAUNCHER_KEY, key);
        if (subKey != null) intent.putExtra(EXTRA_LAUNCHER_SUB_KEY, subKey);
        // Zero is a valid tab index; pass -1 to leave it out.
        if (index >= 0) intent.putExtra(EXTRA_LAUNCHER_INDEX, index);
        if (subIndex >= 0) intent.putExtra(EXTRA_LAUNCHER_SUB_INDEX, subIndex);
        if (bundle != null) intent.putExtra(EXTRA_LAUNCHER_BUNDLE, bundle);
        startLauncher(intent);
    }

    /**
     * Back to the main screen as it was, clearing the screens above it.
     */
    public static void toAppLauncher() {
        startLauncher(launcherIntent());
    }

    private static Intent launcherIntent() {
        Intent intent = new Intent();
        intent.setClassName(ApplicationUtils.getApplication().getPackageName(), MAIN_ACTIVITY);
        // CLEAR_TOP with SINGLE_TOP reuses a running main screen and delivers the extras to its
        // onNewIntent instead of recreating it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    private static void startLauncher(Intent intent) {
        Activity top = ActivityManager.getInstance().getForwardActivity();
        Context context = top;
        // Starting from the application context needs NEW_TASK; from a live activity the current
        // task is kept.
        if (isDestroy(top)) {
            context = ApplicationUtils.getApplication();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Fen to yuan with two decimals, e.g. 1990 to "19.90" and 1000 to "10.00".
     */
    public static String moneyFtoY(long fen) {
        // valueOf(fen, 2) moves the point two places without dividing: 1990 gives 19.90 and -5
        // gives -0.05.
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    /**
     * A price text without trailing zeros ("99.00" to "99"); text that is not a number is kept.
     */
    public static String checkPriceStyle(String price) {
        try {
            // A null price throws here, is caught, and comes back as null. toPlainString keeps 100
            // as "100" instead of 1E+2.
            return new BigDecimal(price.trim()).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return price;
        }
    }

    /**
     * Share of the step target reached, in percent (0 to 100).
     */
    public static int stepLv(int steps, long targetStep) {
        // With no target, any steps count as done and zero steps as nothing.
        if (targetStep <= 0) {
            return steps > 0 ? 100 : 0;
        }
        // Long arithmetic, so steps * 100 cannot overflow; 4500 of 6000 gives 75, and more than
        // the target caps at 100.
        return (int) Math.min(100, steps * 100L / targetStep);
    }

    /**
     * Walking time for the steps, in whole minutes.
     */
    public static String countTotalTime(int steps) {
        // Integer division rounds down, so 250 steps give 2.
        return String.valueOf(steps / STEPS_PER_MINUTE);
    }

    /**
     * Distance for the steps in kilometres, two decimals.
     */
    public static String countTotalKM(int steps) {
        // Locale.US keeps the dot as the decimal sign; 1000 steps give "0.70".
        return String.format(Locale.US, "%.2f", steps * STEP_LENGTH_M / 1000);
    }

    /**
     * Distance for the steps in whole metres.
     */
    public static String countTotalM(int steps) {
        // 1000 steps give 700; round returns a long, so large counts do not overflow.
        return String.valueOf(Math.round(steps * STEP_LENGTH_M));
    }
}
