/*
 * Checks the SMS login and the forced logout against the backend. The first test stores the
 * consent flag so launch() reaches LoginActivity, checks the empty-field toasts, sends a code and
 * logs in with it. The second starts logged in, drops every token on the server and checks that
 * the app falls back to login.
 */
package com.sylera.pension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.ixrotec.common.bean.LoginInfo;
import com.ixrotec.common.manager.UserManager;
import com.ixrotec.common.util.CommonUtils;
import com.sylera.pension.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The SMS login, reached from the launcher once the consent was given.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {
    private static final String PHONE = "13800001111";

    @Test
    public void refusesEmptyFieldsThenLogsInWithTheSentCode() throws Exception {
        // Stored before launch in the app_main_sp preferences, so the launcher skips the consent
        // step.
        SPUtils.getInstance("app_main_sp").put("isAgreePriv", true);
        launch();
        LoginActivity login = follow(LoginActivity.class).get();

        click(login.findViewById(R.id.tv_login));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, PHONE);
        click(login.findViewById(R.id.tv_login));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLogin());

        // Any earlier code for this number is removed, so the code read back is the one this send
        // produced.
        backend().smsCodes.remove(PHONE);
        click(login.findViewById(R.id.tv_send_code));
        waitFor("the code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = backend().smsCodes.get(PHONE);
        assertNotNull(code);
        // Codes are four characters long.
        assertEquals(4, code.length());
        type(login, R.id.et_code, code);
        click(login.findViewById(R.id.tv_login));

        // A successful login opens the main screen and finishes the login screen.
        nextStarted(CommonUtils.MAIN_ACTIVITY);
        assertTrue(login.isFinishing());
        // The user is stored as JSON under jyo_user and the server's token under jyo_token, and
        // UserManager reports the same uid.
        LoginInfo saved = GsonUtils.fromJson(SPUtils.getInstance().getString("jyo_user"), LoginInfo.class);
        assertEquals(PHONE, saved.info.mobile);
        assertEquals(backend().usersByMobile.get(PHONE).token, SPUtils.getInstance().getString("jyo_token"));
        assertEquals(backend().usersByMobile.get(PHONE).uid, UserManager.getInstance().getUserInfo().uid);
    }

    @Test
    public void aTokenTheServerNoLongerTakesLeadsBackToLogin() throws Exception {
        StartApp.startToMain("13800003333", null);
        assertTrue(UserManager.getInstance().isLogin());

        // Clearing usersByToken makes the stored token unknown to the server, and fetching the
        // user's info then meets that rejection.
        backend().usersByToken.clear();
        UserManager.getInstance().getUserInfoData(null);

        nextStarted(LoginActivity.class.getName());
        assertFalse(UserManager.getInstance().isLogin());
        // The logout leaves the token as an empty string, not null.
        assertEquals("", UserManager.getInstance().getAccessToken());
    }
}
