/*
 * Exercises the service tab and the screens it leads to against the fake backend. Each test starts
 * from serviceTab, or from the main screen for the reminder. It walks the UI with the shared
 * helpers (tapCard, follow, holder, waitFor, screen), and the private helpers at the bottom chain
 * the common routes. The route runs from the goods card to a goods detail, then the order form,
 * address picking and the pay screen. Results are checked in two places: on screen, and through
 * ServiceProvider's view of the backend's orders, complaints and emergencies. Orders cannot be
 * paid without WeChat, so each order stops at the pay step and stays unpaid on the server.
 */
package com.sylera.pension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.ixrotec.common.Constants;
import com.sylera.pension.ui.activity.AddEditAddressActivity;
import com.sylera.pension.ui.activity.AddReminderActivity;
import com.sylera.pension.ui.activity.AddressListActivity;
import com.sylera.pension.ui.activity.DoctorTypeListActivity;
import com.sylera.pension.ui.activity.EmergencyHelpActivity;
import com.sylera.pension.ui.activity.GoodsDetailActivity;
import com.sylera.pension.ui.activity.ListenAttentivelyActivity;
import com.sylera.pension.ui.activity.MainActivity;
import com.sylera.pension.ui.activity.MapActivity;
import com.sylera.pension.ui.activity.OnSiteGoodsPayActivity;
import com.sylera.pension.ui.activity.OnSiteOrderComplaintActivity;
import com.sylera.pension.ui.activity.OrderDetailsActivity;
import com.sylera.pension.ui.activity.OrderListActivity;
import com.sylera.pension.ui.activity.ServiceGoodsActivity;
import com.sylera.pension.ui.activity.SubmitOrderActivity;
import com.sylera.pension.ui.fragment.EmergencyHelpSuccessFragment;
import com.sylera.pension.ui.view.AppMainBootomBar;
import com.sylera.pension.ui.view.star_view.StarView;
import com.sylera.pension.util.MapUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.ListenerCalls;
import backend.ServiceProvider;

