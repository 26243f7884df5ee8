/*
 * Shows the app name with its version and opens the agreement pages when tapped. The version text
 * is the app name, then " v", then the version name. There is no presenter, so the page sends no
 * requests.
 */
package com.sylera.pension.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.mvp.IPresent;
import com.sylera.pension.R;

/**
 * 关于我们: the app version and the agreement pages (WebViewActivity types 0 用户协议, 11 证照信息).
 */
public class AboutUsActivity extends BaseActivity<IPresent> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public IPresent createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tvVersion)).setText(getString(R.string.app_name) + " v" + AppUtils.getAppVersionName());
    }

    @Override
    public void initView() {
        findViewById(R.id.tvLeft).setOnClickListener(v -> finish());
        // The agreement and license pages are opened by a numeric type, while the privacy page
        // passes its title and a fixed address.
        findViewById(R.id.tvAgreement).setOnClickListener(v -> WebViewActivity.actionStart(this, 0));
        findViewById(R.id.tvPrivacy).setOnClickListener(v -> WebViewActivity.actionStart(this, "《隐私政策》", "https://h5.app.example/privacy-parent.html"));
        findViewById(R.id.tvLicense).setOnClickListener(v -> WebViewActivity.actionStart(this, 11));
    }
}
