package com.sylera.pension;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.ixrotec.common.manager.VipInfoManager;
import com.sylera.pension.model.bean.HomeServiceMainBean;
import com.sylera.pension.model.bean.MyInfoBean;
import com.sylera.pension.ui.activity.MainActivity;
import com.sylera.pension.ui.activity.SplashActivity;
import com.sylera.pension.ui.activity.VipUpgradesActivity;
import com.sylera.pension.ui.adapter.MyListAdapter;
import com.sylera.pension.ui.fragment.MyFragment;
import com.sylera.pension.ui.fragment.ServiceFragment;
import com.sylera.pension.ui.view.AppMainBootomBar;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Shared by the app's Robolectric tests: the backend stand-in (started once, on 127.0.0.1) with
 * the four ApiUtil.base_url fields pointed at it, the app's launcher, a wait for asynchronous
 * (Retrofit/Rx) results, and a reader of what a screen shows.
 */
public abstract class AppTestBase {
    private static BackendServer backend;

    protected static synchronized BackendServer backend() {
        if (backend == null) {
            backend = new BackendServer();
            try {
                backend.start();
            } catch (IOException e) {
                // The IOException is made unchecked so that backend() callers need no throws
                // clause.
                throw new UncheckedIOException(e);
            }
        }
        return backend;
    }

    @Before
    public void pointAppAtBackend() {
        freshLibraryState();
        // Each of the four modules reads its own ApiUtil.base_url. A module left unset would send
        // its calls to whatever URL that field already held.
        String url = backend().baseUrl();
        com.sylera.pension.http.ApiUtil.base_url = url;
        com.ixrotec.common.http.ApiUtil.base_url = url;
        com.sylera.her.audio.http.ApiUtil.base_url = url;
        com.ixrotec.tencent.http.ApiUtil.base_url = url;
    }

    /**
     * Lets answers still on their way land while this test's application stands: one arriving
     * after it would lay out this test's screens in the next test's setup.
     */
    @After
    public void letAnswersLand() {
        // Runs the main looper for 300 ms before the application is torn down.
        settle(300);
    }

    /**
     * Each test has a new application; utilcode keeps the first one and the SharedPreferences it
     * opened (so one test's login or consent would show in the next) unless told otherwise.
     */
    private static void freshLibraryState() {
        Utils.init(RuntimeEnvironment.getApplication());
        try {
            // This reaches utilcode's private cache by its field name. If the name changes, every
            // test fails here with an AssertionError.
            Field cache = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper until the condition holds (at most 10 s): answers of the stand-in come
     * back on Rx's io threads and are handed to the main looper.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The 10 s deadline is wall-clock time. Idling the looper moves Robolectric's clock, but
        // it does not move this deadline.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling comes before the check, so results that are already queued are counted. The
            // condition is checked once more after the deadline, before failing.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // A settle of more than 10 000 ms ends here with an AssertionError, because its
            // condition cannot come true before the deadline.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // The sleep leaves time for Rx's io threads to finish and post their results.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Starts the app as the launcher does: SplashActivity from its MAIN/LAUNCHER intent.
     */
    public static ActivityController<SplashActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        // setup() takes the activity through create, start, post-create, resume and visible.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Lets the main looper run for a while, so that answers already on their way arrive.
     */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // millis must stay below 10 000. Otherwise waitFor times out before this condition holds.
        waitFor("settling", () -> System.currentTimeMillis() >= end);
    }

    /**
     * Waits for the app to start an activity of the given class and starts it from the app's own
     * intent.
     */
    public static <T extends Activity> ActivityController<T> follow(Class<T> activityClass) {
        // The activity is built from the app's own intent, so the extras the app put in reach it.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, nextStarted(activityClass.getName())).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Waits for the app to start the activity of that class name and returns the app's intent.
     */
    public static Intent nextStarted(String className) {
        // The one-element array carries the intent out of the lambda.
        Intent[] next = new Intent[1];
        waitFor("start of " + className, () -> {
            // Each call takes one started intent off the queue. Intents of other classes are
            // dropped, so a later nextStarted cannot see them.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Implicit starts (e.g. a runtime-permission request) have no component and are skipped.
            while (intent != null && (intent.getComponent() == null || !className.equals(intent.getComponent().getClassName()))) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            next[0] = intent;
            return intent != null;
        });
        return next[0];
    }

    public static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> fragmentClass) {
        // The fragment is found only when it was shown with its class name as the tag. Otherwise
        // this returns null, since casting null gives null.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
        return fragmentClass.cast(fragment);
    }

    public static void click(View view) {
        // Idling runs whatever the click posted before the test goes on.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The texts of the visible TextViews of the activity and of its open dialogs.
     */
    public static List<String> screenTexts(FragmentActivity activity) {
        List<String> texts = new ArrayList<>();
        // Dialogs have windows of their own, so their views are collected separately below.
        collect(activity.getWindow().getDecorView(), texts);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                Dialog dialog = ((DialogFragment) fragment).getDialog();
                if (dialog != null && dialog.isShowing()) {
                    collect(dialog.getWindow().getDecorView(), texts);
                }
            }
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown also checks the ancestors, so a hidden subtree is skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            // An empty text field shows its hint in parentheses instead: a hint "name" is read as
            // "(name)".
            if (text.length() == 0 && view instanceof EditText) {
                text = textView.getHint() == null ? "" : "(" + textView.getHint() + ")";
            }
            // Empty texts are left out, so the list has only what a user can read.
            if (text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * The latest toast's text; utilcode's toasts carry it in their own view, which is read when the
     * toast has no text of its own.
     */
    public static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        Toast latest = ShadowToast.getLatestToast();
        // The fallback reads utilcode's toast view, whose android.R.id.message holds the text.
        if (text == null && latest != null && latest.getView() != null) {
            TextView message = latest.getView().findViewById(android.R.id.message);
            return message == null ? null : message.getText().toString();
        }
        return text;
    }

    /** Lays the list out on a tall screen and returns the holder of that row. */
    public static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // A screen of 1080 x 20000 px lays out rows far down the list.
        // findViewHolderForAdapterPosition finds only rows that are laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position);
        }
        return holder;
    }