/**
 * The service tab and what it opens: goods, their price, ordering and paying, orders, addresses,
 * emergency help with its map; each reached from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends AppTestBase {

    @Test
    public void serviceTabCardsOpenTheirScreens() throws Exception {
        MainActivity main = serviceTab("13800010001");
        RecyclerView list = cards(main);
        // The card's label contains a line break between its two words, so the expected text
        // includes one.
        assertTrue(screen(main), screen(main).contains("上门\n服务"));

        // Cards are tapped by adapter position: 1 goods list, 2 doctor services, 5 emergency help,
        // 6 one goods detail, 7 listening calls.
        tapCard(list, 1);
        // The default of 0 makes a missing typeId extra fail against 1.
        assertEquals(1, nextStarted(ServiceGoodsActivity.class.getName()).getIntExtra("typeId", 0));
        tapCard(list, 2);
        DoctorTypeListActivity doctors = follow(DoctorTypeListActivity.class).get();
        waitFor("doctor services", () -> screen(doctors).contains("立即咨询"));
        tapCard(list, 6);
        assertEquals("2001", nextStarted(GoodsDetailActivity.class.getName()).getStringExtra("serviceId"));
        // The listening card lists the user's calls to listeners: a waiting one shows how long it
        // waits, only a state -1 one offers to call back.
        ListenerCalls.called(backend(), backend().usersByMobile.get("13800010001"), "13700008001", 0);
        // The second call uses state -1, the only state that should offer a call back.
        ListenerCalls.called(backend(), backend().usersByMobile.get("13800010001"), "13700008005", -1);
        tapCard(list, 7);
        ListenAttentivelyActivity listen = follow(ListenAttentivelyActivity.class).get();
        waitFor("consults", () -> screen(listen).contains("用户8001") && screen(listen).contains("用户8005"));
        assertTrue(screen(listen), screen(listen).contains("5分钟"));
        RecyclerView rows = listen.findViewById(R.id.recyclerview);
        // Rows without nickname text are skipped. For each other row, the call-back view tvHb must
        // be visible exactly when the nickname is that of the state -1 listener.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = holder(rows, i).itemView;
            TextView nick = row.findViewById(R.id.tvContent);
            if (nick != null && nick.length() > 0) {
                assertEquals(nick.getText().toString(), "用户8005".equals(nick.getText().toString()),
                        row.findViewById(R.id.tvHb).getVisibility() == View.VISIBLE);
            }
        }

        // Without the location permission, emergency help and the weather ask for it first. The
        // tab's own request for it, made when it was shown, is not the card's.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // Without the permission, the tap shows a dialog and starts nothing.
        tapCard(list, 5);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constants.PREMISSIONS_LOCATIONCLICK);
        tapCard(list, 5);
        nextStarted(EmergencyHelpActivity.class.getName());
        // The weather and exercise views sit inside cards found through position(list, ...). The
        // activity each one starts is matched by class name string.
        click(holder(list, position(list, -1)).itemView.findViewById(R.id.weather_ly));
        nextStarted("com.sylera.pension.ui.activity.WeatherActivity");
        click(holder(list, position(list, 4)).itemView.findViewById(R.id.relCover));
        nextStarted("com.sylera.pension.ui.activity.ExerciseActivity");
    }

    @Test
    public void totalPriceFromTheServerWithAndWithoutCoupon() throws Exception {
        MainActivity main = serviceTab("13800010002");
        // Opens the cleaning goods through the goods card, as the goods helper below does.
        GoodsDetailActivity cleaning = goods(main, "家庭保洁");
        // 99.00 less the cash coupon of 10.00 that the server picked.
        waitFor("price", () -> text(cleaning, R.id.totalPrice).equals("¥ 89.00"));
        assertEquals("优惠减 ¥10.00", text(cleaning, R.id.you_hui_price));
        assertEquals(View.VISIBLE, cleaning.findViewById(R.id.you_hui_price_ly).getVisibility());
        ((com.ixrotec.common.view.GoodsNumberPickerView) cleaning.findViewById(R.id.numPick)).setCurrentNum(3);
        waitFor("price of 3", () -> text(cleaning, R.id.totalPrice).equals("¥ 287.00"));

        // The check-up has no coupon: the full price and no discount row.
        tapCard(cards(main), 6);
        GoodsDetailActivity checkup = follow(GoodsDetailActivity.class).get();
        waitFor("price", () -> text(checkup, R.id.totalPrice).equals("¥ 199.00"));
        // With no coupon, the discount row is gone rather than showing zero.
        assertEquals(View.GONE, checkup.findViewById(R.id.you_hui_price_ly).getVisibility());
    }

    @Test
    public void orderIsSavedAndStaysUnpaidWithoutWeChat() throws Exception {
        String phone = "13800010003";
        MainActivity main = serviceTab(phone);
        SubmitOrderActivity submit = submit(goods(main, "家庭保洁"));
        click(submit.findViewById(R.id.tvSubmit));
        // Submitting with no address picked is refused with a toast before any order is made.
        assertEquals("请选择服务地址", toast());
        pickNewAddress(submit, "王五", "13911112222", "北京市朝阳区一号");
        waitFor("address", () -> screen(submit).contains("北京市朝阳区一号"));
        // The form's total matches the 89.00 from the detail screen.
        assertTrue(screen(submit), screen(submit).contains("合计 ¥ 89.00"));
        click(submit.findViewById(R.id.tvSubmit));

        OnSiteGoodsPayActivity pay = follow(OnSiteGoodsPayActivity.class).get();
        assertTrue(screen(pay), screen(pay).contains("¥ 89.00"));
        click(pay.findViewById(R.id.tvPay));
        long uid = backend().usersByMobile.get(phone).uid;
        // The not-installed toast comes at the pay step, and by then the order already exists on
        // the backend.
        waitFor("the WeChat answer", () -> "微信未安装,请安装微信".equals(toast()));
        List<Map<String, Object>> orders = ServiceProvider.orders(backend(), uid);
        assertEquals(1, orders.size());
        // Status 0 is the unpaid order. The money is stored in cents as a Long, so 89.00 is 8900L.
        assertEquals(0, orders.get(0).get("orderStatus"));
        assertEquals(8900L, orders.get(0).get("totalMoney"));
        assertEquals("王五", orders.get(0).get("receiveName"));
    }

    @Test
    public void ordersListDetailCancelComplaintAndCountdown() throws Exception {
        String phone = "13800010004";
        MainActivity main = serviceTab(phone);
        long uid = backend().usersByMobile.get(phone).uid;
        order(main, "家庭保洁", true);
        order(main, "家电维修", false);

        OrderListActivity orders = myOrders(main);
        // Both orders must be listed before a row is tapped by position.
        waitFor("orders", () -> screen(orders).contains("家电维修") && screen(orders).contains("家庭保洁"));
        RecyclerView rows = orders.findViewById(R.id.recyclerview);
        // Row 0 is the repair order even though it was placed second.
        click(holder(rows, 0).itemView);
        OrderDetailsActivity repair = follow(OrderDetailsActivity.class).get();
        // The title starts with the unpaid label followed by a countdown, whose first digit here
        // is 1.
        waitFor("countdown", () -> text(repair, R.id.tvTitle).startsWith("待支付 1"));
        assertEquals(View.VISIBLE, repair.findViewById(R.id.go_pay).getVisibility());

        click(repair.findViewById(R.id.tv_ts));
        OnSiteOrderComplaintActivity complaint = follow(OnSiteOrderComplaintActivity.class).get();
        click(complaint.findViewById(R.id.tvSubmit));
        assertEquals("请输入投诉内容", toast());
        type(complaint, R.id.etContent, "师傅还没联系我");
        click(complaint.findViewById(R.id.tvSubmit));
        waitFor("complaint sent", () -> "建议发送成功，请等待处理".equals(toast()));
        // The newest entry in the backend's complaint list must carry the text just typed.
        assertEquals("师傅还没联系我", ServiceProvider.advice(backend()).get(ServiceProvider.advice(backend()).size() - 1).get("content"));

        click(repair.findViewById(R.id.tv_cancleorder));
        // Cancelling needs the confirm dialog's OK; the detail then closes itself.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok));
        waitFor("cancelled", () -> repair.isFinishing());
        List<Map<String, Object>> kept = ServiceProvider.orders(backend(), uid);
        // In the backend's own list the repair order is index 1, the reverse of the screen's rows.
        assertEquals(-1, kept.get(1).get("orderStatus"));

        // When the time to pay has run out, the open detail cancels the order and goes back.
        ServiceProvider.expire(backend(), (long) kept.get(0).get("id"));
        click(holder(rows, 1).itemView);
        OrderDetailsActivity cleaning = follow(OrderDetailsActivity.class).get();
        waitFor("cancelled on time out", () -> cleaning.isFinishing());
        // The order map read before expiry must now show status -1.
        assertEquals(-1, kept.get(0).get("orderStatus"));
    }

    @Test
    public void doneOrderIsRatedWithTheTappedStars() throws Exception {
        String phone = "13800010005";
        MainActivity main = serviceTab(phone);
        order(main, "家庭保洁", true);
        long uid = backend().usersByMobile.get(phone).uid;
        Map<String, Object> order = ServiceProvider.orders(backend(), uid).get(0);
        // finish marks the order done on the backend, so the list shows it as completed.
        ServiceProvider.finish(backend(), (long) order.get("id"));

        OrderListActivity orders = myOrders(main);
        waitFor("orders", () -> screen(orders).contains("已完成"));
        click(holder(orders.findViewById(R.id.recyclerview), 0).itemView);
        OrderDetailsActivity detail = follow(OrderDetailsActivity.class).get();
        waitFor("rating shown", () -> detail.findViewById(R.id.tv_pj).isShown());
        StarView stars = detail.findViewById(R.id.start_view);
        // Position 2 is the third star, so three stars light up: the tapped one and those before
        // it.
        tap(stars, 2);
        assertEquals(3, litStars(stars));
        click(detail.findViewById(R.id.tv_pj));
        waitFor("rated", () -> "评价成功".equals(toast()));
        // The backend stores the score from the lit stars.
        assertEquals(3, order.get("score"));
        assertFalse(detail.findViewById(R.id.tv_pj).isShown());
        // A rated order keeps its stars.
        tap(stars, 4);
        assertEquals(3, litStars(stars));
    }

    @Test
    public void addressesAreCheckedAddedDefaultedAndDeleted() throws Exception {
        MainActivity main = serviceTab("13800010006");
        SubmitOrderActivity submit = submit(goods(main, "家庭保洁"));
        click(submit.findViewById(R.id.linAddress));
        AddressListActivity addresses = follow(AddressListActivity.class).get();
        // A fresh user has no addresses, so the empty view is shown.
        waitFor("empty list", () -> addresses.findViewById(R.id.linEmptyView).isShown());

        click(addresses.findViewById(R.id.tvAddAddress));
        AddEditAddressActivity add = follow(AddEditAddressActivity.class).get();
        assertEquals("新增地址", text(add, R.id.tvTitle));
        // Saving checks the fields in order: name, then phone, then phone format (a 5-digit number
        // is refused), then address. Each toast names the first field that fails.
        click(add.findViewById(R.id.tvSave));
        assertEquals("请输入名字", toast());
        type(add, R.id.etChatname, "赵六");
        click(add.findViewById(R.id.tvSave));
        assertEquals("请输入手机号", toast());
        type(add, R.id.edtPhone, "12345");
        click(add.findViewById(R.id.tvSave));
        assertEquals("请输入正确手机号", toast());
        type(add, R.id.edtPhone, "13922223333");
        click(add.findViewById(R.id.tvSave));
        assertEquals("请输入服务地址", toast());
        type(add, R.id.edtAddress, "上海市一号");
        click(add.findViewById(R.id.tvSave));
        waitFor("saved", () -> add.isFinishing());
        waitFor("one row", () -> screen(addresses).contains("上海市一号"));

        click(addresses.findViewById(R.id.tvAddAddress));
        AddEditAddressActivity second = follow(AddEditAddressActivity.class).get();
        type(second, R.id.etChatname, "钱七");
        type(second, R.id.edtPhone, "13933334444");
        type(second, R.id.edtAddress, "杭州市二号");
        // The second address is saved as the default, which the list marks.
        click(second.findViewById(R.id.cbIsDefault));
        click(second.findViewById(R.id.tvSave));
        waitFor("two rows", () -> screen(addresses).contains("杭州市二号") && screen(addresses).contains("已设为默认"));

        RecyclerView rows = addresses.findViewById(R.id.recyclerview);
        // Which row holds the first address is read from where its text appears on screen, since
        // the test does not fix the row order.
        int shanghai = screen(addresses).indexOf("上海市一号") < screen(addresses).indexOf("杭州市二号") ? 0 : 1;
        click(holder(rows, shanghai).itemView.findViewById(R.id.delete_tv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok));
        waitFor("deleted", () -> !screen(addresses).contains("上海市一号"));

        // After the delete, row 0 is the remaining address, and tapping it puts that address on
        // the order form.
        click(holder(rows, 0).itemView);
        waitFor("picked", () -> screen(submit).contains("杭州市二号"));

        // Deleting the last address leaves the order without one.
        click(submit.findViewById(R.id.linAddress));
        AddressListActivity again = follow(AddressListActivity.class).get();
        waitFor("the row", () -> screen(again).contains("杭州市二号"));
        click(holder(again.findViewById(R.id.recyclerview), 0).itemView.findViewById(R.id.delete_tv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok));
        waitFor("emptied", () -> again.findViewById(R.id.linEmptyView).isShown());
        // Going back from an empty list leaves the form with no address.
        again.onBackPressed();
        assertTrue(screen(submit), screen(submit).contains("请选择服务地址") && !screen(submit).contains("杭州市二号"));
    }

    @Test
    public void emergencyHelpReachesTheServerAndIsShownOnTheMap() throws Exception {
        AMapLocation here = new AMapLocation("test");
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        here.setPoiName("天安门");
        here.setAoiName("东城区");
        // The fixed location is set on the location client before the help screen opens, so its
        // place name can be checked.
        AMapLocationClient.setDeviceLocation(here);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constants.PREMISSIONS_LOCATIONCLICK);
        MainActivity main = serviceTab("13800010007");
        tapCard(cards(main), 5);
        EmergencyHelpActivity help = follow(EmergencyHelpActivity.class).get();
        assertTrue(screen(help), screen(help).contains("天安门"));
        // The count before sending gives the index of the new emergency record.
        int before = ServiceProvider.emergencies(backend()).size();
        click(help.findViewById(R.id.tvSend));
        waitFor("sent", () -> help.isFinishing());
        Map<String, Object> sent = ServiceProvider.emergencies(backend()).get(before);
        assertEquals("天安门", sent.get("poiName"));
        assertEquals(39.9, (double) sent.get("latitude"), 1e-9);
        // The success dialog fragment appears on the main screen after the help screen finishes.
        waitFor("success dialog", () -> dialog(main, EmergencyHelpSuccessFragment.class) != null);

        // The family sees it on the map and navigates with an installed map app.
        MapActivity.launch(main, 39.9, 116.4, "天安门", "东城区", "13800010007");
        MapActivity map = follow(MapActivity.class).get();
        assertTrue(screen(map), screen(map).contains("东城区"));
        click(map.findViewById(R.id.go_dh));
        // With no map app installed, navigation only shows a toast.
        assertEquals("您尚未安装地图", toast());
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = MapUtil.PN_GAODE_MAP;
        // Registering a package under the map app's package name makes the navigation chooser list
        // it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gaode);
        click(map.findViewById(R.id.go_dh));
        ListView apps = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_list);
        // Item 0 is the only installed map app.
        shadowOf(apps).performItemClick(0);
        Intent navi = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MapUtil.PN_GAODE_MAP, navi.getPackage());
        // The navigation URI carries the destination latitude in its dlat parameter.
        assertEquals("39.9", navi.getData().getQueryParameter("dlat"));
    }

    @Test
    public void reminderNeedsItsTextAndTime() throws Exception {
        MainActivity main = (MainActivity) StartApp.startToMain("13800010008", null).get();
        click(main.findViewById(R.id.tv_album));
        click(main.getSupportFragmentManager().findFragmentByTag(AppMainBootomBar.KEY_CIRCLE).getView()
                .findViewById(main.getResources().getIdentifier("ivToGallery", "id", main.getPackageName())));
        androidx.fragment.app.DialogFragment more = null;
        // The publish sheet is found among the fragments by class simple name; if several match,
        // the last one wins.
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass().getSimpleName().equals("FeedPublishMoreDialogFragment")) {
                more = (androidx.fragment.app.DialogFragment) fragment;
            }
        }
        assertNotNull("the publish sheet", more);
        click(more.getDialog().findViewById(R.id.fpm_reminder_ll));
        AddReminderActivity reminder = follow(AddReminderActivity.class).get();

        click(reminder.findViewById(R.id.remind_confirm_btn));
        // Confirming with no text is refused with a toast.
        assertEquals("请输入提醒事件", toast());
        click(reminder.findViewById(R.id.dialog_remind_et));
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        android.widget.EditText editText = input.findViewById(R.id.et_input_message);
        editText.setText(" ");
        // The input field does not keep a text of only spaces, so it reads back empty.
        assertEquals("", editText.getText().toString());
        editText.setText("按时吃药");
        click(input.findViewById(R.id.iv_confirm));
        // Confirming the input dialog copies its text into the reminder field.
        assertEquals("按时吃药", text(reminder, R.id.dialog_remind_et));
        // No time picked: nothing is sent with a time of -1.
        click(reminder.findViewById(R.id.remind_confirm_btn));
        assertEquals("请选择提醒时间", toast());
    }

    // ---- the way there ----

    /** From the service tab through the goods card to one of its goods. */
    private static GoodsDetailActivity goods(MainActivity main, String name) {
        // Opens the goods list through card 1, then taps the row whose title equals name exactly.
        // If no row matches, an AssertionError is thrown.
        tapCard(cards(main), 1);
        ServiceGoodsActivity goods = follow(ServiceGoodsActivity.class).get();
        waitFor("goods", () -> screen(goods).contains(name));
        RecyclerView list = goods.findViewById(R.id.recyclerview);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = holder(list, i);
            if (((TextView) row.itemView.findViewById(R.id.tvTitle)).getText().toString().equals(name)) {
                click(row.itemView);
                return follow(GoodsDetailActivity.class).get();
            }
        }
        throw new AssertionError("no goods " + name);
    }

    private static SubmitOrderActivity submit(GoodsDetailActivity detail) {
        // Waiting for a price first means the detail has loaded. The agreement box is ticked
        // directly so the book button goes on to the order form.
        waitFor("price", () -> text(detail, R.id.totalPrice).startsWith("¥"));
        ((android.widget.CheckBox) detail.findViewById(R.id.agree_cb)).setChecked(true);
        click(detail.findViewById(R.id.tvYyff));
        return follow(SubmitOrderActivity.class).get();
    }

    private static void pickNewAddress(SubmitOrderActivity submit, String name, String phone, String address) {
        click(submit.findViewById(R.id.linAddress));
        AddressListActivity addresses = follow(AddressListActivity.class).get();
        click(addresses.findViewById(R.id.tvAddAddress));
        AddEditAddressActivity add = follow(AddEditAddressActivity.class).get();
        type(add, R.id.etChatname, name);
        type(add, R.id.edtPhone, phone);
        type(add, R.id.edtAddress, address);
        click(add.findViewById(R.id.tvSave));
        waitFor("address row", () -> screen(addresses).contains(address));
        // Row 0 is taken as the new address; every caller runs this for a user with no saved
        // address yet.
        click(holder(addresses.findViewById(R.id.recyclerview), 0).itemView);
    }

    /**
     * Orders the goods as far as the payment, which cannot happen without WeChat; the first order
     * adds the address, later ones get it as the user's default.
     */
    private static void order(MainActivity main, String name, boolean newAddress) {
        SubmitOrderActivity submit = submit(goods(main, name));
        if (newAddress) {
            pickNewAddress(submit, "孙八", "13900000000", "广州市三号");
        }
        // The wait covers both cases. Either the new address was just picked, or the form fills in
        // the same address as the user's default.
        waitFor("address", () -> screen(submit).contains("广州市三号"));
        click(submit.findViewById(R.id.tvSubmit));
        OnSiteGoodsPayActivity pay = follow(OnSiteGoodsPayActivity.class).get();
        // Earlier toasts are cleared so the wait below sees this payment's toast and not the
        // previous order's.
        ShadowToast.reset();
        click(pay.findViewById(R.id.tvPay));
        waitFor("order saved", () -> "微信未安装,请安装微信".equals(toast()));
    }

    private static OrderListActivity myOrders(MainActivity main) {
        // Row 4 of the My tab opens the order list.
        tapMyRow(main, 4);
        return follow(OrderListActivity.class).get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the star at the zero-based position. */
    private static void tap(StarView stars, int position) {
        // The whole root is measured and laid out at 1080×1920 so the stars get real bounds. The
        // touch then lands on the horizontal center of the chosen star, 5 pixels from the top.
        View root = stars.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View star = stars.getChildAt(position);
        float x = (star.getLeft() + star.getRight()) / 2f;
        long now = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 5, 0));
        // Idling the main looper runs whatever the touch posted before the caller checks the
        // stars.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts the stars shown as lit, that is, the selected children of the StarView.
     */
    private static int litStars(StarView stars) {
        int lit = 0;
        for (int i = 0; i < stars.getChildCount(); i++) {
            lit += stars.getChildAt(i).isSelected() ? 1 : 0;
        }
        return lit;
    }
}
