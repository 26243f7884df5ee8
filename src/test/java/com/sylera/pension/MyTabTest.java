/*
 * Checks the My tab end to end against the in-process BackendServer. Each test logs in a fresh
 * phone number through StartApp.startToMain, then reaches a screen by tapping a My row by index or
 * building an activity directly. The backend's user records are then changed or read to confirm
 * the round trip: binding a second device, the saved nickname, the avatar URL, and the token after
 * switching device. Toasts, the latest dialog and the next started activity confirm what the app
 * showed or opened.
 */
package com.sylera.pension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.ixrotec.common.manager.DeviceListEoManager;
import com.ixrotec.common.manager.UserManager;
import com.sylera.pension.push.PushOpenActivity;
import com.sylera.pension.ui.activity.AboutUsActivity;
import com.sylera.pension.ui.activity.SplashActivity;
import com.sylera.pension.ui.activity.SwitchDeviceActivity;
import com.sylera.pension.ui.activity.LoginActivity;
import com.sylera.pension.ui.activity.MainActivity;
import com.sylera.pension.ui.activity.MyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;
import backend.MyDevices;

/**
 * The My tab: its rows (the device row only with more than one device), the own profile with its
 * edits, avatar and logout, switching device, about us, clearing the cache, the version check and
 * the offline-push tap.
 */
@RunWith(RobolectricTestRunner.class)
// Tall enough for every row of the My tab (the VIP card alone fills most of the default screen).
@Config(qualifiers = "w411dp-h1800dp")
public class MyTabTest extends AppTestBase {

