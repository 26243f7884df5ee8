/*
 * Robolectric tests that start the app logged in, then drive the family circle. The first test
 * seeds the backend with one friend who reported steps and one user who only sent a request. It
 * then checks the unread dots, the step strip, and how tab clicks and child keys move the circle's
 * pager. The second test publishes a text-and-photo post from the editor and follows it into the
 * album list and the gallery. The photo comes from photo(), which writes a small PNG to the cache
 * dir that the picker's result points at.
 */
package com.sylera.pension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sylera.pension.model.result.StepRankResult;
import com.sylera.pension.ui.activity.FeedsEditActivity;
import com.sylera.pension.ui.activity.GalleryActivity;
import com.sylera.pension.ui.activity.MainActivity;
import com.sylera.pension.ui.activity.MyAlbumListActivity;
import com.sylera.pension.ui.adapter.CircleTopAdapter;
import com.sylera.pension.ui.fragment.CircleFriendsFragment;
import com.sylera.pension.ui.view.AppMainBootomBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;
import backend.ContactsFamily;
import backend.FeedFamily;
import backend.StepReports;

/**
 * The family circle: its pages and child keys, and a photo post into the album and gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleTest extends AppTestBase {

    @Test
    public void circlePagesFollowTabsAndChildKeys() throws Exception {
        BackendServer s = backend();
        // The backend is seeded before the app starts, so the first load already sees one friend
        // with 4321 steps today and one pending request from a non-friend.
        ContactsFamily.user(s, "13800007011", "小明");
        FeedFamily.uid(s, "13800007001");
        ContactsFamily.befriend(s, "13800007011", "13800007001");
        StepReports.report(s, "13800007011", 4321);
        ContactsFamily.user(s, "13800007012", "小刚");
        ContactsFamily.ask(s, "13800007012", "13800007001");
        // startToMain goes through the app's start and login as this number; get() yields the main
        // screen the tests drive.
        MainActivity main = (MainActivity) StartApp.startToMain("13800007001", null).get();
        // A waiting request: the bottom bar's dot, then the circle's contacts dot when it opens.
        waitFor("the bottom dot", () -> main.findViewById(R.id.tvUnread).getVisibility() == View.VISIBLE);
        // Switching to the circle tab adds CircleFriendsFragment under the tag
        // AppMainBootomBar.KEY_CIRCLE, which the lookup below depends on.
        click(main.findViewById(R.id.tv_album));
        CircleFriendsFragment circle = (CircleFriendsFragment) main.getSupportFragmentManager()
                .findFragmentByTag(AppMainBootomBar.KEY_CIRCLE);
        // The request was already seen by the bottom-dot wait, so the contacts dot is checked at
        // once rather than awaited.
        assertEquals(View.VISIBLE, circle.getView().findViewById(R.id.ctb_three_unread).getVisibility());
        // The step strip: the user first, then the family member with the reported steps.
        RecyclerView strip = circle.getView().findViewById(R.id.mRecyclerView);
        // Two items: the logged-in user at position 0 and the one friend at 1; the user who only
        // asked is not a friend, so it adds no entry.
        waitFor("family in the step strip", () -> strip.getAdapter().getItemCount() == 2);
        StepRankResult.ListBean friend = ((CircleTopAdapter) strip.getAdapter()).getItem(1);
        assertEquals(4321, friend.todayStep);
        assertEquals(StepRankResult.ListBean.CTYPE_USER, friend.getItemType());
        // holder() binds row 1, and isShown() makes sure the step count is really on screen, not
        // just set on a hidden view.
        TextView steps = holder(strip, 1).itemView.findViewById(R.id.tvContent);
        assertTrue(steps.isShown() && steps.getText().toString().equals("4321"));
        ViewPager pager = circle.getView().findViewById(R.id.mViewPagerTag);
        // Pager pages as traced here: 0 by default, 1 after clicking ctb_one, 2 for child key
        // CIRCLE_CON, and back to 0 for CIRCLE_DYNAMIC.
        assertEquals(0, pager.getCurrentItem());
        click(circle.getView().findViewById(R.id.ctb_one));
        assertEquals(1, pager.getCurrentItem());
        // onResume() is called directly so the fragment re-reads the child key without a real
        // lifecycle change.
        circle.setChildKey("CIRCLE_CON");
        circle.onResume();
        assertEquals(2, pager.getCurrentItem());
        circle.setChildKey("CIRCLE_DYNAMIC");
        circle.onResume();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void photoPostShowsInAlbumAndGallery() throws Exception {
        StartApp.startToMain("13800007002", null);
        FeedsEditActivity edit = Robolectric.buildActivity(FeedsEditActivity.class).setup().get();
        type(edit, R.id.etFeedContent, "今天的花开了");
        // The picker opens from the add tile.
        click(((RecyclerView) edit.findViewById(R.id.rvFeedImgs)).getChildAt(0).findViewById(R.id.item_image));
        // The picker's started intent is answered with RESULT_OK and a file Uri, as if the user
        // had picked photo().
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo())));
        click(edit.findViewById(R.id.tvRight));
        // The editor finishes itself only after the post goes through, so isFinishing() marks the
        // end of publishing.
        waitFor("published", edit::isFinishing);

        MyAlbumListActivity album = Robolectric.buildActivity(MyAlbumListActivity.class).setup().get();
        RecyclerView rv = album.findViewById(R.id.rvAlbum);
        // The album shows two rows once the post is in; the row at position 1 is the one clicked
        // to open the gallery.
        waitFor("album rows", () -> rv.getAdapter().getItemCount() == 2);
        // Without a measure and layout pass the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition would return null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        click(rv.findViewHolderForAdapterPosition(1).itemView);
        GalleryActivity gallery = follow(GalleryActivity.class).get();
        // One image in the post gives the title "1/1", meaning image 1 of 1.
        assertEquals("1/1", ((TextView) gallery.findViewById(R.id.tvTitle)).getText().toString());
    }

    private static File photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "flower.png");
        // A 4x3 ARGB bitmap is enough for a real PNG; PNG is lossless, so the quality of 100 has
        // no effect.
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A non-empty file proves compress() actually wrote the image before its Uri is handed to
        // the editor.
        assertTrue(file.length() > 0);
        return file;
    }
}
