/*
 * Checks the feed detail screen against the backend: the feed and a family member's comment are
 * made on the backend first, then the screen is opened and each action is a tap whose result is
 * read both from the adapter and from the backend. send types into whichever dialog is newest, so
 * it must run right after the tap that opens the comment input.
 */
package com.sylera.pension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylera.pension.event.FeedTypeEvent;
import com.sylera.pension.model.section.AlbumSectionEntity;
import com.sylera.pension.ui.activity.DynamicDetailsActivity;
import com.sylera.pension.ui.adapter.DynamicDetailsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import backend.FeedFamily;

/**
 * The feed detail: the feed with its comments; comment, reply, delete one's comment and the feed.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedDetailTest extends FeedTestBase {

    static void send(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.send_message_et)).setText(text);
        click(dialog.findViewById(R.id.send_message_send_tv));
    }

    @Test
    public void commentReplyAndDelete() throws Exception {
        grant(Manifest.permission.RECORD_AUDIO);
        login("13700006101");
        // A feed by the logged-in user and one comment by another user, so the adapter starts with
        // two items: the feed, then the comment.
        long feed = FeedFamily.feed(backend(), uid, FeedTypeEvent.CAMERA_FEED.type, "今天去公园了", map());
        FeedFamily.comment(backend(), "13700006102", feed, "真好");

        DynamicDetailsActivity.launcher(main, String.valueOf(feed));
        DynamicDetailsActivity detail = follow(DynamicDetailsActivity.class).get();
        RecyclerView list = detail.findViewById(R.id.rcy);
        DynamicDetailsAdapter adapter = (DynamicDetailsAdapter) list.getAdapter();
        waitFor("feed and comment", () -> adapter.getData().size() == 2);
        assertTrue(((TextView) row(list, 0).findViewById(R.id.tv_content)).getText().toString().contains("今天去公园了"));
        assertEquals("真好", ((TextView) row(list, 1).findViewById(R.id.tv_comment_content)).getText().toString());

        // A comment of one's own.
        click(detail.findViewById(R.id.go_to_comment_ly));
        send("我也想去");
        // The new comment is appended as the third item, at index 2.
        waitFor("own comment", () -> adapter.getData().size() == 3);
        assertEquals("我也想去", adapter.getData().get(2).t.getFeedCommentBean().content);

        // A reply to the family member's comment names its author.
        View friendRow = row(list, 1);
        assertEquals(View.VISIBLE, friendRow.findViewById(R.id.feed_comment_btn_tv1).getVisibility());
        assertEquals(View.GONE, friendRow.findViewById(R.id.feed_delete_btn_tv1).getVisibility());
        tap(friendRow.findViewById(R.id.feed_comment_btn_tv1));
        send("下次一起");
        waitFor("reply", () -> adapter.getData().size() == 4);
        // The backend's third comment is the reply, and its toId is the other user's uid.
        List<Map<String, Object>> comments = FeedFamily.comments(backend(), feed);
        assertEquals(FeedFamily.uid(backend(), "13700006102"), ((Number) comments.get(2).get("toId")).longValue());
        assertTrue(((TextView) row(list, 3).findViewById(R.id.tv_comment_nick)).getText().toString().startsWith("我 回复 "));

        // Deleting one's own comment asks first.
        tap(row(list, 2).findViewById(R.id.feed_delete_btn_tv1));
        confirm();
        waitFor("comment gone", () -> adapter.getData().size() == 3);
        assertEquals(2, FeedFamily.comments(backend(), feed).size());
        // No comment item (type 2) with the deleted text may remain.
        for (AlbumSectionEntity entity : adapter.getData()) {
            assertFalse(entity.itemType == 2 && "我也想去".equals(entity.t.getFeedCommentBean().content));
        }

        // Deleting the feed closes the screen.
        tap(row(list, 0).findViewById(R.id.feed_delete_btn_tv));
        confirm();
        waitFor("closed", detail::isFinishing);
        assertFalse(FeedFamily.exists(backend(), feed));
    }
}
