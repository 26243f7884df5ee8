/*
 * Runs the app under Robolectric to pin three shared rules: a second tap inside the debounce
 * window starts nothing, the date and money helpers give fixed texts for traced inputs, and the
 * VIP doctor check answers through a callback. Tests log in through StartApp, wait with waitFor
 * and settle, and read activity starts off the application's started-intent queue, which startsOf
 * empties.
 */
package com.sylera.pension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.ixrotec.common.CommonCallBack;
import com.ixrotec.common.manager.VipPermissionManager;
import com.ixrotec.common.util.AmountUtils;
import com.ixrotec.common.util.CommonUtils;
import com.ixrotec.common.util.DateUtils;
import com.sylera.pension.ui.activity.AboutUsActivity;
import com.sylera.pension.ui.activity.GiftCardTypeListActivity;
import com.sylera.pension.ui.activity.MainActivity;
import com.sylera.pension.ui.view.AppMainBootomBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import backend.DoctorConsults;
import backend.VipMembership;

/**
 * Rules of the shared core the jobs rest on: the tap debounce, the time and money texts the
 * screens show, and the VIP quota check with its refusal dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1800dp")
public class CoreRulesTest extends AppTestBase {
    /**
     * Milliseconds in a minute, so offsets read as minutes: 5 * MINUTE is 300000.
     */
    private static final long MINUTE = 60_000L;

    @Test
    public void secondTapWithinTheWindowIsRefused() throws Exception {
        MainActivity main = (MainActivity) StartApp.startToMain("13700005001", null).get();
        click(main.findViewById(R.id.tv_my));
        RecyclerView rows = main.getSupportFragmentManager().findFragmentByTag(AppMainBootomBar.KEY_MY).getView().findViewById(R.id.recyclerview);
        // The My tab fills its rows after loading, so row keeps returning null until the 关于我们 row
        // is attached.
        waitFor("my rows", () -> row(rows, "关于我们") != null);
        // Lets more than the 600 ms debounce window pass after the tab click, so the first row tap
        // below counts as a fresh one.
        settle(650);

        click(row(rows, "关于我们"));
        click(row(rows, "关于我们"));
        // nextStarted takes the first start off the queue; startsOf then drains the rest, so 0
        // means the second tap started nothing.
        nextStarted(AboutUsActivity.class.getName());
        assertEquals(0, startsOf(AboutUsActivity.class));

        settle(650);
        click(row(rows, "关于我们"));
        assertEquals(1, startsOf(AboutUsActivity.class));
    }

    @Test
    public void timeAndMoneyTexts() throws Exception {
        long now = System.currentTimeMillis();
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Local midnight of today; today - 120 * MINUTE is 22:00 of the day before, which the feed
        // shows as 昨天 22:00.
        long today = day.getTimeInMillis();
        Calendar old = Calendar.getInstance();
        // set(year, month, day, hour, minute) keeps the seconds of now, which the minute-precision
        // text does not show.
        old.set(2020, Calendar.MARCH, 5, 8, 7);

        // Feed cards.
        assertEquals("刚刚", DateUtils.getTimeFormatHomeFeed(now - 30_000));
        // 300 s plus one more second still reads as five minutes.
        assertEquals("5分钟前", DateUtils.getTimeFormatHomeFeed(now - 5 * MINUTE - 1000));
        assertEquals("昨天 22:00", DateUtils.getTimeFormatHomeFeed(today - 120 * MINUTE));
        assertEquals("2020-03-05 08:07", DateUtils.getTimeFormatHomeFeed(old.getTimeInMillis()));
        assertEquals("", DateUtils.getTimeFormatHomeFeed(null));
        // Comments.
        assertEquals("3小时前", DateUtils.getFormatTime1(now - 180 * MINUTE - 1000));
        assertEquals("2020-03-05", DateUtils.getFormatTime1(old.getTimeInMillis()));
        // Time a consult record took: a started minute counts.
        assertEquals("2分钟", DateUtils.getTimeExpend(now - 90_000, now));
        assertEquals("1小时1分钟", DateUtils.getTimeExpend(now - 61 * MINUTE, now));

        // Money comes in fen: two decimals, trailing zeros kept (orders, purchases).
        assertEquals("19.90", CommonUtils.moneyFtoY(1990));
        assertEquals("10.00", CommonUtils.moneyFtoY(1000));
        assertEquals("0.05", CommonUtils.moneyFtoY(5));
        // changeF2Y takes a boxed Long with the same results; a null amount throws.
        assertEquals("19.90", AmountUtils.changeF2Y(1990L));
        assertEquals("10.00", AmountUtils.changeF2Y(1000L));
        assertThrows(Exception.class, () -> AmountUtils.changeF2Y(null));
        // Gift-card prices come in yuan as text: a whole price loses its ".00".
        assertEquals("891", CommonUtils.checkPriceStyle("891.00"));
    }

    @Test
    public void doctorQuotaAllowsOnlyWhatIsLeft() throws Exception {
        String mobile = "13700005003";
        MainActivity main = (MainActivity) StartApp.startToMain(mobile, null).get();
        settle(300);
        // No VIP info cached yet: the check still asks the server.
        SPUtils.getInstance().remove("userVipInfo");
        Dialog before = ShadowDialog.getLatestDialog();
        assertEquals(Boolean.TRUE, check());
        assertEquals(before, ShadowDialog.getLatestDialog());

        // The free consultation used: refused, with the offer to join.
        DoctorConsults.made(backend(), mobile);
        assertEquals(Boolean.FALSE, check());
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertNotEquals(before, refusal);
        assertTrue(refusal.isShowing());
        assertEquals(main.getString(R.string.vip_msg_bl), ((TextView) refusal.findViewById(R.id.tv_dialog_content)).getText().toString());
        TextView ok = refusal.findViewById(R.id.tv_dialog_ok);
        assertEquals("去开通", ok.getText().toString());
        click(ok);
        nextStarted("com.sylera.pension.ui.activity.VipUpgradesActivity");

        // Listening is limited until a membership (redeemed code) brings the day limit 999999;
        // the member's quota allows the call again.
        assertTrue(VipPermissionManager.getInstance().isNeedLimitTime());
        GiftCardTypeListActivity cards = Robolectric.buildActivity(GiftCardTypeListActivity.class).setup().get();
        settle(650);
        click(cards.findViewById(R.id.tvRight));
        Dialog redeem = ShadowDialog.getLatestDialog();
        ((EditText) redeem.findViewById(R.id.et_dialog_input)).setText(VipMembership.code(backend(), 30));
        click(redeem.findViewById(R.id.tv_dialog_ok));
        // Redeeming is asynchronous, so the test waits for the limit flag to drop before checking
        // again.
        waitFor("membership", () -> !VipPermissionManager.getInstance().isNeedLimitTime());
        assertEquals(Boolean.TRUE, check());
    }

    /**
     * Turns the checkDoctorIsCan callback into a value: onSuccess adds to a list the anonymous
     * class can reach, waitFor polls until it holds an entry, and the first entry is returned.
     */
    private static Boolean check() {
        List<Boolean> answer = new ArrayList<>();
        VipPermissionManager.getInstance().checkDoctorIsCan(new CommonCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean allowed) {
                answer.add(allowed);
            }
        });
        waitFor("quota answer", () -> !answer.isEmpty());
        return answer.get(0);
    }

    /**
     * Matches the exact text of tvContent among the children the RecyclerView has attached; a row
     * scrolled off or not yet bound gives null.
     */
    private static View row(RecyclerView rows, String title) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView content = rows.getChildAt(i).findViewById(R.id.tvContent);
            if (content != null && title.contentEquals(content.getText())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** Starts of that activity not yet taken. */
    private static int startsOf(Class<?> activity) {
        int n = 0;
        Intent intent;
        // Drains the whole started-activity queue, so starts of other activities are consumed too;
        // intents without a component are skipped.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && activity.getName().equals(intent.getComponent().getClassName())) {
                n++;
            }
        }
        return n;
    }
}
