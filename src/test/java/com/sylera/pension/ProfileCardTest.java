/*
 * Drives a contact's profile card against the test backend. The test befriends two users, opens
 * each card from the contacts list, checks the defaults, and edits the remark, gender and role. It
 * checks that setting a second spouse asks for confirmation and demotes the first. It then saves a
 * memorial day, removes a contact, and recreates a card with a picker open. The helpers open cards
 * by tapping the avatar and read TextViews. They also pick selector rows through the host
 * fragment's child fragment manager.
 */
package com.sylera.pension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrotec.common.manager.UserManager;
import com.sylera.pension.ui.activity.EditMemorialDayActivity;
import com.sylera.pension.ui.activity.UserRemarkMessageActivity;
import com.sylera.pension.ui.dialog.ProfileSelectorDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.ContactsFamily;

/**
 * A contact's profile card, opened from the contacts list: what it shows, its edits (remark,
 * gender, role with the one-spouse rule), a memorial day, and removing the contact.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileCardTest extends ContactsTestBase {

    @Test
    public void cardShowsAndEditsAndKeepsOneSpouse() throws Exception {
        BackendServer s = backend();
        long first = ContactsFamily.user(s, "13700000502", "周一").uid;
        long second = ContactsFamily.user(s, "13700000503", "周二").uid;
        login("13700000501", "老周");
        ContactsFamily.befriend(s, "13700000502", "13700000501");
        ContactsFamily.befriend(s, "13700000503", "13700000501");
        RecyclerView list = list(openContacts().get());
        // Waiting for the second name makes sure both rows exist before either card is opened.
        waitForText(list, "周二");

        UserRemarkMessageActivity card = openCard(list, "周一");
        // A newly befriended contact shows the default tag "家人" and "未填写" for an unset gender.
        assertEquals("家人", text(card, R.id.tvTag));
        assertEquals("未填写", text(card, R.id.tvSex));
        assertEquals("Ta还不是会员哦", text(card, R.id.tvVipTimeDesc));

        tap(card.findViewById(R.id.relEditName));
        enterInDialog("一哥");
        waitFor("the remark", () -> "一哥".equals(text(card, R.id.tvNickName)));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        tap(card.findViewById(R.id.relGener));
        pick(card, "男");
        waitFor("the gender", () -> "男".equals(text(card, R.id.tvSex)) && "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        // No spouse yet: the role is set without asking.
        tap(card.findViewById(R.id.relTag));
        pick(card, "配偶");
        // The backend stores the role value at index 1; 3 is the value the selector gives "配偶".
        waitFor("the spouse tag", () -> "3".equals(ContactsFamily.card(s, me.uid, first)[1]));
        waitFor("the tag shown", () -> "配偶".equals(text(card, R.id.tvTag)));

        UserRemarkMessageActivity other = openCard(list, "周二");
        tap(other.findViewById(R.id.relTag));
        pick(other, "配偶");
        // With a spouse already set, choosing "配偶" again needs this confirmation before it is
        // saved.
        confirmDialog("配偶标签仅能设置一个，确认要更改吗？");
        waitFor("the spouse moved", () -> "3".equals(ContactsFamily.card(s, me.uid, second)[1]));
        // The former spouse falls back to 1, the value the selector gives "家人".
        assertEquals("1", ContactsFamily.card(s, me.uid, first)[1]);
        waitFor("the tag shown", () -> "配偶".equals(text(other, R.id.tvTag)));

        tap(other.findViewById(R.id.tvCreateJn));
        EditMemorialDayActivity memorial = follow(EditMemorialDayActivity.class).get();
        click(memorial.findViewById(R.id.tvSave));
        // An empty name is refused with a toast and the editor stays open.
        assertEquals("请输入纪念日名称", ShadowToast.getTextOfLatestToast());
        type(memorial, R.id.etName, "结婚纪念日");
        click(memorial.findViewById(R.id.tvSave));
        waitFor("the memorial day saved", memorial::isFinishing);
        // Checks both the locally cached user info and the backend's record.
        assertTrue(UserManager.getInstance().getUserInfo().anniversaryDay.contains("结婚纪念日"));
        assertTrue(String.valueOf(me.info.get("anniversaryDay")).contains("结婚纪念日"));

        tap(other.findViewById(R.id.tvRight));
        confirmDialog("确认要将Ta移出通讯录吗？");
        waitFor("the card closed", other::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(ContactsFamily.friends(s, me.uid).contains(second));

        // A picker open when the card is recreated closes, instead of coming back as a gender list.
        tap(row(list, rowOf(list, "周一")).findViewById(R.id.iv_head));
        ActivityController<UserRemarkMessageActivity> again = follow(UserRemarkMessageActivity.class);
        waitFor("the card again", () -> "周一".equals(text(again.get(), R.id.tvUserName)));
        tap(again.get().findViewById(R.id.relBir));
        // Recreating restores the dialog with saved state, and its `onCreate` dismisses it.
        again.recreate();
        Fragment host = again.get().getSupportFragmentManager().findFragmentById(R.id.contacts_container);
        // The picker lives in the host fragment's child manager under the tag used by
        // `show(FragmentManager)`.
        waitFor("the picker closed", () -> host.getChildFragmentManager().findFragmentByTag("ProfileSelectorDialogFragment") == null);
    }

    /** Opens the card as the list does (tapping the avatar) and waits for it to load. */
    private UserRemarkMessageActivity openCard(RecyclerView list, String name) {
        tap(row(list, rowOf(list, name)).findViewById(R.id.iv_head));
        UserRemarkMessageActivity card = follow(UserRemarkMessageActivity.class).get();
        waitFor("the card of " + name, () -> name.equals(text(card, R.id.tvUserName)));
        return card;
    }

    private static String text(UserRemarkMessageActivity card, int id) {
        // Assumes the id belongs to a TextView; any other view throws ClassCastException.
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** Picks the choice with that text in the card's ProfileSelectorDialogFragment. */
    private static void pick(UserRemarkMessageActivity card, String choice) {
        Fragment host = card.getSupportFragmentManager().findFragmentById(R.id.contacts_container);
        ProfileSelectorDialogFragment selector = childDialog(host, ProfileSelectorDialogFragment.class);
        ViewGroup items = selector.getView().findViewById(R.id.linItems);
        // Scans the rows in order and clicks the first whose text matches; each row must be a
        // TextView, as the selector builds them.
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (choice.equals(((TextView) item).getText().toString())) {
                click(item);
                return;
            }
        }
        // Also reached for a birthday picker, which has no rows.
        throw new AssertionError("no choice " + choice);
    }
}
