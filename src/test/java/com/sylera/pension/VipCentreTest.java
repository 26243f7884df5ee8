/*
 * Tests the VIP centre end to end against the backend. Each test logs in with its own mobile
 * number through StartApp.startToMain, opens the centre with vipCentre, then acts by clicks and
 * typing and polls with waitFor on toasts and texts. Membership changes come from redeem codes
 * made by VipMembership.code. They are checked both in the backend user's info map and in the
 * app's VipInfoManager. openCentre also stores the main screen in the field main, which redeemCode
 * needs later for its tab taps, so openCentre has to run first in each test.
 */
package com.sylera.pension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.ixrotec.common.manager.VipInfoManager;
import com.sylera.pension.ui.activity.GiftCardTypeListActivity;
import com.sylera.pension.ui.activity.MainActivity;
import com.sylera.pension.ui.activity.PurchaseRecordActivity;
import com.sylera.pension.ui.activity.VipBestowActivity;
import com.sylera.pension.ui.activity.VipDetailsActivity;
import com.sylera.pension.ui.activity.VipGiftActivity;
import com.sylera.pension.ui.activity.VipUpgradesActivity;
import com.sylera.pension.ui.dialog.ConsentAgreementDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;
import backend.ContactsFamily;
import backend.VipMembership;

/**
 * The VIP centre: what it shows, a benefit tile, redeeming a code, buying or renewing the diamond
 * membership (never paid: no WeChat here), and its records, give and gift screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1800dp")
public class VipCentreTest extends AppTestBase {

    @Test
    public void centreOfNonMemberAndBenefitTile() throws Exception {
        // A fresh number has no vipLevel in the backend, so the centre shows the non-member title,
        // the invitation line and the yearly price.
        VipUpgradesActivity centre = openCentre("13700001001");
        assertEquals("小蓝船VIP", text(centre, R.id.vip_tv));
        assertEquals("会员可享视频问诊等多项权益", text(centre, R.id.vip_bottom_tv));
        assertEquals("¥198/年", text(centre, R.id.tvPrice));
        String shown = screen(centre);
        assertTrue(shown, shown.contains("小蓝船会员权益") && shown.contains("权益说明")
                && shown.contains("订购小蓝船钻石会员即可尊享以下权益"));

        // The jumpType-6 tile opens the details, paging through the jumpType-6 items only.
        RecyclerView menu = centre.findViewById(R.id.mRecyclerMenuView);
        // Adapter position 3 is the fourth tile of the menu; findViewHolderForAdapterPosition
        // returns null if that row is not laid out, and the tall screen set in @Config keeps it
        // laid out.
        click(menu.findViewHolderForAdapterPosition(3).itemView);
        VipDetailsActivity details = follow(VipDetailsActivity.class).get();
        assertEquals("权益说明", text(details, R.id.tvTitle));
        // One item means the details screen pages only through the menu entries of the tile's own
        // jumpType.
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void redeemCode() throws Exception {
        String mobile = "13700001002";
        VipUpgradesActivity centre = openCentre(mobile);
        BackendServer.User me = backend().usersByMobile.get(mobile);
        Dialog input = openRedeem();
        click(input.findViewById(R.id.tv_dialog_ok));
        // Confirming an empty input only toasts; the backend user gets no vipLevel, as the next
        // line checks.
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        assertNull(me.info.get("vipLevel"));

        // A 365-day code; the expected line is built from the expiry the backend stored, so the
        // check holds on any run date.
        redeem(input, VipMembership.code(backend(), 365));
        String until = "钻石将于" + TimeUtils.millis2String((Long) me.info.get("vipExpireTime"), "yyyy/MM/dd") + "到期";
        assertEquals(99, me.info.get("vipLevel"));
        waitFor("the centre of a member", () -> until.equals(text(centre, R.id.vip_bottom_tv))
                && "小蓝船钻石会员".equals(text(centre, R.id.vip_tv)));
        // The app-side cache must agree with the backend, not just the centre's text.
        assertEquals(99, VipInfoManager.getInstance().getVipInfo().vipLevel);
        // A successful redeem closes the dialog.
        assertFalse(input.isShowing());

        // Lapsed: level 0 with a past expiry, which the line names by the membership's short name.
        VipMembership.lapse(backend(), mobile, 2);
        // Built after lapse, because lapse rewrites vipExpireTime in the same info map.
        String lapsed = "小蓝船将于" + TimeUtils.millis2String((Long) me.info.get("vipExpireTime"), "yyyy/MM/dd") + "到期";
        // Switching to another tab and back to My is what the test uses to make the app read the
        // membership again; the wait below checks that VipInfoManager has caught up.
        click(main.findViewById(R.id.tv_service));
        click(main.findViewById(R.id.tv_my));
        waitFor("the lapse", () -> VipInfoManager.getInstance().getVipInfo().vipLevel == 0);
        // A new centre is built, since the first one still holds the member texts it showed before
        // the lapse.
        VipUpgradesActivity again = Robolectric.buildActivity(VipUpgradesActivity.class).setup().get();
        assertEquals("小蓝船VIP", text(again, R.id.vip_tv));
        assertEquals(lapsed, text(again, R.id.vip_bottom_tv));
    }

    @Test
    public void buyAndRenewalWindow() throws Exception {
        String mobile = "13700001003";
        VipUpgradesActivity centre = openCentre(mobile);
        BackendServer.User me = backend().usersByMobile.get(mobile);

        // Consent first; its OK ticks the box and buys: the order is kept unpaid, as WeChat is missing.
        click(centre.findViewById(R.id.linSend));
        // Tapping buy without having agreed shows the consent dialog first, and no order exists
        // yet.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConsentAgreementDialog);
        assertEquals(0, VipMembership.orders(backend(), mobile).size());
        settle(650);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok));
        // Lets the main looper run for 600 ms of fake time after the OK, so the order request can
        // go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Both conditions are needed: the backend stores the order, and paying then stops at the
        // missing WeChat app.
        waitFor("an order", () -> VipMembership.orders(backend(), mobile).size() == 1
                && "微信未安装,请安装微信".equals(ShadowToast.getTextOfLatestToast()));
        // Status 0 is the unpaid order; the user stays without a level.
        assertEquals(0, VipMembership.orders(backend(), mobile).get(0).get("status"));
        assertNull(me.info.get("vipLevel"));

        // A member with 10 days left may renew; with more than 30 left is refused.
        redeem(openRedeem(), VipMembership.code(backend(), 10));
        waitFor("member", () -> "小蓝船钻石会员".equals(text(centre, R.id.vip_tv)));
        settle(650);
        click(centre.findViewById(R.id.linSend));
        // With 10 days left, a second buy is allowed and makes a second order.
        waitFor("a second order", () -> VipMembership.orders(backend(), mobile).size() == 2);

        // A 365-day code leaves well over 30 days, so the next buy must be refused.
        redeem(openRedeem(), VipMembership.code(backend(), 365));
        String until = "钻石将于" + TimeUtils.millis2String((Long) me.info.get("vipExpireTime"), "yyyy/MM/dd") + "到期";
        waitFor("a year more", () -> until.equals(text(centre, R.id.vip_bottom_tv)));
        settle(650);
        click(centre.findViewById(R.id.linSend));
        // The refusal is a toast. The unchanged count of 2 after the pause below shows that no
        // order request was sent.
        assertEquals("您的会员尚在有效期内，到期前30日可提前续费", ShadowToast.getTextOfLatestToast());
        settle(500);
        assertEquals(2, VipMembership.orders(backend(), mobile).size());
    }

    @Test
    public void recordsGiveAndGift() throws Exception {
        VipUpgradesActivity centre = openCentre("13700001004");
        // A 30-day code, so the purchase records list a redeem row of 30 days.
        redeem(openRedeem(), VipMembership.code(backend(), 30));
        waitFor("member", () -> "小蓝船钻石会员".equals(text(centre, R.id.vip_tv)));

        settle(650);
        click(centre.findViewById(R.id.tv_record));
        PurchaseRecordActivity records = follow(PurchaseRecordActivity.class).get();
        waitFor("the redeem row", () -> screen(records).contains("兑换/30天"));

        settle(650);
        // The centre is tapped while the records screen is on top; under Robolectric the views of
        // a covered activity still take clicks.
        click(centre.findViewById(R.id.tv_zz));
        VipBestowActivity give = follow(VipBestowActivity.class).get();
        click(give.findViewById(R.id.tv_give));
        // An empty mobile only toasts.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(give, R.id.et_mobile, "13700001098");
        click(give.findViewById(R.id.tv_give));
        // A number the backend does not know ends in the failure text on the screen itself.
        waitFor("unknown mobile", () -> "赠送失败".equals(text(give, R.id.tv_result)));
        // ContactsFamily.user registers this number with the backend so that the give can go
        // through.
        BackendServer.User friend = ContactsFamily.user(backend(), "13700001005", "小李");
        type(give, R.id.et_mobile, "13700001005");
        click(give.findViewById(R.id.tv_give));
        // The gift's share goes to WeChat, which is missing here.
        waitFor("the gift's share", () -> "微信未安装,请安装微信".equals(toast()));
        // After a known number, the result line stays empty and the friend has no vipLevel yet.
        assertEquals("", text(give, R.id.tv_result));
        assertNull(friend.info.get("vipLevel"));

        settle(650);
        click(centre.findViewById(R.id.linSendJr));
        VipGiftActivity gift = follow(VipGiftActivity.class).get();
        assertEquals("赠送家人", text(gift, R.id.tvTitle));
        click(gift.findViewById(R.id.tv_give));
        // The give button of the family gift screen must start the card catalogue next.
        nextStarted(GiftCardTypeListActivity.class.getName());
    }

    /** Logs in and opens the VIP centre from the VIP card of the My tab. */
    private MainActivity main;

    private VipUpgradesActivity openCentre(String mobile) throws Exception {
        // A null stream makes startToMain print nothing.
        main = (MainActivity) StartApp.startToMain(mobile, null).get();
        return vipCentre(main);
    }

    /** The catalogue's "兑换" dialog. */
    private static Dialog openRedeem() {
        // The redeem dialog lives on the card catalogue, so a separate catalogue activity is built
        // for each redeem, apart from the centre.
        GiftCardTypeListActivity cards = Robolectric.buildActivity(GiftCardTypeListActivity.class).setup().get();
        settle(650);
        click(cards.findViewById(R.id.tvRight));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The code is set straight into the field. The wait relies on the latest toast, so it passes
     * as soon as any toast starting with the success text is the newest one.
     */
    private static void redeem(Dialog input, String code) {
        ((EditText) input.findViewById(R.id.et_dialog_input)).setText(code);
        settle(650);
        click(input.findViewById(R.id.tv_dialog_ok));
        waitFor("redeemed", () -> ShadowToast.getTextOfLatestToast().startsWith("兑换成功"));
    }

    private static String text(android.app.Activity activity, int id) {
        // Throws if the id is missing or not a TextView, which fails the test.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
