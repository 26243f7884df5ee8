package com.sylera.pension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.ixrotec.common.Constants;
import com.ixrotec.common.manager.UserManager;
import com.sylera.pension.ui.activity.DoctorTypeListActivity;
import com.sylera.pension.ui.activity.DoctorVideoActivity;
import com.sylera.pension.ui.activity.HeHuanFamilyUserActivity;
import com.sylera.pension.ui.activity.OnSiteGoodsPayActivity;
import com.sylera.pension.ui.activity.WebViewActivity;
import com.sylera.pension.ui.dialog.ConsentAgreementDialog;
import com.sylera.pension.ui.dialog.NameAndIdCardDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.DoctorConsults;
import backend.DoctorFamily;
import backend.VipMembership;

/**
 * The video doctor (service 2): service info and the month's quota, the records list, consent with
 * its agreement link, the ID card, the call (which the stand-in fails) and the paid path once the
 * quota is used up; the family members of the top-right entry.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorVideoTest extends AppTestBase {

    @Test
    public void freeCallThenPaidWhenQuotaUsed() throws Exception {
        String mobile = "13700003040";
        // The My tab loads the user's limits (each month's free consultations).
        FragmentActivity main = (FragmentActivity) StartApp.startToMain(mobile, null).get();
        click(main.findViewById(R.id.tv_my));
        // The cached "userConfig" is the sign that the limits have loaded.
        waitFor("limits", () -> !SPUtils.getInstance().getString("userConfig", "").isEmpty());
        // Granted before the call, so it is not held up at permission prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constants.PREMISSIONS_CAMERA_NEW);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constants.PREMISSIONS_READ_WRITE_NEW);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constants.PREMISSIONS_RECORD_AUDIO_NEW);
        // The doctor list of the service tab says what the doctor screen says.
        click(main.findViewById(R.id.tv_service));
        waitFor("service cards", () -> cards(main).getAdapter().getItemCount() > 0);
        tapCard(cards(main), 2);
        DoctorTypeListActivity list = follow(DoctorTypeListActivity.class).get();
        // The list shows the same remaining count the doctor screen shows.
        waitFor("list quota", () -> screen(list).contains("本月还剩1次"));
        click(holder(list.findViewById(R.id.recyclerview), 0).itemView.findViewById(R.id.relBtnWz));
        ActivityController<DoctorVideoActivity> controller = follow(DoctorVideoActivity.class);
        DoctorVideoActivity doctor = controller.get();
        waitFor("quota line", () -> text(doctor, R.id.tvQuota).equals("本月还可免费用1次"));
        assertEquals("视频问诊", text(doctor, R.id.tvTitle));
        assertEquals("每月限1次", text(doctor, R.id.tvDuration));
        // With no consultations yet the records show their empty view.
        waitFor("records (none yet)", () -> doctor.findViewById(R.id.linEmptyView).getVisibility() == View.VISIBLE);

        // Back from another screen the limit is checked again; the quota line stays.
        controller.pause().resume();
        settle(500);
        assertEquals(View.VISIBLE, doctor.findViewById(R.id.tvQuota).getVisibility());

        // Consent first, with its link to the agreement page.
        click(doctor.findViewById(R.id.relNowWz));
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof ConsentAgreementDialog);
        TextView content = consent.findViewById(R.id.tv_content);
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        Intent page = nextStarted(WebViewActivity.class.getName());
        assertEquals("https://h5.app.example/doctor.html", page.getStringExtra(WebViewActivity.INTENT_URL));
        assertEquals("视频问诊知情同意书", page.getStringExtra(WebViewActivity.INTENT_TITLE));

        // OK ticks the box and goes on: the free call needs the ID card first.
        SPUtils.getInstance().remove("hehuanuser");
        click(consent.findViewById(R.id.tv_dialog_ok));
        // Confirming consent also ticks the agree box on the page.
        assertTrue(((CheckBox) doctor.findViewById(R.id.agree_cb)).isChecked());
        waitFor("ID card dialog", () -> ShadowDialog.getLatestDialog() instanceof NameAndIdCardDialog);
        Dialog id = ShadowDialog.getLatestDialog();
        ((EditText) id.findViewById(R.id.etName)).setText("王小明");
        ((EditText) id.findViewById(R.id.etIdCard)).setText("110105194912310021");
        click(id.findViewById(R.id.tvConfirm));
        // This number is refused on the dialog itself: the toast is there without waiting.
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        ((EditText) id.findViewById(R.id.etIdCard)).setText("11010519491231002x");
        click(id.findViewById(R.id.tvConfirm));
        BackendServer.User me = backend().usersByMobile.get(mobile);
        // A lower-case "x" is accepted and kept upper-case; the dialog closes once it is saved.
        waitFor("ID card kept", () -> "11010519491231002X".equals(me.info.get("idCard")) && !id.isShowing());

        // Start now: signed in to HeHuan for the call, which the stand-in answers with failure.
        Dialog start = ShadowDialog.getLatestDialog();
        assertEquals("认证成功", ((TextView) start.findViewById(R.id.tv_dialog_title)).getText().toString());
        click(start.findViewById(R.id.tv_dialog_ok));
        // The cached HeHuan user holds "hh-" followed by the app token.
        waitFor("call signed in", () -> SPUtils.getInstance().getString("hehuanuser", "").contains("hh-" + me.token));
        settle(300);
        // After the failed call no dialog is left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The month's consultation used: the line shows the price and the consult goes to payment.
        DoctorConsults.made(backend(), mobile);
        // A new page reads the used-up quota from the server.
        DoctorVideoActivity again = open().get();
        waitFor("price line", () -> text(again, R.id.tvQuota).equals("本月次数已用尽，付费问诊10.00元/次"));
        // The box is ticked by hand on the new page; the settle keeps the consult tap out of the
        // tap window.
        click(again.findViewById(R.id.agree_cb));
        settle(650);
        click(again.findViewById(R.id.relNowWz));
        Intent pay = nextStarted(OnSiteGoodsPayActivity.class.getName());
        // The goods sent to payment have id 2; the word boundary keeps ids such as 20 from
        // matching.
        assertTrue(pay.getStringExtra("goodsBean"), pay.getStringExtra("goodsBean").matches(".*\"id\":2\\b.*"));
    }

    @Test
    public void familyMembersAreListedAndRemoved() throws Exception {
        String mobile = "13700008002";
        // The My tab loads the config; a membership redeemed elsewhere reaches the app as an IM
        // notice (4028), on which it loads the member's config (hhShareButton: the family entry).
        click(StartApp.startToMain(mobile, null).get().findViewById(R.id.tv_my));
        waitFor("limits", () -> !SPUtils.getInstance().getString("userConfig", "").isEmpty());
        // Without a membership there is no family entry.
        assertFalse(UserManager.getInstance().getConfigInfo().hhShareButton);
        VipMembership.redeem(backend(), mobile, VipMembership.code(backend(), 365));
        BackendServer.User me = backend().usersByMobile.get(mobile);
        DoctorFamily.add(backend(), me, "13700008003");
        DoctorFamily.add(backend(), me, "13700008004");
        waitFor("member config", () -> UserManager.getInstance().getConfigInfo() != null
                && UserManager.getInstance().getConfigInfo().hhShareButton);
        // The family entry in the top-right shows only when hhShareButton is set.
        View family = open().get().findViewById(R.id.tvRight);
        assertEquals(View.VISIBLE, family.getVisibility());
        click(family);
        HeHuanFamilyUserActivity members = follow(HeHuanFamilyUserActivity.class).get();
        waitFor("members", () -> screen(members).contains("用户8003") && screen(members).contains("用户8004"));
        RecyclerView rows = members.findViewById(R.id.recyclerview);
        click(holder(rows, 0).itemView.findViewById(R.id.right_remove_tv));
        waitFor("removed", () -> !screen(members).contains("用户8003") && screen(members).contains("用户8004"));
        // The removal reaches the server: one member remains.
        assertEquals(1, DoctorFamily.members(backend(), me).size());
        // The last slot invites one more through WeChat, which is missing here.
        click(holder(rows, rows.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.tvAddUser));
        waitFor("the invitation", () -> "微信未安装,请安装微信".equals(toast()));
    }

    /**
     * The extra serviceId 2 opens the video doctor directly, without the service tab.
     */
    private static ActivityController<DoctorVideoActivity> open() {
        return Robolectric.buildActivity(DoctorVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DoctorVideoActivity.class).putExtra("serviceId", 2)).setup();
    }

    private static String text(DoctorVideoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
