/*
 * Two tests of the privacy dialog at first start. Agreeing writes the consent flag to the
 * "app_main_sp" preferences and the device id to the default preferences, then moves on to the SMS
 * login. Declining shows a second, explaining dialog whose cancel finishes the splash without
 * writing either value. Both tests wait for the policy text to load into the dialog before
 * clicking.
 */
package com.sylera.pension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.ixrotec.common.util.CommonUtils;
import com.sylera.pension.ui.activity.LoginActivity;
import com.sylera.pension.ui.activity.SplashActivity;
import com.sylera.pension.ui.fragment.PrivacyThreeFragment;
import com.sylera.pension.ui.fragment.PrivacyTwoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The privacy consent at the first start (SplashActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest extends AppTestBase {

    @Test
    public void agreeingStoresConsentAndDeviceIdThenOffersLogin() {
        SplashActivity splash = launch().get();
        PrivacyTwoFragment privacy = dialog(splash, PrivacyTwoFragment.class);
        assertNotNull("consent dialog shown", privacy);
        TextView content = privacy.getView().findViewById(R.id.tv_content);
        // The policy text arrives asynchronously, so the test waits for the policy title before
        // checking that line breaks were kept.
        waitFor("policy text from the stand-in", () -> content.getText().toString().contains("《隐私政策》"));
        assertTrue(content.getText().toString().contains("\n"));
        // Checked before the click so that the check afterwards proves the click itself wrote the
        // flag.
        assertFalse(SPUtils.getInstance("app_main_sp").getBoolean("isAgreePriv", false));

        click(privacy.getView().findViewById(R.id.privacy_two_confirm));

        assertTrue(SPUtils.getInstance("app_main_sp").getBoolean("isAgreePriv", false));
        // The stored device id must equal what CommonUtils.getDeviceUnStr() computes.
        assertEquals(CommonUtils.getDeviceUnStr(), SPUtils.getInstance().getString("jyo_deviceId"));
        // Not logged in, and the one-click service gets no token: the SMS login follows.
        follow(LoginActivity.class);
        // The splash finishes once it has started the login screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void decliningExplainsAndLeavingStoresNothing() {
        SplashActivity splash = launch().get();
        PrivacyTwoFragment privacy = dialog(splash, PrivacyTwoFragment.class);
        TextView content = privacy.getView().findViewById(R.id.tv_content);
        waitFor("policy text from the stand-in", () -> content.getText().length() > 0);

        click(privacy.getView().findViewById(R.id.privacy_two_cancel));
        PrivacyThreeFragment explain = dialog(splash, PrivacyThreeFragment.class);
        assertNotNull("explanation shown", explain);
        click(explain.getView().findViewById(R.id.privacy_three_cancel));

        assertTrue(splash.isFinishing());
        assertFalse(SPUtils.getInstance("app_main_sp").getBoolean("isAgreePriv", false));
        // A null default distinguishes a missing key from an empty stored value.
        assertNull(SPUtils.getInstance().getString("jyo_deviceId", null));
    }
}
