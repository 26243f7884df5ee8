/*
 * Decides where the app goes on launch. The global configuration is requested at once. Then the
 * stored consent flag either moves straight on or shows the privacy dialog, and declining leads to
 * a second dialog where leaving closes the app. Agreeing stores the flag and a device id, starts
 * the SDKs, then goes on. A logged-in user goes to the launcher. Otherwise the one-click sign-in
 * page asks for a token and sends it to loginQuick; a failed token, a rejected reply or a network
 * error falls back to LoginActivity.
 */
package com.sylera.pension.ui.activity;

import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ixrotec.common.manager.UserManager;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.util.CommonUtils;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.sylera.pension.QApplication;
import com.sylera.pension.R;
import com.sylera.pension.http.ApiUtil;
import com.sylera.pension.manage.LoginHelper;
import com.sylera.pension.presenter.SplashPresenter;
import com.sylera.pension.ui.fragment.PrivacyThreeFragment;
import com.sylera.pension.ui.fragment.PrivacyTwoFragment;
import com.sylera.pension.util.quicklogin.FullPortConfig;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The launcher: asks for the privacy consent once, then opens the main screen for a logged-in
 * user, else the one-click sign-in page, which falls back to the SMS login.
 */
public class SplashActivity extends BaseActivity<SplashPresenter> {
    /** Preferences of the consent, read by HeadersInterceptor and QApplication. */
    public static final String SP_APP_MAIN = "app_main_sp";
    /**
     * Read as false when absent, so a fresh install always shows the consent dialog first.
     */
    public static final String KEY_AGREE_PRIV = "isAgreePriv";
    /** How long the one-click sign-in may take to get its token, in ms. */
    private static final int AUTH_TIMEOUT = 5000;

    /**
     * Kept so showing it again reuses the same dialog, and so the second dialog can dismiss it.
     */
    private PrivacyTwoFragment privacyTwoFragment;
    private PhoneNumberAuthHelper authHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public SplashPresenter createPresenter() {
        return new SplashPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getPresenter().getConfigGlobal();
    }

    @Override
    public void initView() {
        if (SPUtils.getInstance(SP_APP_MAIN).getBoolean(KEY_AGREE_PRIV, false)) {
            next();
        } else {
            showPrivacyTwo();
        }
    }

    private void showPrivacyTwo() {
        if (privacyTwoFragment == null) {
            privacyTwoFragment = new PrivacyTwoFragment();
            // Only the confirm button agrees; any other clicked view counts as declining and opens
            // the second dialog.
            privacyTwoFragment.setOnClickListener(v -> {
                if (v.getId() == R.id.privacy_two_confirm) {
                    agree();
                } else {
                    showPrivacyThree();
                }
            });
        }
        privacyTwoFragment.show(this);
    }

    /**
     * Declined: explains that the app needs the consent; agreeing there goes on, leaving quits.
     */
    private void showPrivacyThree() {
        PrivacyThreeFragment privacyThreeFragment = new PrivacyThreeFragment();
        privacyThreeFragment.setOnClickListener(v -> {
            if (v.getId() == R.id.privacy_three_confirm) {
                // Without network the first dialog stays open behind this one.
                if (privacyTwoFragment.isAdded()) {
                    privacyTwoFragment.dismissAllowingStateLoss();
                }
                agree();
            } else {
                finish();
            }
        });
        privacyThreeFragment.show(this);
    }

    private void agree() {
        // The flag is written before the SDKs start, so a later launch goes straight on, and the
        // SDKs start only after consent.
        SPUtils.getInstance(SP_APP_MAIN).put(KEY_AGREE_PRIV, true);
        SPUtils.getInstance().put("jyo_deviceId", CommonUtils.getDeviceUnStr());
        QApplication.getInstance().initSdk();
        next();
    }

    private void next() {
        if (UserManager.getInstance().isLogin()) {
            CommonUtils.toAppLauncher();
            finish();
            return;
        }
        // The listener is handed over here; configAuthPage sets up the page before getLoginToken
        // shows it.
        authHelper = PhoneNumberAuthHelper.getInstance(this, tokenResultListener);
        new FullPortConfig(this, authHelper).configAuthPage();
        authHelper.getLoginToken(this, AUTH_TIMEOUT);
    }

    /**
     * Each callback moves to the UI thread with runOnUiThread, so the screen and login calls run
     * on the main thread whichever thread the auth library calls from.
     */
    private final TokenResultListener tokenResultListener = new TokenResultListener() {
        @Override
        public void onTokenSuccess(String ret) {
            String token = readToken(ret);
            // Success is also reported when the page shows; only a token signs in.
            if (!StringUtils.isEmpty(token)) {
                runOnUiThread(() -> loginQuick(token));
            }
        }

        @Override
        public void onTokenFailed(String ret) {
            runOnUiThread(() -> toSmsLogin());
        }
    };

    /**
     * A missing "token" key gives an empty string and malformed JSON gives null; the caller
     * rejects both with one isEmpty check.
     */
    private static String readToken(String ret) {
        try {
            return new JSONObject(ret).optString("token");
        } catch (JSONException e) {
            return null;
        }
    }

    private void loginQuick(String token) {
        // The auth page is closed before the request, so only the loading dialog is shown while it
        // runs.
        authHelper.quitLoginPage();
        showLoading("登录中...");
        ApiUtil.getApiInstance().loginQuick(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    dismissLoading();
                    // Only code 0 with a non-null payload counts as success; the listener is
                    // cleared first, so a late auth callback cannot start a second login.
                    if (result != null && result.getC() == 0 && result.getD() != null) {
                        authHelper.setAuthListener(null);
                        LoginHelper.getInstance().loginSuccess(this, result.getD());
                    } else {
                        // A null result, a nonzero code or a missing payload all fall back to the
                        // SMS login.
                        t(result == null ? null : result.getM());
                        toSmsLogin();
                    }
                }, throwable -> {
                    dismissLoading();
                    t(throwable.getMessage());
                    toSmsLogin();
                });
    }

    private void toSmsLogin() {
        // Returns early once the activity is finishing, so a second failure callback does not open
        // LoginActivity twice.
        if (isFinishing()) {
            return;
        }
        // The auth page is closed and its listener detached before the switch, so nothing more
        // from it reaches this finished screen.
        authHelper.quitLoginPage();
        authHelper.setAuthListener(null);
        ActivityUtils.startActivity(LoginActivity.class);
        finish();
    }
}