    @Test
    public void myTabProfileAndLogout() throws Exception {
        MainActivity main = (MainActivity) StartApp.startToMain("13900003333", null).get();
        click(main.findViewById(R.id.tv_my));
        // Waiting for a row label first ensures the tab has built its rows before the device count
        // matters.
        waitFor("my rows", () -> screen(main).contains("我的订单"));
        // One device (the list may still be another test's until the server answers).
        waitFor("device list", () -> DeviceListEoManager.getInstance().getData().size() == 1);
        // Leaving and reopening the tab redraws it from the one-device list, so the switch-device
        // row must stay hidden.
        click(main.findViewById(R.id.tv_service));
        click(main.findViewById(R.id.tv_my));
        assertFalse(screen(main).contains("切换设备"));

        // A second bound device: the row appears when the tab is shown again.
        BackendServer s = backend();
        BackendServer.User me = s.usersByMobile.get("13900003333");
        // The bound device exists only on the backend; the app learns of it when the tab is shown
        // again.
        MyDevices.bind(s, me, "13900003334");
        // Switching twice with pauses gives the device list request time to answer before the last
        // redisplay, which is the one that shows the row.
        click(main.findViewById(R.id.tv_service));
        settle(300);
        click(main.findViewById(R.id.tv_my));
        settle(300);
        click(main.findViewById(R.id.tv_service));
        click(main.findViewById(R.id.tv_my));
        waitFor("device row", () -> screen(main).contains("切换设备"));

        // Own profile: an empty nick is refused, a new one is kept by the server.
        Intent intent = new Intent(main, MyActivity.class);
        // The profile screen is built directly rather than reached through a row tap.
        MyActivity my = Robolectric.buildActivity(MyActivity.class, intent).setup().get();
        waitFor("profile", () -> screen(my).contains("昵称："));
        settle(650);
        click(my.findViewById(R.id.tvNickName));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input_message)).setText(" ");
        click(dialog.findViewById(R.id.iv_confirm));
        // A blank nickname is rejected with a prompt toast, and nothing is sent.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_input_message)).setText("老王");
        click(dialog.findViewById(R.id.iv_confirm));
        // Both the backend record and the profile text must carry the new nickname, which proves
        // the save went to the server and came back.
        waitFor("nick saved", () -> "老王".equals(me.info.get("name")) && screen(my).contains("昵称：老王"));

        // A memo goes to the server and comes back in the list.
        click(my.findViewById(R.id.tvAddMemo));
        Dialog memo = ShadowDialog.getLatestDialog();
        ((EditText) memo.findViewById(R.id.et_input_message)).setText("周三复查");
        click(memo.findViewById(R.id.iv_confirm));
        waitFor("memo listed", () -> screen(my).contains("· 周三复查"));

        click(my.findViewById(R.id.tvLogout));
        // Logout empties the stored jyo_token; the empty default means a removed key also passes.
        assertEquals("", SPUtils.getInstance().getString("jyo_token", ""));
        nextStarted(LoginActivity.class.getName());
    }

    @Test
    public void avatarPickedUploadedAndKept() throws Exception {
        MainActivity main = (MainActivity) StartApp.startToMain("13700003001", null).get();
        // Row 1 of the My tab opens the profile.
        tapMyRow(main, 1);
        MyActivity my = follow(MyActivity.class).get();
        waitFor("profile", () -> screen(my).contains("昵称："));
        click(my.findViewById(R.id.ivAvatar));
        // Answers the picker that the avatar tap started with RESULT_OK and a file URI for a
        // generated PNG, as a gallery would.
        shadowOf(my).receiveResult(shadowOf(my).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo())));
        BackendServer.User me = backend().usersByMobile.get("13700003001");
        // The stored avatar must be a URL under the backend's cos/files/ path, and it must equal
        // the avatar in UserManager's cached user info, so both the upload and the local copy are
        // checked.
        waitFor("avatar kept", () -> String.valueOf(me.info.get("avatar")).startsWith(backend().baseUrl() + "cos/files/")
                && me.info.get("avatar").equals(UserManager.getInstance().getUserInfo().avatar));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchDeviceLogsInAsTheOther() throws Exception {
        MainActivity main = (MainActivity) StartApp.startToMain("13700003002", null).get();
        BackendServer s = backend();
        // bind returns the second device's user, whose token is compared after the switch.
        BackendServer.User other = MyDevices.bind(s, s.usersByMobile.get("13700003002"), "13700003003");
        click(main.findViewById(R.id.tv_my));
        settle(300);
        click(main.findViewById(R.id.tv_service));
        click(main.findViewById(R.id.tv_my));
        waitFor("device row", () -> screen(main).contains("切换设备"));
        // Row 6 is the switch-device row, present only with two devices as waited for above.
        tapMyRow(main, 6);
        SwitchDeviceActivity devices = follow(SwitchDeviceActivity.class).get();
        RecyclerView list = devices.findViewById(R.id.recyclerview);
        waitFor("devices", () -> screen(devices).contains("用户3002") && screen(devices).contains("用户3003"));
        // Position 1 is the second device; tapping it logs in as that user.
        click(list.findViewHolderForAdapterPosition(1).itemView);
        // Passes only when the backend holds a token for the other user and the app has stored
        // that same token.
        waitFor("switched", () -> other.token != null && other.token.equals(SPUtils.getInstance().getString("jyo_token", "")));
        nextStarted(MainActivity.class.getName());
    }

    @Test
    public void aboutCacheVersionAndPushTap() throws Exception {
        MainActivity main = (MainActivity) StartApp.startToMain("13700003004", null).get();
        // Row 7 clears the cache and answers with a toast; row 8 opens About us.
        tapMyRow(main, 7);
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        tapMyRow(main, 8);
        AboutUsActivity about = follow(AboutUsActivity.class).get();
        // The screen text is the assert message, so a failure shows what was displayed.
        assertTrue(screen(about), screen(about).contains("v1.0.0"));

        // The server's package is newer (1.1.0): its download opens from the dialog.
        main.appVersionCheck();
        // The title view is checked for null first because the latest dialog may be another dialog
        // that lacks it.
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString().equals("发现新版本 1.1.0"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok));
        Intent download = shadowOf(main).getNextStartedActivity();
        // Earlier started activities are skipped until the ACTION_VIEW one, which carries the
        // package URL.
        while (!Intent.ACTION_VIEW.equals(download.getAction())) {
            download = shadowOf(main).getNextStartedActivity();
        }
        assertEquals("https://download.app.example/pension-1.1.0.apk", download.getDataString());

        // A tapped offline notification opens the app at its start, which goes on to the main screen.
        PushOpenActivity push = Robolectric.buildActivity(PushOpenActivity.class, new Intent()).setup().get();
        assertTrue(push.isFinishing());
        follow(SplashActivity.class);
        nextStarted(MainActivity.class.getName());
    }

    /**
     * Writes a 4×4 ARGB bitmap as face.png in the app cache directory and returns the file; each
     * call overwrites it, and the quality argument has no effect for PNG.
     */
    static File photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
