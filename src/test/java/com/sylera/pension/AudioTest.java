/*
 * Robolectric tests that drive the app's audio features through its real screens. Each test logs
 * in with StartApp, finds fragments nested under the AUDIO tab, taps list rows and then waits on
 * the shared AudioPlayerController. Before each test, every media data source reports a two-minute
 * length, which a test may replace before starting the app. After each test, the player is stopped
 * so that no playback carries into the next one. Simulated time comes from idling the main looper,
 * and that is how playback progress, the end of a sound, the listening limit and the sleep timer
 * are reached. Views are found by their exact shown text and then lifted to the RecyclerView row
 * that holds them.
 */
package com.sylera.pension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.ixrotec.common.event.AudioEvent;
import com.ixrotec.common.event.AudioRequestResumeEvent;
import com.ixrotec.common.manager.UserManager;
import com.ixrotec.common.util.CommonUtils;
import com.sylera.her.audio.controller.AudioPlayerController;
import com.sylera.her.audio.event.ClearTabSelectAnimEvent;
import com.sylera.her.audio.manager.AudioPlayCustomStateManager;
import com.sylera.her.audio.model.AudioAlbumGroupResult;
import com.sylera.her.audio.model.AudioAlbumGroupTagResult;
import com.sylera.her.audio.model.AudioAlbumInfoBean;
import com.sylera.her.audio.player.data.model.AudioEntity;
import com.sylera.pension.ui.activity.AudioMoreActivity;
import com.sylera.pension.ui.activity.MainActivity;
import com.sylera.pension.ui.activity.OnDemandActivity;
import com.sylera.pension.ui.activity.SearchActivity;
import com.sylera.pension.ui.fragment.AudioMoreFragment;
import com.sylera.pension.ui.fragment.CircleFriendsFragment;
import com.sylera.pension.ui.fragment.MoreItemFragment;
import com.sylera.pension.ui.fragment.MoreItemTagFragment;
import com.sylera.pension.ui.fragment.MoreTag2Fragment;
import com.sylera.pension.ui.view.AppMainBootomBar;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import backend.AudioFamily;

