/*
 * Drives the main screen's bottom bar through all four tabs, then back to one through a launcher
 * intent. The test logs in with StartApp.startToMain and clicks each bar item. After each click it
 * checks two things: the fragment stored under that tab's key has the expected class, and it is
 * the only visible tab. Finally it sends a new intent naming the circle tab to the running
 * activity, and expects that tab shown and selected again.
 */
package com.sylera.pension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ixrotec.common.util.CommonUtils;
import com.sylera.pension.ui.activity.MainActivity;
import com.sylera.pension.ui.fragment.CircleFriendsFragment;
import com.sylera.pension.ui.fragment.MyFragment;
import com.sylera.pension.ui.fragment.ServiceFragment;
import com.sylera.pension.ui.view.AppMainBootomBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The main screen's bottom bar, reached through consent and login.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest extends AppTestBase {

    @Test
    public void bottomBarSwitchesTabs() throws Exception {
        @SuppressWarnings("unchecked")
        ActivityController<MainActivity> controller = (ActivityController<MainActivity>) StartApp.startToMain("13800002222", null);
        MainActivity main = controller.get();
        AppMainBootomBar bar = main.findViewById(R.id.appBottomBar);

        assertEquals(AppMainBootomBar.KEY_AUDIO, bar.getCurrentKey());
        assertShown(main, AppMainBootomBar.KEY_AUDIO);

        click(main.findViewById(R.id.tv_album));
        assertTrue(tab(main, AppMainBootomBar.KEY_CIRCLE) instanceof CircleFriendsFragment);
        assertShown(main, AppMainBootomBar.KEY_CIRCLE);

        click(main.findViewById(R.id.tv_service));
        assertTrue(tab(main, AppMainBootomBar.KEY_SERVICE) instanceof ServiceFragment);
        assertShown(main, AppMainBootomBar.KEY_SERVICE);

        click(main.findViewById(R.id.tv_my));
        assertTrue(tab(main, AppMainBootomBar.KEY_MY) instanceof MyFragment);
        assertShown(main, AppMainBootomBar.KEY_MY);

        // Coming back through CommonUtils.toLauncher picks the tab it names.
        Intent back = new Intent(main, MainActivity.class).putExtra(CommonUtils.EXTRA_LAUNCHER_KEY, AppMainBootomBar.KEY_CIRCLE);
        // newIntent hands the extra to the running activity instead of starting another one, so
        // the test waits for the circle fragment to show before asserting.
        controller.newIntent(back);
        waitFor("circle shown", () -> !tab(main, AppMainBootomBar.KEY_CIRCLE).isHidden());
        assertShown(main, AppMainBootomBar.KEY_CIRCLE);
        assertEquals(AppMainBootomBar.KEY_CIRCLE, bar.getCurrentKey());
    }

    /**
     * Fragments are found by tag, using the bar key as the tag; a tab that was never opened gives
     * null.
     */
    private static Fragment tab(MainActivity main, String key) {
        return main.getSupportFragmentManager().findFragmentByTag(key);
    }

    /**
     * The fragment for key must exist and not be hidden, or isHidden throws. Any other tab is
     * skipped when it has no fragment yet, and must be hidden when it has one.
     */
    private static void assertShown(MainActivity main, String key) {
        for (String other : new String[]{AppMainBootomBar.KEY_CIRCLE, AppMainBootomBar.KEY_SERVICE,
                AppMainBootomBar.KEY_AUDIO, AppMainBootomBar.KEY_MY}) {
            Fragment fragment = tab(main, other);
            if (other.equals(key)) {
                assertFalse(key + " shown", fragment.isHidden());
            } else if (fragment != null) {
                assertTrue(other + " hidden", fragment.isHidden());
            }
        }
    }
}
