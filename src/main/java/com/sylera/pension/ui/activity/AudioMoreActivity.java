/*
 * Hosts AudioMoreFragment in its container under a back button that closes the screen; there is no
 * presenter.
 */
package com.sylera.pension.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.mvp.IPresent;
import com.sylera.pension.R;
import com.sylera.pension.ui.fragment.AudioMoreFragment;

/**
 * The audio albums on a screen of their own (opened by name from the VIP and gift card pages).
 */
public class AudioMoreActivity extends BaseActivity<IPresent> {

    @Override
    public IPresent createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_more;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        addClickListener(R.id.tvBack);
        // This runs only on first creation. After recreation the manager has already restored the
        // fragment, and replacing it would throw away its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.audio_more_container, new AudioMoreFragment()).commit();
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvBack) {
            finish();
        }
    }
}
