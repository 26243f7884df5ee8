package com.sylera.pension;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sylera.pension.ui.activity.MainActivity;
import com.sylera.pension.ui.activity.QyDynciaActivity;
import com.sylera.pension.ui.fragment.HomeMainFragment;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import backend.FeedFamily;

/**
 * What the feed tests share: a logged-in main screen, the home feed screen, rows of a list, the
 * confirm dialog and the passing of the app's timed delays.
 */
abstract class FeedTestBase extends AppTestBase {
    protected MainActivity main;
    protected long uid;

    /**
     * Also keeps the user's uid, which the tests need to post feeds as that user.
     */
    protected MainActivity login(String phone) throws Exception {
        main = (MainActivity) StartApp.startToMain(phone, null).get();
        uid = FeedFamily.uid(backend(), phone);
        return main;
    }

    private ActivityController<QyDynciaActivity> feedScreen;

    /**
     * Closes the feed screen again: else its home feed stays on the EventBus into the next test and
     * redraws there, detaching a weather card whose receiver Robolectric already dropped.
     */
    @After
    public void closeHome() {
        if (feedScreen != null) {
            // Runs the lifecycle in order so the fragment leaves the EventBus before the next
            // test.
            feedScreen.pause().stop().destroy();
        }
    }

    /**
     * The home feed, shown on its own screen (QyDynciaActivity) as the app opens it: from the 动态
     * tile (jumpType 5) of the VIP centre.
     */
    protected HomeMainFragment openHome() {
        // The feed screen opens once per test; later calls find the fragment on the same screen.
        if (feedScreen == null) {
            RecyclerView tiles = vipCentre(main).findViewById(R.id.mRecyclerMenuView);
            // The tile is picked by position, so this fails early if the menu order changes and
            // tile 4 is no longer 动态.
            assertEquals("动态", ((TextView) holder(tiles, 4).itemView.findViewById(R.id.tvIconDesc)).getText().toString());
            click(holder(tiles, 4).itemView);
            feedScreen = follow(QyDynciaActivity.class);
        }
        for (Fragment fragment : feedScreen.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeMainFragment) {
                return (HomeMainFragment) fragment;
            }
        }
        // The screen is up but shows no home feed fragment.
        throw new AssertionError("no home feed on the feed screen");
    }

    /** The row of the list at that adapter position, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        // An off-screen row has no holder until the list has been laid out at that position, so
        // the lookup comes after the frame.
        list.scrollToPosition(position);
        // The next frame lays the list out there.
        later(50);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row at " + position);
        }
        return holder.itemView;
    }

    /**
     * Clicks a view that the app debounces (CommonUtils.checkClick lets one click through each
     * 600 ms), after waiting that long.
     */
    protected static void tap(View view) {
        // 650 ms is just past the 600 ms debounce window, so the click is never taken for a repeat
        // of an earlier one.
        settle(650);
        click(view);
    }

    /** Lets the app's postDelayed work of that many milliseconds run. */
    protected static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Waits like waitFor while letting the app's clock run, so work it put off (postDelayed) runs
     * too.
     */
    protected static void waitLater(String what, java.util.function.BooleanSupplier condition) {
        waitFor(what, () -> {
            // Every poll moves the main looper clock on by 100 ms before checking.
            later(100);
            return condition.getAsBoolean();
        });
    }

    protected static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Presses OK on the confirm dialog on screen (DialogUtils). */
    protected static void confirm() {
        // The confirm dialog must be the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_dialog_ok));
    }

    /**
     * Takes key, value, key, value, and so on. Keys must be Strings. An odd count fails on the
     * last key, and a repeated key keeps its last value.
     */
    protected static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
