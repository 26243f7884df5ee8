package com.sylera.pension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.sylera.pension.ui.activity.DoctorVideoActivity;
import com.sylera.pension.ui.activity.LoginActivity;
import com.sylera.pension.ui.activity.MainActivity;
import com.sylera.pension.ui.activity.MyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import backend.BackendServer;
import backend.MyDevices;

/**
 * The My tab: its rows (the device row only with more than one device), the own profile with its
 * edits and logout, and the video doctor's quota line.
 */
@RunWith(RobolectricTestRunner.class)
// Tall enough for every row of the My tab (the VIP card alone fills most of the default screen).
@Config(qualifiers = "w411dp-h1800dp")
public class MyTabTest extends AppTestBase {

    @Test
    public void myTabProfileAndLogout() throws Exception {
        MainActivity main = (MainActivity) StartApp.startToMain("13900003333", null).get();
        click(main.findViewById(R.id.tv_my));
        waitFor("my rows", () -> screen(main).contains("我的订单"));
        assertFalse(screen(main).contains("切换设备"));

        // A second bound device: the row appears when the tab is shown again.
        BackendServer s = backend();
        BackendServer.User me = s.usersByMobile.get("13900003333");
        MyDevices.bind(s, me, "13900003334");
        click(main.findViewById(R.id.tv_service));
        settle(300);
        click(main.findViewById(R.id.tv_my));
        settle(300);
        click(main.findViewById(R.id.tv_service));
        click(main.findViewById(R.id.tv_my));
        waitFor("device row", () -> screen(main).contains("切换设备"));

        // Own profile: an empty nick is refused, a new one is kept by the server.
        Intent intent = new Intent(main, MyActivity.class);
        MyActivity my = Robolectric.buildActivity(MyActivity.class, intent).setup().get();
        waitFor("profile", () -> screen(my).contains("昵称："));
        settle(650);
        click(my.findViewById(R.id.tvNickName));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input_message)).setText(" ");
        click(dialog.findViewById(R.id.iv_confirm));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_input_message)).setText("老王");
        click(dialog.findViewById(R.id.iv_confirm));
        waitFor("nick saved", () -> "老王".equals(me.info.get("name")) && screen(my).contains("昵称：老王"));

        click(my.findViewById(R.id.tvLogout));
        assertEquals("", SPUtils.getInstance().getString("jyo_token", ""));
        nextStarted(LoginActivity.class.getName());
    }

    @Test
    public void doctorQuotaShown() throws Exception {
        StartApp.startToMain("13900004444", null);
        DoctorVideoActivity doctor = Robolectric.buildActivity(DoctorVideoActivity.class,
                new Intent().putExtra("serviceId", 1001)).setup().get();
        waitFor("quota line", () -> doctor.findViewById(R.id.tvQuota).getVisibility() == View.VISIBLE
                || ((TextView) doctor.findViewById(R.id.tvContent)).getText().toString().startsWith("咨询医生"));
    }
}
