/*
 * Gives a membership to the typed mobile number and shares the server's answer to WeChat. The give
 * button rejects a blank trimmed number and otherwise calls the presenter. giveVipResult then
 * clears the result label and launches a WeChat link share built from the returned image, url,
 * title and content, or shows 赠送失败 when the call failed or returned nothing.
 */
package com.sylera.pension.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrotec.common.mvp.BaseActivity;
import com.sylera.pension.R;
import com.sylera.pension.model.bean.ShareMsgBean;
import com.sylera.pension.presenter.OnSiteContract;
import com.sylera.pension.presenter.OnSiteMainPresenter;
import com.sylera.pension.share.manager.ShareManager;

/**
 * 转赠会员: gives a membership to the user with the entered mobile (GET /user/vip/giveVip) and
 * shares what the server answers with them through WeChat.
 */
public class VipBestowActivity extends BaseActivity<OnSiteContract.Presenter> implements OnSiteContract.View {
    /**
     * Protected, so subclasses reach the same two views.
     */
    protected EditText etMobile;
    protected TextView tvResult;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_give;
    }

    @Override
    public OnSiteContract.Presenter createPresenter() {
        return new OnSiteMainPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        etMobile = findViewById(R.id.et_mobile);
        tvResult = findViewById(R.id.tv_result);
        ((TextView) findViewById(R.id.tvTitle)).setText("转赠会员");
        TextView give = findViewById(R.id.tv_give);
        give.setText("赠送");
        // The number is only trimmed and checked for being empty; no format check happens here.
        give.setOnClickListener(v -> {
            String mobile = etMobile.getText().toString().trim();
            if (TextUtils.isEmpty(mobile)) {
                showToast("请输入手机号");
                return;
            }
            getPresenter().giveVip(mobile);
        });
        findViewById(R.id.tvLeft).setOnClickListener(v -> finish());
    }

    @Override
    public void giveVipResult(boolean success, ShareMsgBean result, boolean isOrder) {
        // The recipient gets the gift through the share.
        if (success && result != null) {
            tvResult.setText("");
            // Every share field is copied straight from the returned ShareMsgBean, with shareType
            // 1.
            ShareManager.with(this).shareType(1).shareImage(result.imgUrl).shareUrl(result.shareUrl)
                    .shareTitle(result.title).setDescribtion(result.content).goWechatShareUrl();
        } else {
            tvResult.setText("赠送失败");
        }
    }
}
