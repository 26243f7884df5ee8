/*
 * Has no presenter and no view setup of its own; all of its content comes from the one fragment
 * added into main_container.
 */
package com.sylera.pension.ui.activity;

import android.os.Bundle;

import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.mvp.IPresent;
import com.sylera.pension.R;
import com.sylera.pension.ui.fragment.GiftCardTypeListFragment;

/**
 * 礼品卡: hosts the gift-card catalogue fragment.
 */
public class GiftCardTypeListActivity extends BaseActivity<IPresent> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_myactivity;
    }

    @Override
    public IPresent createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, GiftCardTypeListFragment.newInstance()).commit();
        }
    }

    @Override
    public void initView() {
    }
}
