/*
 * Generic screen that shows a web page in a ProgressWebViewWrap under a title bar. Callers pass an
 * explicit title and URL, or one of the type codes, which setIntentExtra turns into a fixed title
 * and a page under webBaseUrl. An explicit title stays fixed; when none is given, the page's
 * reported title fills the header. The back view always closes the activity, and share requests
 * from the page are ignored.
 */
package com.sylera.pension.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sylera.pension.R;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.view.web.ProgressWebViewWrap;

public class WebViewActivity extends BaseActivity {
    public static final String INTENT_TITLE="intent_title";
    public static final String INTENT_URL="intent_url";
    /**
     * Type codes accepted by actionStart(Context, int) and mapped in setIntentExtra.
     */
    public static final int type_agreement = 0;
    public static final int membership = 10;
    public static final int zhengjian = 11;
    public static final int doctor = 12;
    public static final int service = 13;

    /**
     * Each page name is appended to this base, e.g. membership becomes webBaseUrl +
     * "membership.html".
     */
    public static String webBaseUrl = "https://h5.app.example/";
    public static String aggreementUrl = "privacy-parent.html";
    public static String membershipUrl = "membership.html";
    public static String zhengjianUrl = "zhengjian.html";
    public static String doctorUrl = "doctor.html";
    public static String serviceUrl = "service-agreement.html";

    @BindView(R.id.tv_web_back)
    TextView tvBack;
    @BindView(R.id.tv_web_title)
    TextView tvWebTitle;
    @BindView(R.id.web_view)
    ProgressWebViewWrap webView;

    @BindView(R.id.tv_web_share)
    View tv_web_share;

    String mTitle;

    public static void actionStart(Context context, int type){
        Intent intent = new Intent(context, WebViewActivity.class);
        setIntentExtra(intent, type);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, String title, String url){
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(INTENT_TITLE, title);
        intent.putExtra(INTENT_URL, url);
        context.startActivity(intent);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes the screen at once; this class does not step back through web history first.
        tvBack.setOnClickListener(view -> finish());

        if (getIntent() != null) {
            mTitle = getIntent().getStringExtra(INTENT_TITLE);
            if (mTitle==null){
                mTitle = "";
            }
            String url = getIntent().getStringExtra(INTENT_URL);
            // With no title given, the layout's default text stays until the page reports its own
            // title.
            if (!StringUtils.isEmpty(mTitle)) {
                tvWebTitle.setText(mTitle);
            }
            webView.loadUrl(url, new ProgressWebViewWrap.OnListner() {
                @Override
                public void onFinish() {

                }

                @Override
                public void titleCallBack(String title) {
                    // The page's title is used only when no title was passed in and the page's
                    // title is non-empty.
                    if (TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(title)) {
                        tvWebTitle.setText(title);
                    }
                }

                @Override
                public void onClose() {

                }

                // Share requests from the page have no effect on this screen.
                @Override
                public void share(String shardData) {
                }
            });
        }

    }

    /**
     * An unrecognised type adds no extras, so onCreate gets an empty title and a null URL.
     */
    private static void setIntentExtra(Intent intent, int type){
        if (type == zhengjian){
            intent.putExtra(INTENT_TITLE, "证照信息");
            intent.putExtra(INTENT_URL, webBaseUrl + zhengjianUrl);
        }else if (type == type_agreement){
            intent.putExtra(INTENT_TITLE, "用户协议");
            intent.putExtra(INTENT_URL, webBaseUrl + aggreementUrl);
        }else if (type == membership){
            intent.putExtra(INTENT_TITLE, "小绿叶会员服务协议");
            intent.putExtra(INTENT_URL, webBaseUrl + membershipUrl);
        }else if (type == doctor){
            intent.putExtra(INTENT_TITLE, "视频问诊知情同意书");
            intent.putExtra(INTENT_URL, webBaseUrl + doctorUrl);
        }else if (type == service){
            intent.putExtra(INTENT_TITLE, "小绿叶服务协议");
            intent.putExtra(INTENT_URL, webBaseUrl + serviceUrl);
        }
    }


    @Override
    public IPresent createPresenter() {
        return null;
    }

    @Override
    protected void initImmersionBar() {
        // Uses dark status-bar icons and pushes rel_title below the status bar.
        ImmersionBar.with(this).statusBarDarkFont(true).titleBarMarginTop(R.id.rel_title).init();
    }

}
