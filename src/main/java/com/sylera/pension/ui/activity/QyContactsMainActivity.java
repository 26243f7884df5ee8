/*
 * Hosts the contacts list fragment and reacts to its key events over EventBus. The activity
 * registers in initData and unregisters in onDestroy. While registered, a "contacts_add" event
 * opens AddContactsActivity; any other key is ignored.
 */
package com.sylera.pension.ui.activity;

import android.os.Bundle;

import com.sylera.pension.R;
import com.sylera.pension.event.ContactsKeyEvent;
import com.sylera.pension.ui.fragment.ContactsNewListFragment;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.mvp.IPresent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The contacts page ("通讯录"): the contacts list with its title bar. The list's add button posts
 * ContactsKeyEvent "contacts_add", which opens the page to add contacts and answer requests.
 */
public class QyContactsMainActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_contacts_container;
    }

    @Override
    public IPresent createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must be paired with the unregister in onDestroy; EventBus refuses a second register of
        // the same subscriber and would otherwise keep the activity alive.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        // Skipped when the fragment manager already restored a fragment into the container after
        // recreation, so the list is never added twice.
        if (getSupportFragmentManager().findFragmentById(R.id.contacts_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contacts_container, ContactsNewListFragment.newInstance())
                    .commit();
        }
    }

    /**
     * Delivered on the main thread, so the activity can be started directly from the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactsKeyEvent(ContactsKeyEvent event) {
        // StringUtils.equals is null-safe, so an event with a null key is simply ignored.
        if (StringUtils.equals(event.getKey(), "contacts_add")) {
            ActivityUtils.startActivity(AddContactsActivity.class);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
