package com.sylera.pension;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ixrotec.common.util.CommonUtils;
import com.sylera.pension.ui.activity.LoginActivity;
import com.sylera.pension.ui.activity.SplashActivity;
import com.sylera.pension.ui.fragment.PrivacyTwoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.PrintStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric against the backend stand-in: from the launcher through the
 * privacy consent and the SMS login (with the code the stand-in sent) to the main screen and its
 * tabs, printing what each screen shows (the texts of its visible TextViews).
 * Run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestBase {
    /** Held, so that the level set on it stays (java.util.logging keeps loggers weakly). */
    private static final Logger OKHTTP_LOG = Logger.getLogger("okhttp3.OkHttpClient");

    @Test
    public void start() throws Exception {
        // The app logs every request and answer in full; the screens are what this run shows.
        OKHTTP_LOG.setLevel(Level.WARNING);
        System.out.println("backend stand-in at " + backend().baseUrl());
        ActivityController<? extends Activity> main = startToMain("13900001234", System.out);
        FragmentActivity activity = (FragmentActivity) main.get();
        for (int id : new int[]{R.id.tv_album, R.id.tv_service, R.id.tv_my, R.id.tv_audio}) {
            View tab = activity.findViewById(id);
            click(tab);
            settle(1500);
            // The tab's label is read through a cast, so every id in the list above must be a
            // TextView.
            print(System.out, activity.getClass().getSimpleName() + " after tapping \"" + ((android.widget.TextView) tab).getText() + "\"", activity);
        }
    }

    /**
     * From the launcher to the main screen: agrees to the privacy policy, logs in with the phone
     * number and the code the stand-in sent. Prints each screen to out when out is not null.
     */
    static ActivityController<? extends Activity> startToMain(String phone, PrintStream out) throws Exception {
        SplashActivity splash = launch().get();
        PrivacyTwoFragment privacy = dialog(splash, PrivacyTwoFragment.class);
        assertNotNull("consent dialog", privacy);
        android.widget.TextView content = privacy.getView().findViewById(R.id.tv_content);
        waitFor("policy text", () -> content.getText().length() > 0);
        print(out, "SplashActivity (privacy consent)", splash);
        click(privacy.getView().findViewById(R.id.privacy_two_confirm));

        LoginActivity login = follow(LoginActivity.class).get();
        print(out, "LoginActivity", login);
        type(login, R.id.et_phone, phone);
        backend().smsCodes.remove(phone);
        click(login.findViewById(R.id.tv_send_code));
        waitFor("the SMS code", () -> backend().smsCodes.containsKey(phone)
                && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = backend().smsCodes.get(phone);
        if (out != null) {
            out.println("  toast: " + ShadowToast.getTextOfLatestToast() + "; code the stand-in sent to " + phone + ": " + code);
        }
        type(login, R.id.et_code, code);
        print(out, "LoginActivity (filled in)", login);
        click(login.findViewById(R.id.tv_login));

        // The login only asks for the main screen by class name, so the test builds that activity
        // itself from the intent it sent.
        Intent intent = nextStarted(CommonUtils.MAIN_ACTIVITY);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> mainClass = (Class<? extends Activity>) Class.forName(CommonUtils.MAIN_ACTIVITY);
        ActivityController<? extends Activity> main = Robolectric.buildActivity(mainClass, intent).setup();
        // Runs the work the main screen posted while starting, before the fixed pause lets its
        // requests come back.
        shadowOf(Looper.getMainLooper()).idle();
        settle(1500);
        print(out, mainClass.getSimpleName(), (FragmentActivity) main.get());
        return main;
    }

    /**
     * A null out prints nothing, which lets tests reuse startToMain quietly. Each further line of
     * a multi-line text is indented under its first.
     */
    static void print(PrintStream out, String title, FragmentActivity activity) {
        if (out == null) {
            return;
        }
        out.println("== " + title + " ==");
        for (String text : screenTexts(activity)) {
            out.println("  " + text.replace("\n", "\n  "));
        }
    }
}
