/* Stand-in for the Aliyun phone-number auth SDK (com.mobile.auth.gatewayauth): a sign-in service that
   never gets a token. checkEnvAvailable and getLoginToken report failure to the listener (on the main
   thread), so the app falls back to its SMS login; no login page is shown, so the page settings are
   accepted and ignored. Written from the app's calls. */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {

    public static final int SERVICE_TYPE_LOGIN = 2;

    private static PhoneNumberAuthHelper instance;

    private TokenResultListener authListener;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.authListener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.authListener = listener;
    }

    /**
     * The secret is ignored here; the SDK needs it to authorize carrier sign-in.
     */
    public void setAuthSDKInfo(String secretInfo) {
    }

    public void checkEnvAvailable(int serviceType) {
        reportFailure(ResultCode.CODE_ERROR_ENV_CHECK_FAIL, "one-click sign-in is not available");
    }

    /**
     * The timeout is ignored and failure is posted right away, unlike the SDK, which waits up to
     * it for a token.
     */
    public void getLoginToken(Context context, int timeout) {
        reportFailure(ResultCode.CODE_GET_TOKEN_FAIL, "no token");
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void addAuthRegistViewConfig(String viewId, AuthRegisterViewConfig config) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }

    private void reportFailure(String code, String msg) {
        String ret;
        try {
            ret = new JSONObject().put("code", code).put("msg", msg).toString();
        } catch (JSONException e) {
            ret = "{}";
        }
        final String result = ret;
        new Handler(Looper.getMainLooper()).post(() -> {
            TokenResultListener listener = authListener;
            if (listener != null) {
                listener.onTokenFailed(result);
            }
        });
    }
}
