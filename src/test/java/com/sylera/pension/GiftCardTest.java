/*
 * Drives the gift-card screens from login to codes, reading results from the screen, started
 * intents, toasts and the backend's state. Each test logs in with its own number, reaches the
 * catalogue through catalogue() or card(), then taps the views. The WeChat "not installed" toast
 * marks the point where a purchase stops. Wherever the flow needs a server change, such as an
 * address or a paid order, GiftCardOrders writes it on the backend and a newly built screen reads
 * it. WeChat's entry activity is then fed share responses and open requests directly.
 */
package com.sylera.pension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrotec.common.view.CardNumberPickerView;
import com.sylera.pension.model.bean.VipCardListChildBean;
import com.sylera.pension.model.bean.VipCardOrderListChildBean;
import com.sylera.pension.share.FWXShare;
import com.sylera.pension.share.weights.QyShareView;
import com.sylera.pension.ui.activity.CardOrderActivity;
import com.sylera.pension.ui.activity.GiftCardActivity;
import com.sylera.pension.ui.activity.GiftCardTypeListActivity;
import com.sylera.pension.ui.activity.LookStVipCardCodeActivity;
import com.sylera.pension.ui.activity.MainActivity;
import com.sylera.pension.ui.activity.PayResultActivity;
import com.sylera.pension.ui.activity.SplashActivity;
import com.sylera.pension.ui.activity.VipGiftActivity;
import com.sylera.pension.ui.dialog.ConsentAgreementDialog;
import com.sylera.pension.util.CustomUtils;
import com.sylera.pension.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.GiftCardOrders;

/**
 * Gift cards from the My tab: the catalogue, a card's count and server price, buying (the order is
 * made, WeChat never pays here), the physical card's order page, the pay result and the codes of
 * a paid order; and WeChat's entry screen (share results, the app opened from a message).
 */
@RunWith(RobolectricTestRunner.class)
public class GiftCardTest extends AppTestBase {

    @Test
    public void catalogueShowsBothSectionsAndOpensACard() throws Exception {
        // Each test uses a different phone number, so the orders it reads back are that user's
        // own.
        GiftCardTypeListActivity list = catalogue("13700002001");
        String shown = screen(list);
        // The first argument is the failure message, so a failed check prints the whole screen
        // text.
        assertTrue(shown, shown.contains("选择电子礼品卡") && shown.contains("选择实体卡") && shown.contains("电子卡 即买即送"));
        // Position 1 holds the electronic card: its row starts GiftCardActivity with the card bean
        // under vipCardBean, here id 11.
        click(row(list, 1).itemView);
        VipCardListChildBean card = (VipCardListChildBean) nextStarted(GiftCardActivity.class.getName()).getSerializableExtra("vipCardBean");
        assertEquals(11, card.id);
        // The physical card at position 3 carries id 12 and, unlike the electronic one's check, a
        // ruleBean extra as well.
        click(row(list, 3).itemView);
        Intent physical = nextStarted(GiftCardActivity.class.getName());
        assertEquals(12, ((VipCardListChildBean) physical.getSerializableExtra("vipCardBean")).id);
        assertNotNull(physical.getSerializableExtra("ruleBean"));
    }

