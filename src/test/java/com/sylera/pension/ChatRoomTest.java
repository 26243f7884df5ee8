/*
 * Logs in and checks that the IM user is the account's uid. It then runs three chat visits against
 * the test backend's meeting 7001. A normal visit joins and leaves the room. A second visit
 * presses back before the asynchronous join returns, and the room is still left. A third visit,
 * for an ended feed, is refused without joining.
 */
package com.sylera.pension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.sylera.pension.ui.activity.ChatActivity;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;
import backend.ContactsFamily;
import backend.FeedFamily;

/**
 * IM after the login, and the living-room chat a feed's "add_room" opens (ChatActivity.toChat).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest extends ContactsTestBase {

    @Test
    public void loginSignsInToImAndChatJoinsAndLeavesTheRoom() throws Exception {
        BackendServer s = backend();
        login("13700000701", "老钱");
        // The IM login user id is the uid rendered as a decimal string.
        assertEquals(String.valueOf(me.uid), V2TIMManager.getInstance().getLoginUser());

        Map<String, Object> data = new HashMap<>();
        data.put("meetingId", 7001);
        long feedId = FeedFamily.feed(s, me.uid, 10014, "正在客厅", data, 1);
        // `toChat` takes an int, so the long feed id is narrowed.
        ChatActivity.toChat(main, (int) feedId);
        ChatActivity chat = follow(ChatActivity.class).get();
        waitFor("in the room", () -> ContactsFamily.room(s, 7001).contains(me.uid));
        waitFor("joined shown", () -> "已进入客厅".equals(((TextView) chat.findViewById(R.id.tvRoomState)).getText().toString()));

        click(chat.findViewById(R.id.tvLeave));
        waitFor("left", chat::isFinishing);
        assertFalse(ContactsFamily.room(s, 7001).contains(me.uid));

        // Back before the lookup and join come back: the room joined afterwards is left at once.
        ChatActivity.toChat(main, (int) feedId);
        // Builds the activity from the intent just started and only creates it, so back is pressed
        // while the lookup and join are still pending.
        ChatActivity early = Robolectric.buildActivity(ChatActivity.class, nextStarted(ChatActivity.class.getName())).create().get();
        early.onBackPressed();
        // The state text still appears because `joinRoom` sets it before noticing the activity is
        // finishing.
        waitFor("joined after back", () -> "已进入客厅".equals(((TextView) early.findViewById(R.id.tvRoomState)).getText().toString()));
        waitFor("left again", () -> !ContactsFamily.room(s, 7001).contains(me.uid));

        // Same meeting data as the live feed; only the text and last argument differ, and this one
        // must be refused.
        long ended = FeedFamily.feed(s, me.uid, 10014, "在客厅", data, 0);
        ChatActivity.toChat(main, (int) ended);
        ChatActivity late = follow(ChatActivity.class).get();
        waitFor("refused", late::isFinishing);
        // Empty because the earlier visits both left and the refused visit never joined.
        assertTrue(ContactsFamily.room(s, 7001).isEmpty());
    }
}
