/*
 * Hosts a single UserRemarkMessageFragment, built from the "friendId" extra, in
 * contacts_container; it has no presenter and loads no data of its own.
 */
package com.sylera.pension.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sylera.pension.R;
import com.sylera.pension.ui.fragment.UserRemarkMessageFragment;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.mvp.IPresent;

/**
 * A contact's profile card: hosts UserRemarkMessageFragment for the "friendId" extra.
 */
public class UserRemarkMessageActivity extends BaseActivity {

    /**
     * friendId travels as a string extra and is handed unchanged to the fragment.
     */
    public static void actionStart(Context context, String friendId) {
        Intent intent = new Intent(context, UserRemarkMessageActivity.class);
        intent.putExtra("friendId", friendId);
        context.startActivity(intent);
    }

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
    }

    @Override
    public void initView() {
        // Adding is skipped when the container already holds a fragment, such as one restored by
        // the fragment manager after recreation, so a second copy is never stacked.
        if (getSupportFragmentManager().findFragmentById(R.id.contacts_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contacts_container, UserRemarkMessageFragment.newInstance(getIntent().getStringExtra("friendId")))
                    .commit();
        }
    }
}