    @Test
    public void electronicCardPriceByCountAgreementAndUnpaidOrder() throws Exception {
        GiftCardActivity card = card("13700002002", 1);
        CardNumberPickerView picker = card.findViewById(R.id.numPick);
        // The price arrives from the server after the screen opens, so it is polled; one card
        // costs 198.
        waitFor("price of 1", () -> text(card, R.id.tvPrice).equals("198"));
        assertTrue(screen(card).contains("礼品卡购买后不支持退款\n兑换码可在礼品卡页兑换"));
        // Subtracting at a count of 1 leaves 1, so the picker stops at one card.
        click(card.findViewById(R.id.iv_picker_sub));
        assertEquals("1", picker.getNumText());
        click(card.findViewById(R.id.iv_picker_add));
        // Two cards cost 2 × 198 = 396 with no discount, so the discount line stays hidden.
        waitFor("price of 2", () -> text(card, R.id.tvPrice).equals("396"));
        assertEquals(View.GONE, card.findViewById(R.id.yh_price).getVisibility());
        // At five the server discounts: 5 × 198 = 990 is shown as 891, and the line states the 99
        // taken off.
        picker.setCurrentNum(5);
        waitFor("price of 5", () -> text(card, R.id.tvPrice).equals("891") && text(card, R.id.yh_price).equals("已优惠99元"));
        // Typing 25 is clamped to 20; twenty cards cost 3366 against 20 × 198 = 3960, so 594 off.
        type(card, R.id.et_picker_num, "25");
        assertEquals("20", picker.getNumText());
        waitFor("price of 20", () -> text(card, R.id.tvPrice).equals("3366"));

        // Buying needs the agreement: the row ticks and unticks the box; unticked, buying asks
        // first and its OK ticks the box and buys.
        CheckBox agreed = card.findViewById(R.id.vip_cb);
        // check_ly is the row around the box; two taps tick it and untick it again, leaving it
        // clear for the consent path.
        click(card.findViewById(R.id.check_ly));
        assertTrue(agreed.isChecked());
        click(card.findViewById(R.id.check_ly));
        assertFalse(agreed.isChecked());
        // With the box clear, buying first opens ConsentAgreementDialog; its OK both ticks the box
        // and carries on with the purchase.
        click(card.findViewById(R.id.go_buy_rl));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConsentAgreementDialog);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok));
        assertTrue(agreed.isChecked());
        // With no WeChat client present, the app toasts that WeChat is missing once the order
        // exists, so this toast marks that the buy step has run.
        waitFor("the WeChat answer", () -> "微信未安装,请安装微信".equals(toast()));
        // A newly built orders screen lists the order as unpaid, with its 20 cards and the 3366
        // total.
        VipGiftActivity orders = myOrders();
        waitFor("the order", () -> screen(orders).contains("待支付") && screen(orders).contains("共20张"));
        assertTrue(screen(orders).contains("3366"));
    }

    @Test
    public void physicalCardGoesToItsOrderPageWithAnAddress() throws Exception {
        GiftCardActivity card = card("13700002003", 3);
        waitFor("price", () -> text(card, R.id.tvPrice).equals("198"));
        click(card.findViewById(R.id.iv_picker_add));
        waitFor("price of 2", () -> text(card, R.id.tvPrice).equals("396"));
        ((CheckBox) card.findViewById(R.id.vip_cb)).setChecked(true);
        // The box is ticked directly here, so no consent dialog appears; for a physical card
        // buying opens CardOrderActivity instead of paying.
        click(card.findViewById(R.id.go_buy_rl));
        Intent intent = nextStarted(CardOrderActivity.class.getName());
        VipCardListChildBean bean = (VipCardListChildBean) intent.getSerializableExtra("vipCardBean");
        // The bean handed to the order page carries the chosen count of 2 in number.
        assertEquals(2, bean.number);

        // No address yet: the order is not sent.
        CardOrderActivity none = Robolectric.buildActivity(CardOrderActivity.class, intent).setup().get();
        // The address lookup is asynchronous; the placeholder shows once it comes back with none.
        waitFor("no address", () -> text(none, R.id.tv_address).equals("请先添加收货地址"));
        // Paying without an address is refused with the same text as a toast.
        click(none.findViewById(R.id.tv_pay));
        assertEquals("请先添加收货地址", toast());

        // The address is written on the server for this user, so a second order page built from
        // the same intent is needed to show it.
        BackendServer.User me = backend().usersByMobile.get("13700002003");
        GiftCardOrders.address(backend(), me, "赵六", "13911113333", "上海市二号");
        CardOrderActivity order = Robolectric.buildActivity(CardOrderActivity.class, intent).setup().get();
        waitFor("address", () -> text(order, R.id.tv_address).contains("上海市二号"));
        // The line shows the card with its count, x2, and the total 2 × 198 = 396.
        assertTrue(screen(order), screen(order).contains("钻石会员年卡(实体) x2") && screen(order).contains("396"));
        click(order.findViewById(R.id.tv_pay));
        waitFor("the WeChat answer", () -> "微信未安装,请安装微信".equals(toast()));
        VipGiftActivity orders = myOrders();
        // The new order lists as a physical card, still unpaid.
        waitFor("the order", () -> screen(orders).contains("实体卡") && screen(orders).contains("待支付"));
    }

    @Test
    public void paidOrderResultAndItsCodes() throws Exception {
        GiftCardActivity card = card("13700002004", 1);
        waitFor("price", () -> text(card, R.id.tvPrice).equals("198"));
        click(card.findViewById(R.id.iv_picker_add));
        ((CheckBox) card.findViewById(R.id.vip_cb)).setChecked(true);
        // The count was raised to two, so the paid order later holds two codes.
        click(card.findViewById(R.id.go_buy_rl));
        waitFor("the WeChat answer", () -> "微信未安装,请安装微信".equals(toast()));
        VipGiftActivity orders = myOrders();
        RecyclerView rows = orders.findViewById(R.id.recyclerview);
        waitFor("the order", () -> screen(orders).contains("待支付"));
        // An unpaid order has no codes to look at.
        click(holder(rows, 0).itemView);
        // getNextStartedActivity is null when nothing was launched since the last read, proving
        // the unpaid row opens nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The id is read from the first row's bean in the adapter, which is the only order this
        // user has placed.
        int orderId = ((VipCardOrderListChildBean) ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().get(0)).id;
        // Payment is recorded on the server directly, since no payment runs in the test.
        GiftCardOrders.paid(backend(), orderId);
        // The result screen is built directly with the paid order's id plus type and status
        // extras, and must report success.
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, new Intent(card, PayResultActivity.class)
                .putExtra("type", 2).putExtra("orderId", orderId).putExtra("status", 1)).setup().get();
        assertTrue(screen(result).contains("支付成功"));
        // Its look button opens the code list for this order.
        click(result.findViewById(R.id.tv_look));
        LookStVipCardCodeActivity codes = follow(LookStVipCardCodeActivity.class).get();
        RecyclerView list = codes.findViewById(R.id.recyclerview);
        // One code per card: two cards, two rows, loaded asynchronously.
        waitFor("two codes", () -> list.getAdapter().getItemCount() == 2);
        String code = ((TextView) holder(list, 1).itemView.findViewById(R.id.code_tv)).getText().toString();
        // Copying the second row must put exactly that row's code on the system clipboard, read
        // back as the primary clip's first item.
        click(holder(list, 1).itemView.findViewById(R.id.copy_tv));
        assertEquals("已复制", toast());
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());

        // The paid order in my orders: its codes are one tap away.
        ActivityController<VipGiftActivity> again = Robolectric.buildActivity(VipGiftActivity.class).setup();
        // A new orders screen shows the paid order with none of its 2 codes given away yet.
        waitFor("paid order", () -> screen(again.get()).contains("已送出 0/2"));
        click(holder(again.get().findViewById(R.id.recyclerview), 0).itemView);
        // The tap now opens the codes with the order id as orderId; a missing extra would read as
        // 0 and fail the comparison.
        assertEquals(orderId, nextStarted(LookStVipCardCodeActivity.class.getName()).getIntExtra("orderId", 0));
    }

    @Test
    public void weChatShareResultsAndOpenFromAMessage() throws Exception {
        // Callbacks are appended in arrival order, so the result for every code is checked in one
        // comparison.
        List<String> seen = new ArrayList<>();
        // register() returns the share helper itself, which lets the listener be set on the same
        // object.
        FWXShare share = new FWXShare(RuntimeEnvironment.getApplication()).register();
        share.setListener(new QyShareView.OnShareResponseListener() {
            @Override
            public void onSuccess() {
                seen.add("success");
            }

            @Override
            public void onCancel() {
                seen.add("cancel");
            }

            @Override
            public void onFail(String msg) {
                seen.add("fail " + msg);
            }
        });
        // Each response goes through a freshly built entry activity; settle(50) lets its callback
        // land before the next one is sent.
        for (int code : new int[]{0, -2, -4, -1}) {
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = code;
            Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
            settle(50);
        }
        // 0 maps to success and -2 to cancel; -4 and -1 map to failures, each with its own
        // message.
        assertEquals(List.of("success", "cancel", "fail 发送被拒绝", "fail 发送返回"), seen);

        // Opened from a WeChat message on a cold start: the wake-up parameters are kept and the
        // app starts from its splash.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // The ext text is comma-separated key:value pairs; the check shows it stored as JSON with
        // string values, so userId is "7".
        entry.onReq(message("bus:invite,userId:7,code:A1"));
        nextStarted(SplashActivity.class.getName());
        assertTrue(SPStaticUtils.getString(CustomUtils.OPENWAKEUP).contains("\"userId\":\"7\""));

        // With the app running and logged in it goes to the main screen.
        StartApp.startToMain("13700002005", null);
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onReq(message(""));
        nextStarted(MainActivity.class.getName());
    }

    // ---- the way there ----

    private static ShowMessageFromWX.Req message(String ext) {
        // Builds the request the app receives when WeChat opens it from a message; only messageExt
        // is filled in.
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        req.message.messageExt = ext;
        return req;
    }

    /** From the My tab's gift-card row to the catalogue. */
    private static GiftCardTypeListActivity catalogue(String phone) throws Exception {
        // The My tab row is chosen by index, as tapMyRow counts rows.
        tapMyRow(StartApp.startToMain(phone, null).get(), 14);
        GiftCardTypeListActivity list = follow(GiftCardTypeListActivity.class).get();
        // The physical section's heading appears only once the server's card list has arrived.
        waitFor("cards", () -> screen(list).contains("选择实体卡"));
        return list;
    }

    /** The card at the catalogue's position (1 the electronic card, 3 the physical one). */
    private static GiftCardActivity card(String phone, int position) throws Exception {
        // Every call starts from a fresh main screen for the given phone number.
        GiftCardTypeListActivity list = catalogue(phone);
        click(row(list, position).itemView);
        return follow(GiftCardActivity.class).get();
    }

    /**
     * Each call builds and starts a new screen, so it shows the orders as the server holds them at
     * that moment.
     */
    private static VipGiftActivity myOrders() {
        return Robolectric.buildActivity(VipGiftActivity.class).setup().get();
    }

    /**
     * Looks up the row through holder on the catalogue's recycler view, by adapter position.
     */
    private static RecyclerView.ViewHolder row(GiftCardTypeListActivity list, int position) {
        return holder(list.findViewById(R.id.recyclerview), position);
    }

    /**
     * Reads a TextView's current text by id; the cast fails if the id names another kind of view.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
