/*
 * Robolectric tests of the circle's message list, its new-message popup, the user report and the
 * photo-style preview. Each test builds its data in the fake backend with the backend helpers,
 * logs in through ContactsTestBase, and then drives the screens. The asserts check both what the
 * screens show and what the backend recorded. A photo is a small PNG written to the files
 * directory and handed back as the result of the screen's picker.
 */
package com.sylera.pension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.sylera.pension.event.ShowHomeFeedTopCommentEvent;
import com.sylera.pension.ui.activity.DynamicDetailsActivity;
import com.sylera.pension.ui.activity.DynamicNewMsgActivity;
import com.sylera.pension.ui.activity.FeedPreviewActivity;
import com.sylera.pension.ui.activity.UserReportActivity;
import com.sylera.pension.ui.adapter.FeedPreviewAdapter;
import com.sylera.pension.ui.fragment.MyFragment;
import com.sylera.pension.ui.view.AppMainBootomBar;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.CirclePosts;
import backend.ContactsFamily;
import backend.FeedFamily;
import backend.ServiceProvider;

/**
 * The circle's message list and new-message popup, the user report with photos, and the
 * photo-effect preview.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleMessagesTest extends ContactsTestBase {

    /** The popup's sticky count would otherwise reach the next test's screens. */
    @After
    public void dropStickyCount() {
        EventBus.getDefault().removeStickyEvent(ShowHomeFeedTopCommentEvent.class);
    }

    @Test
    public void messageListShowsOthersCommentsAndClears() throws Exception {
        login("13700004001", "老张");
        ContactsFamily.user(backend(), "13700004002", "小李");
        // The feed belongs to the logged-in user. It gets one comment from another user and one
        // from its owner.
        long feed = FeedFamily.feed(backend(), me.uid, 90001, "院子里的花", new HashMap<>());
        FeedFamily.comment(backend(), "13700004002", feed, "真好看");
        FeedFamily.comment(backend(), "13700004001", feed, "谢谢");

        tap(main.findViewById(R.id.tv_album));
        tap(circle().getView().findViewById(R.id.tvRight));
        Dialog menu = ShadowDialog.getLatestDialog();
        // Row 0 of the menu's list opens the message list and closes the menu.
        click(row(menu.findViewById(R.id.rvDynamicDialog), 0));
        assertFalse(menu.isShowing());
        DynamicNewMsgActivity messages = follow(DynamicNewMsgActivity.class).get();
        RecyclerView list = messages.findViewById(R.id.rvMsg);
        waitForText(list, "真好看");
        // Only others' comments are messages.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(row(list, 0)).contains("小李"));

        click(messages.findViewById(R.id.tvRight));
        waitFor("cleared", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, messages.findViewById(R.id.tvMsgEmpty).getVisibility());
        // A freshly built activity that shows no rows proves the clearing reached the backend, not
        // just this screen's adapter.
        DynamicNewMsgActivity again = Robolectric.buildActivity(DynamicNewMsgActivity.class).setup().get();
        settle(300);
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.rvMsg)).getAdapter().getItemCount());
    }

    @Test
    public void feedMessagePopsUpAndOpensThePost() throws Exception {
        login("13700004003", "老王");
        ContactsFamily.user(backend(), "13700004009", "小周");
        long feed = FeedFamily.feed(backend(), me.uid, 90001, "今天散步", new HashMap<>());
        // A family member's comment: the server tells the owner through IM.
        FeedFamily.comment(backend(), "13700004009", feed, "走得真远");
        waitFor("popup", () -> screen(main).contains("小周"));
        assertTrue(screen(main).contains("走得真远"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvUnread).getVisibility());
        // look_tv closes the popup and opens the post, passing the feed id as a string in
        // "dynamicId".
        click(main.findViewById(R.id.look_tv));
        assertFalse(screen(main).contains("小周"));
        assertEquals(String.valueOf(feed), nextStarted(DynamicDetailsActivity.class.getName()).getStringExtra("dynamicId"));
    }

    @Test
    // Tall enough for the My tab's feedback row (the VIP card alone fills most of the default screen).
    @Config(qualifiers = "w411dp-h1800dp")
    public void reportWithPhotosIsKeptAndFailedUploadsSendNothing() throws Exception {
        login("13700004004", "老刘");
        tapMyRow(main, MyFragment.feedback.id);
        UserReportActivity report = follow(UserReportActivity.class).get();
        // Submitting with no type chosen is refused with a toast.
        click(report.findViewById(R.id.tvReportSubmit));
        assertEquals("请选择类型", toast());
        // The second type row is the one that is recorded as type 0.
        click(row(report.findViewById(R.id.rvReportType), 1));
        type(report, R.id.etReportContent, "视频放不出来");
        pick(report, R.id.rvReportImg);
        click(report.findViewById(R.id.tvReportSubmit));
        waitFor("report sent", report::isFinishing);
        List<Map<String, Object>> mine = advice();
        assertEquals(1, mine.size());
        assertEquals("视频放不出来", mine.get(0).get("content"));
        assertEquals(0L, mine.get(0).get("type"));
        // imgUrl must be a JSON array holding exactly one http URL. The pattern allows no comma,
        // so a second entry would fail it.
        assertTrue(String.valueOf(mine.get(0).get("imgUrl")).matches("\\[\"http[^,]+\"]"));

        // A photo gone before its upload: the report is not sent.
        UserReportActivity.actionStartFeedBackCustom(main, 1);
        UserReportActivity again = follow(UserReportActivity.class).get();
        click(row(again.findViewById(R.id.rvReportType), 0));
        type(again, R.id.etReportContent, "照片丢了");
        pick(again, R.id.rvReportImg);
        // Deleting the screen's cached "pick_" copies before submitting is what makes the upload
        // fail.
        for (File file : RuntimeEnvironment.getApplication().getCacheDir().listFiles((d, n) -> n.startsWith("pick_"))) {
            assertTrue(file.delete());
        }
        click(again.findViewById(R.id.tvReportSubmit));
        // After the failed upload there is still only one report stored, and the screen stays
        // open.
        waitFor("upload failure toast", () -> "上传失败，请检查网络".equals(toast()));
        settle(300);
        assertEquals(1, advice().size());
        assertFalse(again.isFinishing());
    }

    @Test
    public void photoEffectPreviewAppliesAStyleAndPublishes() throws Exception {
        login("13700004005", "老赵");
        tap(main.findViewById(R.id.tv_album));
        tap(circle().getView().findViewById(R.id.ivToGallery));
        DialogFragment sheet = null;
        // The menu fragment is found by its simple class name. If it is absent, sheet stays null
        // and the next line throws.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass().getSimpleName().equals("FeedPublishMoreDialogFragment")) {
                sheet = (DialogFragment) fragment;
            }
        }
        click(sheet.getDialog().findViewById(R.id.fpm_album_ll));
        FeedPreviewActivity preview = follow(FeedPreviewActivity.class).get();
        // The picker the preview started is answered with the photo as a successful result.
        shadowOf(preview).receiveResult(shadowOf(preview).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo())));
        RecyclerView styles = preview.findViewById(R.id.categoryRecy);
        // The preview offers four styles. The second one produces a styled copy whose path ends in
        // style1.png.
        waitFor("styles", () -> styles.getAdapter().getItemCount() == 4);

        click(row(styles, 1).findViewById(R.id.item_root));
        LocalMedia media = ((FeedPreviewAdapter) ((RecyclerView) preview.findViewById(R.id.topRecyclerview)).getAdapter()).getData().get(0);
        waitFor("styled photo", media::isCut);
        assertTrue(media.getCutPath().endsWith("/style1.png"));
        // Each tap on ivCompare toggles the original-photo overlay.
        click(preview.findViewById(R.id.ivCompare));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.ivCompareContent).getVisibility());
        click(preview.findViewById(R.id.ivCompare));
        assertEquals(View.GONE, preview.findViewById(R.id.ivCompareContent).getVisibility());

        // Confirming publishes the styled copy, so the newest circle post holds that single photo.
        click(preview.findViewById(R.id.ivConfirm));
        waitFor("published", preview::isFinishing);
        List<String> photos = CirclePosts.newestPhotos(backend(), me.uid);
        assertEquals(1, photos.size());
        assertTrue(photos.get(0).endsWith("/style1.png"));
    }

    private Fragment circle() {
        return main.getSupportFragmentManager().findFragmentByTag(AppMainBootomBar.KEY_CIRCLE);
    }

    private List<Map<String, Object>> advice() {
        // The backend's report list holds every user's reports, so only those from the logged-in
        // user are kept.
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> advice : ServiceProvider.advice(backend())) {
            if (((Number) advice.get("userId")).longValue() == me.uid) {
                mine.add(advice);
            }
        }
        return mine;
    }

    /** Picks a photo through the add tile of the screen's photo list. */
    private static void pick(Activity activity, int listId) throws Exception {
        // Row 0 of the photo list is the add tile. The tap starts a picker for result, which is
        // answered with the photo.
        click(row(activity.findViewById(listId), 0).findViewById(R.id.item_image));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo())));
    }

    private static File photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        // Each call overwrites the same 4×3 PNG in the files directory.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
