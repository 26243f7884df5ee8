/*
 * End-to-end test of the comment panel opened from a home feed card. It seeds one feed for the
 * logged-in user, checks the empty state, posts a comment, receives a family member's comment,
 * replies to it, then deletes the user's own comment. Each step is checked on the panel's
 * RecyclerView and, where it matters, on the comments FeedFamily reads back from the backend.
 */
package com.sylera.pension;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylera.pension.event.FeedTypeEvent;
import com.sylera.pension.ui.activity.CommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.FeedFamily;

/**
 * The comment panel (CommentActivity with CommentFragment), opened from a home feed card.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentPanelTest extends FeedTestBase {

    @Test
    public void emptyCommentReplyAndDelete() throws Exception {
        // Permissions are granted before the panel opens so that no runtime permission request
        // interrupts its input.
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        login("13700006201");
        // The feed id is kept to add the member's comment and to read the server's comment list
        // later.
        long feed = FeedFamily.feed(backend(), uid, FeedTypeEvent.CAMERA_FEED.type, "晚饭做了红烧肉", map());
        RecyclerView home = openHome().getView().findViewById(R.id.recyclerview);
        // The feed card sits at position 1 once the list holds two rows.
        waitFor("the feed", () -> home.getAdapter().getItemCount() == 2);
        // tap() waits past the app's 600 ms click debounce before clicking.
        tap(row(home, 1).findViewById(R.id.comment_tv));
        CommentActivity panel = follow(CommentActivity.class).get();
        RecyclerView list = panel.findViewById(R.id.rvNoteComment);
        TextView empty = panel.findViewById(R.id.tvEmptyLayout);
        waitLater("the empty state", () -> empty.getVisibility() == View.VISIBLE);

        // A comment: the panel shows what the server now holds.
        click(panel.findViewById(R.id.comment_send_tv));
        FeedDetailTest.send("看着真香");
        // The adapter can still be null before the first load, hence the null check ahead of the
        // count.
        waitLater("the comment", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("看着真香", ((TextView) row(list, 0).findViewById(R.id.tv_comment_content)).getText().toString());
        // The reply button is hidden on the user's own comment, which is why the reply below uses
        // the member's row.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tvComment).getVisibility());

        // A family member's comment comes in; the reply names the member.
        FeedFamily.comment(backend(), "13700006202", feed, "给我留一碗");
        click(panel.findViewById(R.id.comment_send_tv));
        FeedDetailTest.send("好的");
        // Three rows: the user's first comment, the member's at row 1, and the user's second.
        waitLater("three comments", () -> list.getAdapter().getItemCount() == 3);
        tap(row(list, 1).findViewById(R.id.tvComment));
        FeedDetailTest.send("明天给你送去");
        waitLater("the reply", () -> list.getAdapter().getItemCount() == 4);
        // Comment 3 on the server is the reply, so its toId must be the member's uid.
        assertEquals(FeedFamily.uid(backend(), "13700006202"),
                ((Number) FeedFamily.comments(backend(), feed).get(3).get("toId")).longValue());
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.bic_tonick_tv).getVisibility());

        // Deleting one's own comment asks first; the row goes, and so does the server's copy.
        tap(row(list, 0).findViewById(R.id.tvDel));
        // confirm() answers the question the delete asks; without it nothing is removed.
        confirm();
        waitFor("deleted", () -> list.getAdapter().getItemCount() == 3);
        // Four comments minus the deleted one leaves three on the server, matching the list.
        assertEquals(3, FeedFamily.comments(backend(), feed).size());
    }
}
