/*
 * Checks the home feed fragment against feeds that FeedFamily and ContactsFamily create on the
 * backend. Each test logs in and sets up the server first, then calls open(), which builds the
 * home tab and keeps its fragment, recycler view and adapter in fields. Loads are asynchronous, so
 * results are awaited with waitFor on the adapter's size or data. Rows are looked up by feed id
 * through position(), since a weather card and the server's ordering decide where each feed sits.
 */
package com.sylera.pension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.ixrotec.common.event.UnReadCountEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylera.her.audio.event.AudioAlbumEvent;
import com.sylera.pension.event.FeedTypeEvent;
import com.sylera.pension.model.HomeFeedsBean;
import com.sylera.pension.ui.activity.AddReminderActivity;
import com.sylera.pension.ui.activity.CommentActivity;
import com.sylera.pension.ui.activity.FeedsEditActivity;
import com.sylera.pension.ui.activity.GalleryActivity;
import com.sylera.pension.ui.activity.MapActivity;
import com.sylera.pension.ui.activity.SearchActivity;
import com.sylera.pension.ui.activity.WebViewActivity;
import com.sylera.pension.ui.adapter.HomeMainListAdapter;
import com.sylera.pension.ui.fragment.HomeMainFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

import backend.ContactsFamily;
import backend.FeedFamily;