/**
 * The audio albums (the AUDIO tab), the player, search, on-demand for a friend, the non-VIP
 * listening limit and the sleep timer. Every sound of the catalogue "plays" as a registered
 * ShadowMediaPlayer data source.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1800dp")
public class AudioTest extends AppTestBase {

    @Before
    public void sounds() {
        // blankj's Utils keeps the first test's application (and its activities) otherwise.
        Utils.init(RuntimeEnvironment.getApplication());
        // Runs after Utils.init. A test that needs longer sounds calls playableSounds again before
        // it starts the app, and the later provider replaces this one.
        playableSounds(Duration.ofMinutes(2));
    }

    @After
    public void stopPlayer() {
        // The controller is a shared instance, so a sound still playing here would still be
        // current when the next test starts.
        AudioPlayerController.getInstance().stop();
    }

    @Test
    public void audioTabShowsChannelsAndPlaysTappedAlbum() throws Exception {
        // Each test logs in with a number of its own.
        MainActivity main = startMain("13800009101");
        AudioMoreFragment audio = (AudioMoreFragment) main.getSupportFragmentManager().findFragmentByTag(AppMainBootomBar.KEY_AUDIO);
        // "戏曲" appearing is the sign that the album groups have loaded. The other group names are
        // checked only after that.
        waitFor("the album groups", () -> text(audio.getView(), "戏曲") != null);
        for (String group : new String[]{"有声书", "助眠", "新闻"}) {
            assertNotNull(group, text(audio.getView(), group));
        }
        // Group id 1 is the channel whose tags are checked below. child returns the first matching
        // fragment at any depth.
        MoreTag2Fragment channel = child(audio, MoreTag2Fragment.class, f -> group(f).id == 1);
        for (String tag : new String[]{"推荐", "小说", "历史", "相声"}) {
            assertNotNull(tag, text(channel.getView(), tag));
        }
        // The predicate accepts any MoreItemFragment, so this is the first one under the channel,
        // which is its "推荐" page.
        MoreItemFragment recommend = child(channel, MoreItemFragment.class, f -> true);
        waitFor("the channel's sections", () -> text(recommend.getView(), "三国演义") != null);
        assertNotNull(text(recommend.getView(), "经典评书"));
        assertNotNull(text(recommend.getView(), "热门小说"));

        // Tapping a row's iv_albumlist starts the album's first sound. The asserts below check
        // album a1001 and its first episode.
        click(row(recommend.getView(), "三国演义").findViewById(R.id.iv_albumlist));
        waitFor("the album to play", () -> AudioPlayerController.getInstance().isPlaying());
        AudioEntity song = AudioPlayerController.getInstance().getCurrPlaySongCanNullInfo();
        assertEquals("a1001", song.getAlbumId());
        assertEquals("第一回 宴桃园豪杰三结义", song.getName());
        // audioAnim1 is the mark shown on the row that is playing. It is hidden again when
        // playback stops.
        waitFor("the playing mark", () -> row(recommend.getView(), "三国演义").findViewById(R.id.audioAnim1).getVisibility() == View.VISIBLE);

        // A tag tab shows that tag's albums.
        click(text(channel.getView(), "相声"));
        // The "相声" tab is looked up by its tag bean's outTagId, 103. The page shows only that
        // tag's albums, so "三国演义" is absent.
        MoreItemTagFragment tagPage = child(channel, MoreItemTagFragment.class, f -> tag(f).outTagId == 103);
        waitFor("the tag's albums", () -> text(tagPage.getView(), "郭德纲相声精选") != null);
        assertNull(text(tagPage.getView(), "三国演义"));

        // Tapping the album playing stops it.
        click(row(recommend.getView(), "三国演义").findViewById(R.id.iv_albumlist));
        // A second tap on the playing row stops playback, which leaves no current song, rather
        // than pausing it.
        assertNull(AudioPlayerController.getInstance().getCurrPlaySongCanNullInfo());
        assertEquals(View.GONE, row(recommend.getView(), "三国演义").findViewById(R.id.audioAnim1).getVisibility());

        // The VIP pages open the same albums by class name.
        ActivityUtils.startActivity("com.sylera.pension", "com.sylera.pension.ui.activity.AudioMoreActivity");
        AudioMoreActivity more = follow(AudioMoreActivity.class).get();
        waitFor("the groups on their own screen", () -> screen(more).contains("戏曲"));
    }

    @Test
    public void playerPausesForAVideoResumesGoesOnAndStops() throws Exception {
        MainActivity main = startMain("13800009201");
        // playFromAudioTab waits until the album is playing and returns its row, which is used
        // later to check the mark.
        View album = playFromAudioTab(main, 1, "三国演义");
        // Three seconds of looper time pass, so the sound's progress in milliseconds should have
        // reached at least 2000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AudioEntity song = AudioPlayerController.getInstance().getCurrPlaySongCanNullInfo();
        assertTrue("progress " + song.getProgress(), song.getProgress() >= 2000);

        // A video screen pauses the audio and asks for it back when it closes.
        AudioPlayerController.getInstance().requestPause();
        AudioPlayCustomStateManager.getInstance().setIsNeedAutoPlay(true);
        assertFalse(AudioPlayerController.getInstance().isPlaying());
        EventBus.getDefault().post(AudioRequestResumeEvent.REQUEST_RESUME);
        assertTrue(AudioPlayerController.getInstance().isPlaying());

        // At the end of a sound the next one plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        waitFor("the next sound", () -> "第二回 张翼德怒鞭督邮".equals(playingName()));

        // AudioEvent(false) with the clear mark, as the feeds post them, stops it and clears the mark.
        EventBus.getDefault().post(new ClearTabSelectAnimEvent(-1, "-1"));
        EventBus.getDefault().post(new AudioEvent(false));
        // Idling runs any work the two events posted to the main thread before the asserts look at
        // the player and the row.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AudioPlayerController.getInstance().getCurrPlaySongCanNullInfo());
        assertEquals(View.GONE, album.findViewById(R.id.audioAnim1).getVisibility());
        // A stopped player is not played on by a closing video.
        AudioPlayCustomStateManager.getInstance().setIsNeedAutoPlay(true);
        EventBus.getDefault().post(AudioRequestResumeEvent.REQUEST_RESUME);
        assertFalse(AudioPlayerController.getInstance().isPlaying());
    }

    @Test
    public void searchRecommendsFindsAndRefusesAnEmptyKeyword() throws Exception {
        MainActivity main = startMain("13800009301");
        SearchActivity search = openSearch(main);
        // Before any search, the page lists recommendations. "围城" is not among them, yet a search
        // for it finds it further down.
        waitFor("the recommendations", () -> screen(search).contains("为您推荐"));
        assertTrue(screen(search).contains("三国演义"));
        assertTrue(screen(search).contains("雨声入眠"));
        assertFalse(screen(search).contains("围城"));

        // Searching with the keyword field empty only shows a toast, and the recommendations stay
        // on screen.
        click(search.findViewById(R.id.tvSearch));
        assertEquals("请输入搜索内容", toastText());

        type(search, R.id.etSearch, "京剧");
        click(search.findViewById(R.id.tvSearch));
        // Both conditions are required: the results must appear and the recommendations must be
        // gone, so the list has been replaced and not extended.
        waitFor("the results", () -> screen(search).contains("京剧名段") && !screen(search).contains("为您推荐"));
        assertFalse(screen(search).contains("三国演义"));

        type(search, R.id.etSearch, "天气预报");
        click(search.findViewById(R.id.tvSearch));
        // A keyword with no match shows the empty view's text instead of a list.
        waitFor("the empty view", () -> screen(search).contains("没有找到相关专辑"));

        type(search, R.id.etSearch, "围城");
        click(search.findViewById(R.id.tvSearch));
        waitFor("the result", () -> text(search.getWindow().getDecorView(), "围城") != null);
        // Tapping a result starts OnDemandActivity with the album bean as the "bean" extra. Its
        // sourceId is a1003.
        click(row(search.getWindow().getDecorView(), "围城"));
        AudioAlbumInfoBean bean = (AudioAlbumInfoBean) nextStarted(OnDemandActivity.class.getName()).getSerializableExtra("bean");
        assertEquals("a1003", bean.sourceId);
    }

    @Test
    public void onDemandForAFriendWithInvite() throws Exception {
        // The friendship is made in the backend before login, so the friend list loads it.
        AudioFamily.befriend(backend(), "13800009401", "13800009402");
        MainActivity main = startMain("13800009401");
        SearchActivity search = openSearch(main);
        waitFor("the recommendations", () -> text(search.getWindow().getDecorView(), "京剧名段") != null);
        click(row(search.getWindow().getDecorView(), "京剧名段"));
        OnDemandActivity demand = follow(OnDemandActivity.class).get();
        assertTrue(screen(demand).contains("京剧名段"));

        // Submitting before a friend is chosen is refused with a toast.
        click(demand.findViewById(R.id.demand_tv));
        assertEquals("请选择一个亲友", toastText());

        // The friend, from the contacts.
        click(demand.findViewById(R.id.demand_for_user_ly));
        // The latest dialog is the friend picker that the tap above opened.
        Dialog users = ShadowDialog.getLatestDialog();
        String friendName = "用户9402";
        waitFor("the friends", () -> text(users.getWindow().getDecorView(), friendName) != null);
        // Inviting another one shares the invitation.
        click(users.findViewById(R.id.tvDemandInvite));
        waitFor("the share panel", () -> latestPopup() != null && latestPopup().isShowing());
        assertNotNull(text(latestPopup().getContentView(), "微信好友"));
        click(latestPopup().getContentView().findViewById(R.id.share_wechat));
        assertFalse(latestPopup().isShowing());
        // Selecting the friend's row and confirming swaps the "no user" placeholder for the
        // friend's icon.
        click(row(users.getWindow().getDecorView(), friendName));
        click(users.findViewById(R.id.tvDemandUserOk));
        assertEquals(View.VISIBLE, demand.findViewById(R.id.demand_user_icon).getVisibility());
        assertEquals(View.GONE, demand.findViewById(R.id.demand_no_user).getVisibility());

        // Tomorrow at 9:30.
        click(demand.findViewById(R.id.demand_for_time_ly));
        Dialog time = ShadowDialog.getLatestDialog();
        ((NumberPicker) time.findViewById(R.id.npDemandDay)).setValue(1);
        ((NumberPicker) time.findViewById(R.id.npDemandHour)).setValue(9);
        ((NumberPicker) time.findViewById(R.id.npDemandMinute)).setValue(30);
        click(time.findViewById(R.id.tvDemandTimeOk));
        // The expected moment is now plus one day at 09:30:00.000. Seconds and milliseconds are
        // zeroed because the pickers only go down to minutes.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, 1);
        at.set(Calendar.HOUR_OF_DAY, 9);
        at.set(Calendar.MINUTE, 30);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // The label is compared with the same instant formatted as "MM月dd HH点mm分".
        assertEquals(TimeUtils.millis2String(at.getTimeInMillis(), "MM月dd HH点mm分"),
                ((TextView) demand.findViewById(R.id.demand_time_tv)).getText().toString());

        click(demand.findViewById(R.id.demand_tv));
        // A successful request returns to the main activity, and only then is the toast checked.
        nextStarted(CommonUtils.MAIN_ACTIVITY);
        assertEquals("点播成功", toastText());
        // The backend must hold exactly one request from this user: album a4001, sent to the
        // friend's uid, at exactly the millisecond computed above.
        List<Map<String, Object>> demands = AudioFamily.demands(backend(), AudioFamily.uid(backend(), "13800009401"));
        assertEquals(1, demands.size());
        assertEquals("a4001", demands.get(0).get("sourceId"));
        assertEquals(AudioFamily.uid(backend(), "13800009402"), ((Number) demands.get(0).get("toId")).longValue());
        assertEquals(at.getTimeInMillis(), ((Number) demands.get(0).get("demandTime")).longValue());
    }

    @Test
    public void listeningLimitStopsThePlayerAndOffersTheUpgrade() throws Exception {
        MainActivity main = startMain("13800009501");
        // The per-user disk cache is named "persion" plus the uid, so the login must happen before
        // it is opened.
        CacheDiskUtils disk = CacheDiskUtils.getInstance("persion" + UserManager.getInstance().getUserInfo().uid);
        // dayKey is set to today so that the stored duration counts as today's listening.
        CacheDiskStaticUtils.put("dayKey", TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")), disk);
        // The duration already counted for today is preloaded so that a few seconds of play reach
        // the limit.
        CacheDiskStaticUtils.put("al_duration", "1198", disk);

        View album = playFromAudioTab(main, 1, "三国演义");
        // After four seconds of play, the player has stopped, the row's mark is hidden and the
        // upgrade dialog is showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(AudioPlayerController.getInstance().isPlaying());
        assertEquals(View.GONE, album.findViewById(R.id.audioAnim1).getVisibility());
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertTrue(upgrade.isShowing());
        assertNotNull(text(upgrade.getWindow().getDecorView(), "您的试听权益已过期，开通会员即可畅听海量正版音频内容"));
        // "去开通" starts VipUpgradesActivity, which is checked by its class name string.
        click(text(upgrade.getWindow().getDecorView(), "去开通"));
        nextStarted("com.sylera.pension.ui.activity.VipUpgradesActivity");

        // Past the limit a tap offers the upgrade again and plays nothing.
        click(album.findViewById(R.id.iv_albumlist));
        settle(500);
        assertFalse(AudioPlayerController.getInstance().isPlaying());
        assertNotSame(upgrade, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sleepTimerStopsSleepAudio() throws Exception {
        // Hour-long sounds keep the end of a sound from stopping the player before the timer does.
        playableSounds(Duration.ofHours(1));
        MainActivity main = startMain("13800009601");
        AudioMoreFragment audio = (AudioMoreFragment) main.getSupportFragmentManager().findFragmentByTag(AppMainBootomBar.KEY_AUDIO);
        waitFor("the album groups", () -> text(audio.getView(), "助眠") != null);
        click(audio.getView().findViewById(R.id.tvSleepTime));
        Dialog sleep = ShadowDialog.getLatestDialog();
        // Choosing the 10-minute row closes the sleep dialog.
        click(row(sleep.getWindow().getDecorView(), "10 分钟后自动停止").findViewById(R.id.item_layout));
        assertFalse(sleep.isShowing());

        // The "助眠" tab is selected first because playFromAudioTab looks for the channel of group
        // id 2.
        click(text(audio.getView(), "助眠"));
        playFromAudioTab(main, 2, "雨声入眠");
        assertEquals(10, AudioPlayerController.getInstance().getCurrPlaySongCanNullInfo().getDisplayType());
        // The timer is 600 seconds. At 595 seconds it has not fired, and 10 seconds more (605 in
        // total) must stop the player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(595));
        assertTrue(AudioPlayerController.getInstance().isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(AudioPlayerController.getInstance().isPlaying());
    }

    private static void playableSounds(Duration length) {
        // Every data source reports the given length in milliseconds and a preparation delay of
        // zero. The int cast is wide enough for an hour.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo((int) length.toMillis(), 0));
    }

    /**
     * startToMain returns something whose get() yields the started activity. With null passed as
     * the second argument, it is used as a MainActivity here.
     */
    private static MainActivity startMain(String mobile) throws Exception {
        return (MainActivity) StartApp.startToMain(mobile, null).get();
    }

    /**
     * Taps the album on the "推荐" page of the group in the AUDIO tab and waits for it to play;
     * returns the album's row.
     */
    private static View playFromAudioTab(MainActivity main, int groupId, String title) {
        AudioMoreFragment audio = (AudioMoreFragment) main.getSupportFragmentManager().findFragmentByTag(AppMainBootomBar.KEY_AUDIO);
        // audio.getView() is also checked for null because this helper can run right after the app
        // starts.
        waitFor("the album groups", () -> audio.getView() != null && text(audio.getView(), "戏曲") != null);
        // One-element arrays let the lambdas store the fragment they find, because a captured
        // local variable must be effectively final.
        MoreTag2Fragment[] channel = new MoreTag2Fragment[1];
        // child returns null until the fragment is added, so waitFor keeps retrying until the
        // channel exists.
        waitFor("the channel", () -> (channel[0] = child(audio, MoreTag2Fragment.class, f -> group(f).id == groupId)) != null);
        MoreItemFragment[] recommend = new MoreItemFragment[1];
        waitFor("its albums", () -> (recommend[0] = child(channel[0], MoreItemFragment.class, f -> true)) != null
                && recommend[0].getView() != null && row(recommend[0].getView(), title) != null);
        // The row is looked up again after playback starts, and that later lookup is what gets
        // returned.
        click(row(recommend[0].getView(), title).findViewById(R.id.iv_albumlist));
        waitFor(title + " to play", () -> AudioPlayerController.getInstance().isPlaying());
        return row(recommend[0].getView(), title);
    }

    private static SearchActivity openSearch(MainActivity main) {
        // On-demand is reached through the circle tab: first the gallery button, then the
        // on-demand entry of the publish menu that opens.
        click(main.findViewById(R.id.tv_album));
        CircleFriendsFragment circle = (CircleFriendsFragment) main.getSupportFragmentManager().findFragmentByTag(AppMainBootomBar.KEY_CIRCLE);
        click(circle.getView().findViewById(R.id.ivToGallery));
        // The circle's publish menu.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.fpm_ondemand_ll));
        return follow(SearchActivity.class).get();
    }

    /** The latest toast's text: blankj's ToastUtils shows it in a view of its own. */
    private static String toastText() {
        // Robolectric records the text of a toast made with plain text. For a toast with its own
        // view, the text is read from that view instead. The method returns null when there is no
        // toast.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        // The first TextView found depth-first in the toast's view gives the text. A view with no
        // TextView yields null.
        List<String> texts = new java.util.ArrayList<>();
        collectTexts(toast.getView(), texts);
        return texts.isEmpty() ? null : texts.get(0);
    }

    /**
     * A pre-order walk. Text inside nested groups is added in layout order.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static String playingName() {
        AudioEntity song = AudioPlayerController.getInstance().getCurrPlaySongCanNullInfo();
        return song == null ? null : song.getName();
    }

    /**
     * The latest popup window recorded by the application's shadow. It is null before any popup
     * has been shown.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static AudioAlbumGroupResult.AudioAlbumGroupBean group(MoreTag2Fragment page) {
        // The group bean is read from the "groupBean" argument. A page without it fails here.
        return (AudioAlbumGroupResult.AudioAlbumGroupBean) page.getArguments().getSerializable("groupBean");
    }

    private static AudioAlbumGroupTagResult.AudioAlbumGroupTagBean tag(MoreItemTagFragment page) {
        return (AudioAlbumGroupTagResult.AudioAlbumGroupTagBean) page.getArguments().getSerializable("tagBean");
    }

    /** A fragment of the class under parent (at any depth) that matches. */
    private static <T extends Fragment> T child(Fragment parent, Class<T> type, Predicate<T> which) {
        // A fragment that is not added cannot hand out its child fragment manager, so the search
        // stops here and returns null.
        if (!parent.isAdded()) {
            return null;
        }
        // Each child is tested before its own subtree and before its later siblings, and the first
        // match is returned.
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && which.test(type.cast(fragment))) {
                return type.cast(fragment);
            }
            T found = child(fragment, type, which);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown TextView (not a text field) with exactly that text under root, or null. */
    private static TextView text(View root, String text) {
        // isShown is false if this view or any ancestor is hidden or detached, so text on hidden
        // pages never matches.
        if (root == null || !root.isShown()) {
            return null;
        }
        // Text fields are skipped so that typed input is never taken for a label. The comparison
        // is exact, so a longer text does not match.
        if (root instanceof TextView && !(root instanceof EditText) && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row showing that text, or null. */
    private static View row(View root, String text) {
        // The climb goes up from the text's view until its parent is a RecyclerView. It returns
        // null if the text is missing or if the climb reaches a parent that is not a View.
        View view = text(root, text);
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }
}
