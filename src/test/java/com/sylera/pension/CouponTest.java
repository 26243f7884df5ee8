/*
 * Walks the coupon screens through real taps: myCoupons logs in, taps the coupons row of the My
 * tab and builds the list screen from the intent that tap started. Data loads asynchronously, so
 * each check waits on the screen's text; to change what the list shows, a test marks coupons used
 * on the backend and pauses and resumes the list so it loads again.
 */
package com.sylera.pension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylera.pension.ui.activity.MyCouponHistoryListActivity;
import com.sylera.pension.ui.activity.MyCouponListActivity;
import com.sylera.pension.ui.activity.ServiceGoodsActivity;
import com.sylera.pension.ui.dialog.CouponUserRulesDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import backend.BackendServer;
import backend.GiftCardOrders;

/**
 * My coupons from the My tab: the list, a coupon's rules sheet, "use" to the goods it applies to,
 * the history of used ones and the empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponTest extends AppTestBase {

    /**
     * Row 0 shows a cash coupon as ¥10 and row 1 a discount as 8折; with no coupon used yet there
     * is no history footer.
     */
    @Test
    public void couponsRulesAndUse() throws Exception {
        ActivityController<MyCouponListActivity> controller = myCoupons("13700002011");
        MyCouponListActivity coupons = controller.get();
        waitFor("coupons", () -> screen(coupons).contains("家电维修8折"));
        RecyclerView list = coupons.findViewById(R.id.recyclerview);
        assertEquals("¥10", ((TextView) holder(list, 0).itemView.findViewById(R.id.price_tv)).getText().toString());
        assertEquals("8折", ((TextView) holder(list, 1).itemView.findViewById(R.id.price_tv)).getText().toString());
        assertFalse(screen(coupons).contains("查看历史卡券"));

        // The discount coupon's rules: no threshold, its notes on two lines.
        click(holder(list, 1).itemView.findViewById(R.id.desc_tv));
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules instanceof CouponUserRulesDialog && rules.isShowing());
        assertEquals("无门槛", text(rules, R.id.man_jian_tv));
        assertEquals("8", text(rules, R.id.price_tv));
        assertEquals("无门槛\n每单限用一张", text(rules, R.id.user_xz_tv));
        rules.dismiss();

        // "Use" on the cleaning coupon: the goods it applies to.
        settle(650);
        click(holder(list, 0).itemView.findViewById(R.id.use_tv));
        // Use starts the goods screen with the coupon's id, 1 for row 0; building the screen from
        // that same intent lets its list be checked: two services present, one absent.
        Intent use = nextStarted(ServiceGoodsActivity.class.getName());
        assertEquals(1, use.getIntExtra("couponId", 0));
        ServiceGoodsActivity goods = Robolectric.buildActivity(ServiceGoodsActivity.class, use).setup().get();
        waitFor("goods", () -> screen(goods).contains("家电维修"));
        assertTrue(screen(goods), screen(goods).contains("可用服务") && screen(goods).contains("家庭保洁") && !screen(goods).contains("上门陪诊"));
    }

    @Test
    public void usedCouponsInHistoryAndEmptyList() throws Exception {
        String phone = "13700002012";
        ActivityController<MyCouponListActivity> controller = myCoupons(phone);
        MyCouponListActivity coupons = controller.get();
        waitFor("coupons", () -> screen(coupons).contains("家电维修8折"));

        BackendServer.User me = backend().usersByMobile.get(phone);
        // Marks coupon 1 used on the backend; pausing and resuming the list makes it load again,
        // after which the used coupon leaves the list and the history footer appears.
        GiftCardOrders.useCoupons(backend(), me, 1);
        controller.pause().resume();
        waitFor("history footer", () -> screen(coupons).contains("查看历史卡券") && !screen(coupons).contains("保洁满50减10"));
        click(coupons.findViewById(R.id.look_all_coupon_history));
        // follow builds the history screen from the intent the footer tap started.
        MyCouponHistoryListActivity history = follow(MyCouponHistoryListActivity.class).get();
        waitFor("used coupon", () -> screen(history).contains("保洁满50减10"));
        assertFalse(screen(history).contains("家电维修8折"));

        // Using coupon 2 as well leaves no unused coupon, so the list shows its empty text.
        GiftCardOrders.useCoupons(backend(), me, 2);
        controller.pause().resume();
        waitFor("empty view", () -> screen(coupons).contains("暂无卡券"));
    }

    /** From the My tab's coupon row to my coupons. */
    private static ActivityController<MyCouponListActivity> myCoupons(String phone) throws Exception {
        tapMyRow(StartApp.startToMain(phone, null).get(), 15);
        ActivityController<MyCouponListActivity> controller = Robolectric.buildActivity(MyCouponListActivity.class,
                nextStarted(MyCouponListActivity.class.getName())).setup();
        // Lets the debounce window pass, so the test's first tap on this screen is not dropped.
        settle(650);
        return controller;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
