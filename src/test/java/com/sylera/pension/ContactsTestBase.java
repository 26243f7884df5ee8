package com.sylera.pension;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sylera.pension.ui.activity.QyContactsMainActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.ContactsFamily;

/**
 * What the contacts tests share: a user logged in through the app's start, the contacts page as
 * the app opens it, the rows of a list, the app's dialogs and the user's IM history.
 */
abstract class ContactsTestBase extends AppTestBase {
    /**
     * Set by login(); the app's main screen after the start.
     */
    protected FragmentActivity main;
    /**
     * The backend's record for the logged-in user, read by number after the login.
     */
    protected BackendServer.User me;

    /** Logs in through the launcher, consent and SMS login as the user of that number. */
    protected void login(String phone, String name) throws Exception {
        // The user must exist on the backend before the SMS login that looks it up.
        ContactsFamily.user(backend(), phone, name);
        main = (FragmentActivity) StartApp.startToMain(phone, null).get();
        me = backend().usersByMobile.get(phone);
        // Tests read IM history and receive IM notices, so the IM login must have finished.
        waitFor("IM login", () -> String.valueOf(me.uid).equals(V2TIMManager.getInstance().getLoginUser()));
    }

    /** The contacts page, started as the My tab starts it (no extras), with its list loaded. */
    protected ActivityController<QyContactsMainActivity> openContacts() {
        ActivityController<QyContactsMainActivity> controller = Robolectric.buildActivity(QyContactsMainActivity.class).setup();
        // Idling runs the loads the page posts while it starts, so the list has data once this
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    protected static RecyclerView list(FragmentActivity activity) {
        return activity.findViewById(R.id.recyclerview);
    }

    /** Waits until the list shows a text in one of its rows. */
    protected static void waitForText(RecyclerView list, String text) {
        waitFor("\"" + text + "\" in the list", () -> rowOf(list, text) >= 0);
    }

    /** The adapter position of the first row showing that text, or -1. */
    protected static int rowOf(RecyclerView list, String text) {
        // Every adapter position is laid out in turn, because only bound rows have a holder; a row
        // off the screen would otherwise never be found.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            layout(list, i);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // A text must equal a whole visible text of the row; a part of one does not match.
            if (holder != null && texts(holder.itemView).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** The row at that adapter position, laid out. */
    protected static View row(RecyclerView list, int position) {
        layout(list, position);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row at " + position);
        }
        return holder.itemView;
    }

    /** Lays the list out, so that its rows are bound. */
    private static void layout(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // An exact 1080 by 4000 px measure gives rows room; the idle after the layout lets binding
        // run.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible hides its whole subtree, so rowOf matches only what a user
        // sees.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Clicks a view the app debounces (one click each 600 ms), after that long. */
    protected static void tap(View view) {
        // 650 ms is 50 ms past the 600 ms window, so the click is not swallowed.
        settle(650);
        click(view);
    }

    /** Types into the app's input dialog (InputTextDialog) and confirms. */
    protected static void enterInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input_message)).setText(text);
        click(dialog.findViewById(R.id.iv_confirm));
    }

    /** Confirms the app's general dialog, checking its message. */
    protected static void confirmDialog(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must still be showing, so an older dismissed dialog with the same message
        // fails.
        if (!dialog.isShowing() || !message.equals(((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString())) {
            throw new AssertionError("no dialog \"" + message + "\"");
        }
        click(dialog.findViewById(R.id.tv_dialog_ok));
    }

    /** A dialog fragment of that class shown by the fragment (in its child manager). */
    protected static <T extends Fragment> T childDialog(Fragment host, Class<T> type) {
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The logged-in user's IM messages with that peer, newest first. */
    protected static List<V2TIMMessage> history(String peer) {
        List<List<V2TIMMessage>> result = new ArrayList<>();
        // At most the 100 newest messages are read.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(peer, 100, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                result.add(messages);
            }

            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        });
        // The answer comes through the callback, possibly later, so it is awaited.
        waitFor("IM history", () -> !result.isEmpty());
        return result.get(0);
    }

    protected static String customData(V2TIMMessage message) {
        return new String(message.getCustomElem().getData(), StandardCharsets.UTF_8);
    }

    /** Clicks the row of the app's CallSelectDialog at that position. */
    protected static void pickCall(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // row() lays the dialog's list out first, so the row exists before the click.
        click(row(dialog.findViewById(R.id.dialog_select_list), position));
    }
}
