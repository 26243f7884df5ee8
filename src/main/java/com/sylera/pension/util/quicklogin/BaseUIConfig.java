package com.sylera.pension.util.quicklogin;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * Base of the one-click sign-in page layouts: holds the host activity and the auth helper, the
 * screen size in dp for the page orientation, and builds the "switch to SMS login" view.
 */
public abstract class BaseUIConfig {
    public Activity mActivity;
    public PhoneNumberAuthHelper mAuthHelper;
    /**
     * Both stay 0 until updateScreenSize runs.
     */
    public int mScreenWidthDp;
    public int mScreenHeightDp;

    public BaseUIConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        mActivity = activity;
        mAuthHelper = authHelper;
    }

    /**
     * Lays out the sign-in page on the auth helper.
     */
    public abstract void configAuthPage();

    /**
     * A full-width text link, marginTop dp below the page top, that leads to the SMS login.
     */
    protected View initSwitchView(int marginTop) {
        TextView switchTV = new TextView(mActivity);
        // The height of 50 and the top margin are in dp and converted to pixels, like every size
        // on this page.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(50));
        params.setMargins(0, dp2px(marginTop), 0, 0);
        switchTV.setLayoutParams(params);
        switchTV.setText("使用短信验证码登录");
        switchTV.setTextColor(Color.parseColor("#361605"));
        switchTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        switchTV.setGravity(Gravity.CENTER);
        return switchTV;
    }

    /**
     * Screen width and height in dp as the page will stand: a landscape orientation swaps them.
     */
    protected void updateScreenSize(int authPageScreenOrientation) {
        DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
        // Pixels divided by density give dp, truncated. For example, 1080×2340 px at density 3
        // gives 360 and 780, whichever way the device is held.
        int shortSide = (int) (Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density);
        int longSide = (int) (Math.max(metrics.widthPixels, metrics.heightPixels) / metrics.density);
        // Only these three values count as landscape; any other value, including the plain sensor
        // one, gives the portrait sizes.
        boolean landscape = authPageScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || authPageScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || authPageScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        mScreenWidthDp = landscape ? longSide : shortSide;
        mScreenHeightDp = landscape ? shortSide : longSide;
    }

    protected int dp2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel instead of truncating, e.g. 50 dp at density 2.75
        // gives 137.5 + 0.5, so 138.
        return (int) (dp * mActivity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