/**
 * The home feed tab: its pages by cursor, refresh, empty view, weather card and banners; the card
 * actions; the "more" sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest extends FeedTestBase {

    /**
     * Filled in by open() and valid only for the screen it built.
     */
    private HomeMainFragment home;
    private RecyclerView list;
    private HomeMainListAdapter adapter;

    /**
     * The fields are set from this one screen, so later calls to list or adapter read what
     * openHome() showed.
     */
    private void open() {
        home = openHome();
        list = home.getView().findViewById(R.id.recyclerview);
        adapter = (HomeMainListAdapter) list.getAdapter();
    }

    /**
     * Linear search by feed id over the adapter's data; a missing feed fails the test with
     * AssertionError instead of returning -1, so callers can index with the result directly.
     */
    private int position(long feedId) {
        List<HomeFeedsBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).id == feedId) {
                return i;
            }
        }
        throw new AssertionError("feed " + feedId + " not listed");
    }

    /**
     * Pulls to refresh and waits for exactly size rows, the weather card included.
     */
    private void reload(int size) {
        ((SmartRefreshLayout) home.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        waitFor(size + " rows", () -> adapter.getData().size() == size);
    }

    @Test
    public void pagesByCursorRefreshEmptyViewAndBanners() throws Exception {
        login("13700006001");
        open();
        // A new user has no feeds, so the empty text shows.
        waitFor("the empty view", () -> screen(home.getActivity()).contains("还没有动态，快去发布第一条吧"));

        // Forty-five feeds, 第0条 made first and 第44条 last, so 第44条 is the newest.
        for (int i = 0; i < 45; i++) {
            FeedFamily.feed(backend(), uid, FeedTypeEvent.CAMERA_FEED.type, "第" + i + "条", map());
        }
        SmartRefreshLayout refresh = home.getView().findViewById(R.id.refreshLayout);
        // A refresh is needed because the fragment opened while the user had no feeds.
        refresh.autoRefresh();
        // The first page: the weather card and the 40 newest.
        waitFor("first page", () -> adapter.getData().size() == 41);
        // 41 rows: the weather card at 0, then 第44条 down to 第5条, 40 feeds in all.
        assertEquals(HomeFeedsBean.HOME_FEED_TYPE_F1, adapter.getData().get(0).getItemType());
        assertEquals("第44条", adapter.getData().get(1).content);
        assertEquals("第5条", adapter.getData().get(40).content);
        View weather = row(list, 0);
        // The weather card shows its no-location layout.
        assertEquals(View.VISIBLE, weather.findViewById(R.id.linNoLocation).getVisibility());
        assertEquals("第44条", ((TextView) row(list, 1).findViewById(R.id.content_tv)).getText().toString());

        // The next page starts after the last one's endTime.
        refresh.autoLoadMore();
        // The remaining five, 第4条 to 第0条, bring the list to 46, with the oldest at index 45.
        waitFor("second page", () -> adapter.getData().size() == 46);
        assertEquals("第0条", adapter.getData().get(45).content);
        // Nothing is left, so another load adds nothing; settle(300) gives a late answer time to
        // arrive before the count is checked.
        refresh.autoLoadMore();
        settle(300);
        assertEquals(46, adapter.getData().size());

        // New feeds announced: the banner shows; a tap reloads from the first page and hides it.
        UnReadCountEvent unread = new UnReadCountEvent();
        // Posted sticky so the fragment receives it even after posting, and removed at the end so
        // later tests do not see it.
        unread.dynciaCount = 1;
        EventBus.getDefault().postSticky(unread);
        View banner = home.getView().findViewById(R.id.new_msg_ly);
        waitFor("new-feed banner", () -> banner.getVisibility() == View.VISIBLE);
        // A feed added while the banner shows, so the tap's reload can be seen to fetch fresh
        // data.
        FeedFamily.feed(backend(), uid, FeedTypeEvent.CAMERA_FEED.type, "最新", map());
        tap(banner);
        // Back to 41 rows, weather card plus the 40 newest, with the new feed right after the
        // weather card.
        waitFor("reloaded", () -> adapter.getData().size() == 41 && "最新".equals(adapter.getData().get(1).content));
        assertEquals(View.GONE, banner.getVisibility());
        EventBus.getDefault().removeStickyEvent(unread);
    }

    /** Takes the album the app hands to the audio player. */
    public static class AlbumCatcher {
        /**
         * The last album received; null until an event arrives.
         */
        AudioAlbumEvent album;

        /**
         * EventBus calls annotated public methods, which is why the class and method are public.
         */
        @Subscribe(sticky = true)
        public void onAlbum(AudioAlbumEvent event) {
            album = event;
        }
    }

    @Test
    public void cardActions() throws Exception {
        // The calendar helper is installed and the calendar permissions granted before adding, so
        // the add succeeds and its events can be read from CalendarStandIn.events.
        CalendarStandIn.install();
        grant(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        login("13700006002");
        long friend = FeedFamily.uid(backend(), "13700006003");
        // The friend's token then makes server calls as the family member.
        ContactsFamily.befriend(backend(), "13700006003", "13700006002");
        String token = backend().usersByMobile.get("13700006003").token;
        long own = FeedFamily.feed(backend(), uid, FeedTypeEvent.CAMERA_FEED.type, "自己的动态", map());
        // A reminder to the user and the family member's emergency help, posted as feeds by the server.
        ContactsFamily.get(backend(), token, "cms/feed/setReminder?toId=" + uid + "&remindRate=1&remindTime="
                + (System.currentTimeMillis() + 3_600_000L) + "&remindContent=" + URLEncoder.encode("吃药", "UTF-8"));
        // The server creates the reminder feed, and its id is read back as the newest of that
        // type.
        long remind = FeedFamily.newest(backend(), FeedTypeEvent.CAMERA_REMIND.type);
        // An on-demand album from the friend to the user; sourceId a1001 and typeId 2 are the
        // values the play tap must hand on.
        long music = FeedFamily.feed(backend(), friend, FeedTypeEvent.CAMERA_DEMAND_MUSIC.type, "", map(
                "toId", uid, "typeId", 2, "sourceType", 1, "sourceId", "a1001", "title", "三国演义", "typeName", "有声书"));
        ContactsFamily.get(backend(), token, "cms/feed/emergencyContact?latitude=31.23&longitude=121.47&location="
                + URLEncoder.encode("上海市", "UTF-8") + "&poiName=" + URLEncoder.encode("人民广场", "UTF-8"));
        long help = FeedFamily.newest(backend(), FeedTypeEvent.V10_EMERGENCY_CONTACT.type);
        long report = FeedFamily.feed(backend(), uid, FeedTypeEvent.HEALTH_TYPE_DOCTOR_REPORT.type, "", map(
                "reportUrl", "https://h5.app.example/report/1"));
        long photos = FeedFamily.feed(backend(), uid, FeedTypeEvent.CAMERA_FEED.type, "两张照片", map(
                "imgList", Arrays.asList(map("imgUrl", "https://img.app.example/1.jpg", "imgSize", "400*300"),
                        map("imgUrl", "https://img.app.example/2.jpg", "imgSize", "300*400"))));
        long video = FeedFamily.feed(backend(), uid, FeedTypeEvent.CAMERA_FEED.type, "一段视频", map(
                "video", map("imgUrl", "https://img.app.example/v.jpg", "imgSize", "640*360", "videoUrl", "https://img.app.example/v.mp4", "videoTime", 8)));
        open();
        // Eight rows: the weather card and the seven feeds made above.
        waitFor("the feeds", () -> adapter.getData().size() == 8);

        // A reminder from the family: added to the calendar, then confirmed, so the button goes.
        View remindRow = row(list, position(remind));
        assertEquals(View.VISIBLE, remindRow.findViewById(R.id.add_lv).getVisibility());
        tap(remindRow.findViewById(R.id.add_lv));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("吃药", CalendarStandIn.events.get(0).getAsString("title"));
        // Confirmation goes to the server and back, so it is polled; the row is found again by
        // position because the data changed.
        waitFor("confirmed", () -> adapter.getData().get(position(remind)).confirm == 1);
        assertEquals(View.GONE, row(list, position(remind)).findViewById(R.id.add_lv).getVisibility());

        // An on-demand album: handed to the audio player (the album event it takes), and the feed
        // is confirmed.
        AlbumCatcher catcher = new AlbumCatcher();
        // Registered only around the tap, so the album caught comes from this tap.
        EventBus.getDefault().register(catcher);
        tap(row(list, position(music)).findViewById(R.id.play_demand_music_ly));
        EventBus.getDefault().unregister(catcher);
        assertEquals("a1001", catcher.album.getAlbumInfoBean().sourceId);
        assertEquals(2, catcher.album.getAlbumInfoBean().typeId);
        // The tap also writes cacheSourceId to the default preferences.
        assertEquals("13", SPUtils.getInstance().getString("cacheSourceId"));
        waitFor("music confirmed", () -> adapter.getData().get(position(music)).confirm == 1);

        // Emergency help opens the map at its place; the doctor's report opens its page.
        tap(row(list, position(help)).findViewById(R.id.emergency_help_layout));
        Intent map = nextStarted(MapActivity.class.getName());
        // The map gets the place's POI name and the phone of the friend who asked for help.
        assertEquals("人民广场", map.getStringExtra("addressPoi"));
        assertEquals("13700006003", map.getStringExtra("phone"));
        tap(row(list, position(report)).findViewById(R.id.look_report));
        assertEquals("https://h5.app.example/report/1", nextStarted(WebViewActivity.class.getName()).getStringExtra("intent_url"));

        // Photos: one image per picture; a tap opens the gallery there.
        ViewGroup widget = row(list, position(photos)).findViewById(R.id.photos_widget);
        // Two pictures give two child views in the photos widget.
        assertEquals(2, widget.getChildCount());
        tap(widget.getChildAt(1));
        assertNotNull(nextStarted(GalleryActivity.class.getName()));

        // The video plays inline on its button.
        tap(row(list, position(video)).findViewById(R.id.iv_play));
        // isCheck on the video's bean marks it as the one set to play.
        assertTrue(adapter.getData().get(position(video)).isCheck);

        // The comment panel of a feed.
        tap(row(list, position(own)).findViewById(R.id.comment_tv));
        assertEquals(own, nextStarted(CommentActivity.class.getName()).getIntExtra("feedId", 0));

        // Deleting one's own post asks first, then it leaves the list and the server.
        assertEquals(View.VISIBLE, row(list, position(own)).findViewById(R.id.delete_tv).getVisibility());
        // Only the user's own feeds offer delete; the reminder, posted with the friend's token,
        // does not.
        assertEquals(View.GONE, row(list, position(remind)).findViewById(R.id.delete_tv).getVisibility());
        tap(row(list, position(own)).findViewById(R.id.delete_tv));
        // confirm() accepts the question; the rows fall from 8 to 7, and FeedFamily no longer
        // finds the feed on the server.
        confirm();
        waitFor("deleted", () -> adapter.getData().size() == 7);
        assertFalse(FeedFamily.exists(backend(), own));
    }

    @Test
    public void moreSheetOpensItsScreens() throws Exception {
        login("13700006004");
        open();
        // Each pair is a sheet item's view id and the activity that item must start.
        Object[][] items = {{R.id.fpm_ondemand_ll, SearchActivity.class}, {R.id.fpm_reminder_ll, AddReminderActivity.class},
                {R.id.fpm_message_ll, FeedsEditActivity.class}};
        for (Object[] item : items) {
            // The sheet is opened again each round because choosing an item closes it; the latest
            // dialog is the sheet just shown.
            tap(home.getView().findViewById(R.id.more_tv));
            android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(sheet.isShowing());
            click(sheet.findViewById((Integer) item[0]));
            assertFalse(sheet.isShowing());
            assertNotNull(nextStarted(((Class<?>) item[1]).getName()));
        }
    }
}