    /** Opens the My tab and taps its row of that id (MyInfoBean.id), as a user does (past the double-tap guard). */
    public static void tapMyRow(Activity main, int id) {
        click(main.findViewById(R.id.tv_my));
        RecyclerView list = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(AppMainBootomBar.KEY_MY).getView().findViewById(R.id.recyclerview);
        waitFor("my rows", () -> list.getAdapter().getItemCount() > 0);
        // Without the 650 ms wait after the tab opens, the row's double-tap guard may swallow the
        // tap.
        settle(650);
        List<MyInfoBean> rows = ((MyListAdapter) list.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            // Rows are matched by MyInfoBean.id rather than position, so the row order can change.
            if (rows.get(i).id == id) {
                click(holder(list, i).itemView);
                return;
            }
        }
        throw new AssertionError("no row " + id);
    }

    /** Logs in and opens the service tab with its cards. */
    protected static MainActivity serviceTab(String phone) throws Exception {
        MainActivity main = (MainActivity) StartApp.startToMain(phone, null).get();
        click(main.findViewById(R.id.tv_service));
        // This makes sure the service tag holds a ServiceFragment, since cards() finds the list
        // through that tag.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(AppMainBootomBar.KEY_SERVICE) instanceof ServiceFragment);
        waitFor("service cards", () -> cards(main).getAdapter().getItemCount() > 0);
        return main;
    }

    /** The service tab's cards. */
    protected static RecyclerView cards(FragmentActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag(AppMainBootomBar.KEY_SERVICE).getView().findViewById(R.id.recyclerview);
    }

    /** Taps the card of the given service type. */
    protected static void tapCard(RecyclerView list, int type) {
        click(holder(list, position(list, type)).itemView);
    }

    protected static int position(RecyclerView list, int type) {
        List<?> data = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (((HomeServiceMainBean) data.get(i)).getType() == type) {
                return i;
            }
        }
        throw new AssertionError("no card of type " + type);
    }

    /** Opens the VIP centre from the VIP card of the My tab. */
    public static VipUpgradesActivity vipCentre(FragmentActivity main) {
        click(main.findViewById(R.id.tv_my));
        // The VIP row is read only after the VIP info has loaded.
        waitFor("vip info", () -> VipInfoManager.getInstance().getVipInfo() != null);
        RecyclerView rows = main.getSupportFragmentManager().findFragmentByTag(AppMainBootomBar.KEY_MY).getView().findViewById(R.id.recyclerview);
        // indexOf gives -1 when the VIP row is not listed, and holder then fails with "no row -1".
        int pos = ((MyListAdapter) rows.getAdapter()).getData().indexOf(MyFragment.vipBean);
        // Waits 650 ms so the tap gets past the double-tap guard.
        settle(650);
        click(holder(rows, pos).itemView);
        VipUpgradesActivity centre = follow(VipUpgradesActivity.class).get();
        // Gives the centre's own requests time to answer.
        settle(650);
        return centre;
    }

    public static String screen(FragmentActivity activity) {
        return String.join(" | ", screenTexts(activity));
    }
}
