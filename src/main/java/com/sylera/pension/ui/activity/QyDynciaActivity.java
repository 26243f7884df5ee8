/*
 * Opens the home feed fragment alone in its own screen. The activity has no presenter and adds the
 * fragment in initData.
 */
package com.sylera.pension.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.mvp.IPresent;
import com.sylera.pension.R;
import com.sylera.pension.ui.fragment.HomeMainFragment;

/**
 * 动态 on its own screen (the VIP and gift-card tiles, the My row): hosts the home feed.
 */
public class QyDynciaActivity extends BaseActivity<IPresent> {
    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, QyDynciaActivity.class));
    }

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
        // Only on first creation; after recreation the fragment manager brings back the existing
        // fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, new HomeMainFragment()).commit();
        }
    }

    @Override
    public void initView() {
    }
}
