package com.sylera.pension.manage;

import android.app.Activity;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.ixrotec.common.bean.LoginInfo;
import com.ixrotec.common.bean.UserInfo;
import com.ixrotec.common.logger.QLogUtil;
import com.ixrotec.common.manager.UserManager;
import com.ixrotec.common.util.CommonUtils;
import com.ixrotec.tencent.tim.TIMEventListener;
import com.ixrotec.tencent.tim.TIMKit;
import com.ixrotec.tencent.tim.TIMKitCallBack;

/**
 * Keeps the app login and the IM login together: saves the login where UserManager and
 * HeadersInterceptor read it ("jyo_user", "jyo_token") and signs the user in to IM with it.
 */
public class LoginHelper {
    private static final String TAG = LoginHelper.class.getSimpleName();
    private static LoginHelper instance;

    /**
     * An expired IM signature is renewed by signing in again.
     */
    private final TIMEventListener imListener = new TIMEventListener() {
        @Override
        public void onUserSigExpired() {
            loginIm();
        }
    };

    private LoginHelper() {
    }

    public static LoginHelper getInstance() {
        if (instance == null) {
            instance = new LoginHelper();
        }
        return instance;
    }

    /**
     * Saves a login the server gave (SMS or one-click), signs in to IM and opens the main screen in
     * place of the given one.
     */
    public void loginSuccess(Activity activity, LoginInfo loginInfo) {
        // Saved before loginIm, because loginIm reads the user and token back through UserManager.
        SPUtils.getInstance().put("jyo_user", GsonUtils.toJson(loginInfo));
        SPUtils.getInstance().put("jyo_token", loginInfo.token);
        loginIm();
        // The main screen starts before this screen finishes, so the task is never left empty.
        CommonUtils.toAppLauncher();
        activity.finish();
    }

    /**
     * Signs the logged-in user in to IM: the user id is the IM account, the app token its
     * signature.
     */
    public void loginIm() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // Without a saved user there is nothing to sign in with. No callback runs and IM stays
        // signed out.
        if (userInfo == null) {
            return;
        }
        // A failed sign-in is only logged. Only an expired signature, through imListener, causes
        // another try.
        TIMKit.login(String.valueOf(userInfo.uid), UserManager.getInstance().getAccessToken(), new TIMKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                QLogUtil.logD(TAG, "im login ok");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                QLogUtil.logD(TAG, "im login failed " + errCode + " " + errMsg);
            }
        });
    }

    /**
     * After IM was started again (the doctor SDK shares it): listens to it again and signs the user
     * back in.
     */
    public void restListener() {
        // Removed before it is added, so repeated calls leave one registration and an expiry is
        // handled once.
        TIMKit.removeIMEventListener(imListener);
        TIMKit.addIMEventListener(imListener);
        loginIm();
    }

    /**
     * Before the doctor SDK signs in to the IM it shares: the app's user leaves IM first.
     */
    public void checkHeHuanLogout() {
        imLogout();
    }

    /**
     * Clears the saved login and leaves IM.
     */
    public void logout() {
        // Once both keys are gone UserManager no longer finds a login. Later token-expired events
        // then stop early in QApplication.
        SPUtils.getInstance().remove("jyo_user");
        SPUtils.getInstance().remove("jyo_token");
        // Leaving IM is asynchronous: the saved login is already gone when its callback runs.
        imLogout();
    }

    private void imLogout() {
        // The result is only logged. A failed logout is not retried.
        TIMKit.logout(new TIMKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                QLogUtil.logD(TAG, "im logout ok");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                QLogUtil.logD(TAG, "im logout failed " + errCode + " " + errMsg);
            }
        });
    }
}
