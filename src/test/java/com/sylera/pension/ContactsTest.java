/*
 * Tests of the contacts page and the add-contact page, each starting from a login that waits for
 * the IM login. They seed users, requests and friendships on the backend while the app runs, then
 * reload pages with pause().resume() or wait for IM notices. Each test checks the visible rows by
 * their text and the server's friend and request state. Calls are checked both as an IM invitation
 * and as a dialer intent after a granted permission.
 */
package com.sylera.pension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylera.pension.ui.activity.AddContactsActivity;
import com.sylera.pension.ui.activity.QyContactsMainActivity;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;
import backend.ContactsFamily;

/**
 * The contacts page: requests and friends, answering requests, adding a contact, editing and
 * removing from the list, and calling.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends ContactsTestBase {

    @Test
    public void listShowsRequestsAndFriendsAndAnswersThem() throws Exception {
        BackendServer s = backend();
        long ming = ContactsFamily.user(s, "13700000102", "小明").uid;
        long li = ContactsFamily.user(s, "13700000104", "小李").uid;
        ContactsFamily.user(s, "13700000103", "小红");
        login("13700000101", "老王");
        ActivityController<QyContactsMainActivity> controller = openContacts();
        QyContactsMainActivity contacts = controller.get();
        RecyclerView list = list(contacts);
        assertEquals("通讯录", ((TextView) contacts.findViewById(R.id.tvTitle)).getText().toString());
        // Before any seeding the list shows its empty placeholder.
        waitForText(list, "暂无亲友");

        ContactsFamily.ask(s, "13700000102", "13700000101");
        ContactsFamily.ask(s, "13700000104", "13700000101");
        ContactsFamily.befriend(s, "13700000103", "13700000101");
        // The data is added after the first load, so pausing and resuming the page makes it load
        // again.
        controller.pause().resume();
        waitForText(list, "小红");
        // The requests header is row 0, and requests sit above the friends header.
        assertEquals(0, rowOf(list, "加亲友申请"));
        assertTrue(rowOf(list, "小明") < rowOf(list, "我的亲友"));
        List<String> friend = texts(row(list, rowOf(list, "小红")));
        // A friend row shows the relation label and the non-member note; the list of texts is the
        // failure message.
        assertTrue(friend.toString(), friend.contains("家人") && friend.contains("Ta还不是会员哦"));

        // tv_add approves, so the row moves below the friends header and the backend gains the
        // friendship.
        click(row(list, rowOf(list, "小明")).findViewById(R.id.tv_add));
        waitFor("小明 among the friends", () -> rowOf(list, "小明") > rowOf(list, "我的亲友"));
        assertTrue(ContactsFamily.friends(s, me.uid).contains(ming));

        click(row(list, rowOf(list, "小李")).findViewById(R.id.tv_delete));
        // tv_delete refuses the last request, and with no request left the requests header
        // disappears.
        waitFor("the requests answered", () -> rowOf(list, "加亲友申请") < 0);
        assertEquals(-1, rowOf(list, "小李"));
        assertFalse(ContactsFamily.friends(s, me.uid).contains(li));
        // Both requests are answered, leaving zero pending for this user.
        assertEquals(0, ContactsFamily.pending(s, me.uid));
    }

    @Test
    public void addPageAddsAndApprovesRemovingTheImNotice() throws Exception {
        BackendServer s = backend();
        long qiang = ContactsFamily.user(s, "13700000202", "阿强").uid;
        long zhen = ContactsFamily.user(s, "13700000203", "阿珍").uid;
        login("13700000201", "老张");
        click(main.findViewById(R.id.tv_album));
        View dot = main.findViewById(R.id.ctb_three_unread);
        assertNotEquals(View.VISIBLE, dot.getVisibility());
        // The server's IM notice of the request: the circle's contacts dot shows without a restart.
        ContactsFamily.ask(s, "13700000202", "13700000201");
        waitFor("the contacts dot", () -> dot.getVisibility() == View.VISIBLE);
        assertEquals(1, history("9999").size());

        QyContactsMainActivity contacts = openContacts().get();
        click(contacts.findViewById(R.id.tvAdd));
        ActivityController<AddContactsActivity> addPage = follow(AddContactsActivity.class);
        AddContactsActivity add = addPage.get();
        assertEquals("亲友申请", ((TextView) add.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView pending = list(add);
        waitForText(pending, "阿强");

        type(add, R.id.etMobile, "12345");
        // Five digits fail the phone check locally and only raise a toast.
        click(add.findViewById(R.id.tvAddContacts));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(add, R.id.etMobile, "13700000203");
        click(add.findViewById(R.id.tvAddContacts));
        waitFor("request sent", () -> "已发送亲友申请".equals(ShadowToast.getTextOfLatestToast()));
        // The valid number creates one pending request for that user.
        assertEquals(1, ContactsFamily.pending(s, zhen));
        type(add, R.id.etMobile, "13700000203");
        // Sending again to the same number is refused while the first request waits.
        click(add.findViewById(R.id.tvAddContacts));
        waitFor("second request refused", () -> "已发送过申请，请等待对方同意".equals(ShadowToast.getTextOfLatestToast()));

        // Approving from the add page also deletes the request's IM notice from the history.
        click(row(pending, rowOf(pending, "阿强")).findViewById(R.id.iv_add));
        waitFor("the row removed", () -> rowOf(pending, "阿强") < 0);
        waitFor("the IM notice deleted", () -> history("9999").isEmpty());
        assertTrue(ContactsFamily.friends(s, me.uid).contains(qiang));

        // A request answered elsewhere leaves the list when the page shows again.
        long asked = ContactsFamily.ask(s, "13700000203", "13700000201");
        addPage.pause().resume();
        waitForText(pending, "阿珍");
        // The request is approved straight on the backend (type=1) while the page is shown, and it
        // must leave only after the next resume reloads the list.
        ContactsFamily.get(s, me.token, "cms/userContacts/approvalContacts?id=" + asked + "&type=1");
        addPage.pause().resume();
        waitFor("the answered request gone", () -> rowOf(pending, "阿珍") < 0);

        click(add.findViewById(R.id.tvLeft));
        // tvLeft closes the add page.
        assertTrue(add.isFinishing());
    }

    @Test
    public void longPressOpensEditToRemarkAndRemove() throws Exception {
        BackendServer s = backend();
        long wei = ContactsFamily.user(s, "13700000302", "大伟").uid;
        login("13700000301", "老李");
        ContactsFamily.befriend(s, "13700000302", "13700000301");
        RecyclerView list = list(openContacts().get());
        waitForText(list, "大伟");

        int position = rowOf(list, "大伟");
        // A long press swaps the row to its edit panel within the same row.
        row(list, position).findViewById(R.id.bl_content).performLongClick();
        View edit = row(list, position).findViewById(R.id.bl_contentedit);
        assertEquals(View.VISIBLE, edit.getVisibility());
        click(edit.findViewById(R.id.it_remark));
        // The remark typed in the dialog becomes the first field of the backend's card for that
        // friend.
        enterInDialog("大儿子");
        waitForText(list, "大儿子");
        assertEquals("大儿子", ContactsFamily.card(s, me.uid, wei)[0]);

        position = rowOf(list, "大儿子");
        row(list, position).findViewById(R.id.bl_content).performLongClick();
        click(row(list, position).findViewById(R.id.it_delete));
        // Removal asks first, then removes the friendship in both directions.
        confirmDialog("确认要将Ta移出通讯录吗？");
        waitForText(list, "暂无亲友");
        assertFalse(ContactsFamily.friends(s, me.uid).contains(wei));
        assertFalse(ContactsFamily.friends(s, wei).contains(me.uid));
    }

    @Test
    public void callRingsThroughImOrDialsAfterPermission() throws Exception {
        BackendServer s = backend();
        long son = ContactsFamily.user(s, "13700000402", "小赵").uid;
        login("13700000401", "老赵");
        ContactsFamily.befriend(s, "13700000402", "13700000401");
        QyContactsMainActivity contacts = openContacts().get();
        RecyclerView list = list(contacts);
        waitForText(list, "小赵");

        click(row(list, rowOf(list, "小赵")).findViewById(R.id.tvCall));
        // The first call choice sends an IM custom message with msgType 4101 to the friend's uid.
        pickCall(0);
        waitFor("the invitation sent", () -> !history(String.valueOf(son)).isEmpty());
        V2TIMMessage invite = history(String.valueOf(son)).get(0);
        assertTrue(customData(invite), customData(invite).contains("\"msgType\":4101"));

        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // With no SIM the phone button only shows the SIM error toast and requests no permission.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        click(row(list, rowOf(list, "小赵")).findViewById(R.id.iv_phone));
        assertEquals(contacts.getString(R.string.sim_err_tips), ShadowToast.getTextOfLatestToast());

        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        click(row(list, rowOf(list, "小赵")).findViewById(R.id.iv_phone));
        // Robolectric does not answer permission requests, so the permission is granted and the
        // result delivered by hand.
        ShadowActivity.PermissionsRequest request = shadowOf(contacts).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        contacts.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        Intent[] call = new Intent[1];
        // Other started activities are skipped until an ACTION_CALL intent turns up; the array
        // carries it out of the lambda.
        waitFor("the dialer", () -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (intent != null && !Intent.ACTION_CALL.equals(intent.getAction())) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            call[0] = intent;
            return intent != null;
        });
        // The dialer is given the friend's number as a tel: Uri.
        assertEquals("tel:13700000402", call[0].getData().toString());
    }
}
