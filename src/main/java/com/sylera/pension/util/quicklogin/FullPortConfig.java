/*
 * Builds the full-screen portrait one-tap login page for the phone-number auth SDK and routes its
 * UI events back into the app. configAuthPage first installs a click listener that maps SDK event
 * codes to closing the page or opening agreement links in WebViewActivity. It then clears earlier
 * custom views and registers one switch view that leaves for LoginActivity. Finally it picks a
 * screen orientation and applies a single AuthUIConfig. The inherited mActivity and mAuthHelper
 * fields are shared by every step, so the base class must have set them before configAuthPage
 * runs.
 */
package com.sylera.pension.util.quicklogin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.sylera.pension.R;
import com.sylera.pension.ui.activity.LoginActivity;
import com.sylera.pension.ui.activity.WebViewActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class FullPortConfig extends BaseUIConfig {
    private final String TAG = FullPortConfig.class.getSimpleName();
    /**
     * Four equal corner radii, 16 each, handed unchanged to setPrivacyAlertCornerRadiusArray for
     * the privacy confirmation dialog.
     */
    private int[] radius = {16, 16, 16, 16};

    /**
     * Only forwards to the base class; mActivity and mAuthHelper used below are inherited fields,
     * not set here.
     */
    public FullPortConfig(Activity activity, PhoneNumberAuthHelper helper) {
        super(activity, helper);
    }

    /**
     * Order matters: the listener and custom views are registered before setAuthUIConfig, and the
     * orientation is computed once so updateScreenSize and the UI config receive the same value.
     */
    @Override
    public void configAuthPage() {
        // 设置授权页面点击事件的监听器
        mAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            /**
             * @param code  返回码，可以根据该code进行相关UI的处理
             * @param context   上下文
             * @param jsonObj   json字符串的参数
             */
            @Override
            public void onClick(String code, Context context, String jsonObj) {
                // Stays null when the SDK passes an empty string, so only a non-empty payload
                // produces an object to read.
                JSONObject jsonObject = null;
                try {
                    if (!TextUtils.isEmpty(jsonObj)) {
                        jsonObject = new JSONObject(jsonObj);
                    }
                } catch (JSONException e) {
                    // Malformed JSON falls back to an empty object, so optBoolean yields false and
                    // optString yields "" instead of throwing.
                    jsonObject = new JSONObject();
                }
                // Codes arrive as strings; any code not listed falls through to default and is
                // ignored.
                switch (code) {
                    // 点击授权页默认返回按钮
                    case "700000":
                        Log.e(TAG, "点击了授权页默认返回按钮");
                        // The SDK page is closed before the host activity finishes, so both the
                        // auth page and this activity leave the stack.
                        mAuthHelper.quitLoginPage();
                        mActivity.finish();
                        break;
                    // 点击授权页默认切换其他登录方式
                    case "700001":
                        // Only logged, because setSwitchAccHidden(true) below hides the built-in
                        // switch button and the custom switch_msg view handles switching instead.
                        Log.e(TAG, "点击了授权页默认切换其他登录方式");
                        break;
                    // 点击授权页默认check box
                    case "700003":
                        Log.e(TAG, "checkbox状态变为" + jsonObject.optBoolean("isChecked"));
                        break;
                    // 点击授权页协议
                    case "700004":
                        Log.e(TAG, "点击协议，name: " + jsonObject.optString("name") +", url: " + jsonObject.optString("url"));
                        // Both agreement codes open the same WebViewActivity using the name and
                        // url taken from the payload.
                        WebViewActivity.actionStart(mActivity, jsonObject.optString("name"), jsonObject.optString("url"));
                        break;
                    // 点击协议
                    case "700009":
                        Log.e(TAG, "点击协议，name: " + jsonObject.optString("name") +", url: " + jsonObject.optString("url"));
                        WebViewActivity.actionStart(mActivity, jsonObject.optString("name"), jsonObject.optString("url"));
                        break;
                    // 接管了左上角返回按钮的事件，由接入方退出授权页
                    case "700010":
                        Log.e(TAG, "用户调用userControlAuthPageCancel后使用左上角返回按钮返回交由sdk接入方控制");
                        // Same exit sequence as 700000; this path is used when back handling has
                        // been taken over from the SDK.
                        mAuthHelper.quitLoginPage();
                        mActivity.finish();
                        break;
                    // 接管了物理返回键的事件，由接入方退出授权页
                    case "700011":
                        Log.e(TAG, "用户调用userControlAuthPageCancel后使用物理返回键返回交由sdk接入方控制");
                        mAuthHelper.quitLoginPage();
                        mActivity.finish();
                        break;
                    default:
                        break;
                }
            }
        });
        // Clears previously registered XML and view configs so that calling configAuthPage again
        // does not stack duplicate custom views.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
        //添加切换登录方式的view
        mAuthHelper.addAuthRegistViewConfig("switch_msg", new AuthRegisterViewConfig.Builder()
                        .setView(initSwitchView(120))
                        .setRootViewId(0)
                        .setCustomInterface(new CustomInterface() {
                            @Override
                            public void onClick(Context context) {
                                // Hides the loading indicator first, then closes the page, so no
                                // spinner remains over the screen being left.
                                mAuthHelper.hideLoginLoading();
                                mAuthHelper.quitLoginPage();
                                // Clearing the auth listener before finishing means this activity
                                // no longer receives auth results once the user has switched away.
                                mAuthHelper.setAuthListener(null);
                                mActivity.finish();
                                // Opens the regular LoginActivity after this activity is finished,
                                // replacing the one-tap flow with the manual login screen.
                                ActivityUtils.startActivity(LoginActivity.class);
                            }
                        })
                .build());
        //Android 8.0 使用 behind，其余版本使用竖屏传感器方向
        int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // An equality check, so only API 26 gets SCREEN_ORIENTATION_BEHIND; API 27 and later, and
        // earlier levels, keep sensor portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }
        // Called with the same orientation that is later passed to setScreenOrientation, so both
        // settings agree.
        updateScreenSize(screenOrientation);
        // Colors written as #AARRGGBB carry alpha: #99636260 and #99361605 are partly transparent,
        // and #00000000 makes the status bar fully clear. Each string path names a resource to
        // look up rather than a file. With privacy alert and auto-login both enabled, tapping
        // login before the checkbox is ticked shows the 295 by 231 confirmation dialog, and
        // confirming it ticks the box and continues the login.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                // 隐私条款页前缀
                .setPrivacyBefore("我已阅读并同意")
                // 设置自定义条款1名称、url
                .setAppPrivacyOne("《个人信息保护政策》", WebViewActivity.webBaseUrl + WebViewActivity.aggreementUrl)
                // 设置协议文字颜色
                .setAppPrivacyColor(Color.parseColor("#99636260"), Color.parseColor("#361605"))
                // 自定义check box图标
                .setUncheckedImgDrawable(mActivity.getResources().getDrawable(R.drawable.btn_checkbox_white_normal))
                .setCheckedImgDrawable(mActivity.getResources().getDrawable(R.drawable.btn_checkbox_seleced))
                // 协议运营商名称前面前缀标记
                .setVendorPrivacyPrefix("《")
                // 协议运营商名称后面后缀标记
                .setVendorPrivacySuffix("》")
                // 设置切换到其他登录方式按钮隐藏
                .setSwitchAccHidden(true)
                // 隐藏登录按钮的Toast提示
                .setLogBtnToastHidden(true)
                // 设置状态栏透明
                .setStatusBarColor(Color.parseColor("#00000000"))
                // 设置导航栏隐藏
                .setNavHidden(true)
                // 设置亮色模式
                .setLightColor(true)
                // 设置底部导航栏颜色
                .setBottomNavColor(Color.TRANSPARENT)
                // 设置背景
                .setPageBackgroundPath("page_background_color")
                // 设置logo图标
                .setLogoImgPath("mytel_app_launcher")
                .setLogoWidth(160)
                .setLogoHeight(160)
                .setLogoOffsetY(60)
                // 手机掩码
                .setNumFieldOffsetY_B(320)
                .setNumberColor(Color.parseColor("#361605"))
                .setNumberSizeDp(28)
                .setNumberTypeface(Typeface.DEFAULT_BOLD)
                // 设置slogan
                .setSloganTextColor(Color.parseColor("#99361605"))
                .setSloganTextSizeDp(12)
                .setSloganOffsetY_B(280)
                // 登录按钮
                .setLogBtnBackgroundPath("login_btn_bg")
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnTextSizeDp(20)
                .setLogBtnWidth(300)
                .setLogBtnTypeface(Typeface.DEFAULT_BOLD)
                .setLogBtnOffsetY_B(200)
                // 设置屏幕方向
                .setScreenOrientation(screenOrientation)
                // 协议二次弹窗自定义参数
                .setPrivacyAlertIsNeedShow(true)
                .setPrivacyAlertIsNeedAutoLogin(true) //是否自动勾选并登录
                .setPrivacyAlertMaskIsNeedShow(true)
                .setPrivacyAlertAlignment(Gravity.CENTER)
                .setPrivacyAlertWidth(295)
                .setPrivacyAlertHeight(231)
                .setPrivacyAlertCornerRadiusArray(radius)
                .setPrivacyAlertTitleContent("温馨提示")
                .setPrivacyAlertTitleTextSize(24)
                .setPrivacyAlertTitleColor(Color.parseColor("#000000"))
                .setPrivacyAlertContentAlignment(Gravity.CENTER)
                .setPrivacyAlertContentHorizontalMargin(28)
                .setPrivacyAlertBtnTextColor(Color.WHITE)
                .setPrivacyAlertBtnWidth(136)
                .setPrivacyAlertBtnHeigth(48)
                .setPrivacyAlertTitleTypeface(Typeface.DEFAULT_BOLD)
                .setPrivacyAlertOneColor(Color.parseColor("#FFB100"))
                .setPrivacyAlertOperatorColor(Color.parseColor("#FFB100"))
                .setPrivacyAlertBtnTypeface(Typeface.DEFAULT_BOLD)
                .setPrivacyAlertTitleOffsetY(22)
                .setPrivacyAlertContentBaseColor(Color.parseColor("#000000"))
                .setPrivacyAlertContentVerticalMargin(15)
                .setPrivacyAlertBtnBackgroundImgPath("quick_login_private_dialog_button_bg_color")
                .setPrivacyAlertBtnTextSize(18)
                .create()
        );
    }

}
