/*
 * Test of the HomeMainActivity contacts sheet with one pending request and one friend seeded for
 * the logged-in user. It checks that requests are listed above friends and approves the request
 * from its row. It then checks that a friend's card and the add page open from their clicks. Rows
 * are found by visible text through ContactsTestBase, which lays the list out so rows are bound.
 */
package com.sylera.pension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.sylera.pension.ui.activity.AddContactsActivity;
import com.sylera.pension.ui.activity.HomeMainActivity;
import com.sylera.pension.ui.activity.UserRemarkMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import backend.ContactsFamily;

/**
 * The contacts sheet "my home" (HomeMainActivity, opened from the home feed's header): requests
 * first, then friends; approving, opening a card, adding.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsSheetTest extends ContactsTestBase {

    @Test
    public void sheetListsApprovesAndOpens() throws Exception {
        BackendServer s = backend();
        long granddaughter = ContactsFamily.user(s, "13700000602", "孙女").uid;
        long grandson = ContactsFamily.user(s, "13700000603", "孙子").uid;
        login("13700000601", "老孙");
        ContactsFamily.ask(s, "13700000602", "13700000601");
        ContactsFamily.befriend(s, "13700000603", "13700000601");

        HomeMainActivity sheet = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        RecyclerView rcy = sheet.findViewById(R.id.rcy);
        waitForText(rcy, "孙子");
        // Requests come first, so the asker's row must precede the friend's.
        assertTrue(rowOf(rcy, "孙女") < rowOf(rcy, "孙子"));

        click(row(rcy, rowOf(rcy, "孙女")).findViewById(R.id.tv_add));
        // The approval is checked on the backend first, then on the row, which now shows the call
        // label of a friend row.
        waitFor("the request approved", () -> ContactsFamily.friends(s, me.uid).contains(granddaughter));
        waitFor("孙女 among the friends", () -> texts(row(rcy, rowOf(rcy, "孙女"))).contains("通话"));

        click(row(rcy, rowOf(rcy, "孙子")).findViewById(R.id.bl_content));
        // The card receives the friend's uid as a String extra named friendId.
        assertEquals(String.valueOf(grandson), nextStarted(UserRemarkMessageActivity.class.getName()).getStringExtra("friendId"));

        click(sheet.findViewById(R.id.add_person_ly));
        nextStarted(AddContactsActivity.class.getName());
    }
}
