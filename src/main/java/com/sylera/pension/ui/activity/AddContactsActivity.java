/*
 * Lets the user send a contact request by mobile number while the pending-requests fragment is
 * shown in the container. The activity is registered with EventBus from initData until onDestroy,
 * so the fragment's event can close it. The add button checks the number locally, the presenter
 * sends the request, and addContactsByMobileResult reports the outcome.
 */
package com.sylera.pension.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.sylera.pension.R;
import com.sylera.pension.event.ContactsKeyEvent;
import com.sylera.pension.presenter.ContactsContract;
import com.sylera.pension.presenter.ContactsPresenter;
import com.sylera.pension.ui.fragment.ContactsPendingFragment;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ixrotec.common.mvp.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Adding contacts: the requests others sent (ContactsPendingFragment, "亲友申请") and a request to
 * a new contact by mobile number. The fragment's back posts ContactsKeyEvent "contacts_list",
 * which closes this page.
 */
public class AddContactsActivity extends BaseActivity<ContactsContract.Presenter> implements ContactsContract.View {

    private EditText etMobile;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_contacts;
    }

    @Override
    public ContactsContract.Presenter createPresenter() {
        return new ContactsPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        etMobile = findViewById(R.id.etMobile);
        addClickListener(R.id.tvAddContacts);
        // After the activity is recreated, the fragment manager restores the fragment. Adding one
        // only when the container is empty avoids stacking a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.contacts_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contacts_container, ContactsPendingFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvAddContacts) {
            // The number is trimmed so surrounding spaces do not fail isMobileSimple, which
            // accepts an 11-digit number starting with 1.
            String mobile = etMobile.getText().toString().trim();
            if (!RegexUtils.isMobileSimple(mobile)) {
                showToast("请输入正确的手机号");
                return;
            }
            getPresenter().addContactsByMobile(mobile);
        }
    }

    @Override
    public void addContactsByMobileResult(boolean success, String msg) {
        if (success) {
            // After the field is cleared, a repeat tap fails the number check instead of sending
            // the same request again.
            etMobile.setText("");
            showToast("已发送亲友申请");
        } else {
            // A failure with no message shows the generic retry text.
            showToast(StringUtils.isEmpty(msg) ? "添加失败，请重试" : msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactsKeyEvent(ContactsKeyEvent event) {
        // Events with any other key are ignored.
        if (StringUtils.equals(event.getKey(), "contacts_list")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here ends the EventBus registration made in initData; without it the bus
        // would keep calling a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
