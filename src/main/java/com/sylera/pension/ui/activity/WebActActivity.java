/*
 * Shows a web page from the "url" extra in a ProgressWebViewWrap. Both the back view and the
 * hardware back key step back through the page's history before closing the screen. When the page
 * asks to share, the share data is fetched from the API on the first request, cached in
 * shareMsgBean and then used for a WeChat friend share through ShareManager; later requests reuse
 * the cache without a network call.
 */
package com.sylera.pension.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sylera.pension.R;
import com.sylera.pension.http.ApiUtil;
import com.sylera.pension.model.bean.ShareMsgBean;
import com.sylera.pension.share.entity.ShareBundle;
import com.sylera.pension.share.manager.ShareManager;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.mvp.IPresent;
import com.ixrotec.common.view.web.ProgressWebViewWrap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WebActActivity extends BaseActivity {

    @BindView(R.id.web_view)
    ProgressWebViewWrap webView;

    @BindView(R.id.tv_web_back)
    TextView tvBack;

    /**
     * Replaced in onCreate by the "url" extra, which is null when the caller did not set it.
     */
    String webUrl = "";

    /**
     * The "url" key here must match the key that onCreate reads.
     */
    public static void actionStart(Context context, String url){
        Intent intent = new Intent(context, WebActActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tvBack and webView are used right after super.onCreate, so their binding must be
        // complete by this point.
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.getWebView().canGoBack()) {
                    //返回网页上一页
                    webView.getWebView().goBack();
                } else {
                    finish();
                }
            }
        });

        if (getIntent() != null) {
            webUrl = getIntent().getStringExtra("url");
            webView.loadUrl(webUrl, new ProgressWebViewWrap.OnListner() {
                @Override
                public void onFinish() {

                }

                @Override
                public void titleCallBack(String title) {

                }

                @Override
                public void onClose() {
                    finish();
                }

                // Once shareMsgBean is set, later shardData values are ignored and the first
                // fetched result is shared again.
                @Override
                public void share(String shardData) {
                    if (shareMsgBean == null) {
                        getShareAppData(shardData);
                    }else {
                        showShare(shareMsgBean);
                    }
                }
            });
        }
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).titleBarMarginTop(R.id.tv_web_back).init();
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

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_act_web_view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key only while the web view has history; otherwise normal back
        // handling closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.getWebView().canGoBack()) {
            //返回网页上一页
            this.webView.getWebView().goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 分享相关
     */
    public ShareMsgBean shareMsgBean;
    /**
     * The request runs on an io thread and its result arrives on the main thread, so shareMsgBean
     * is written and showShare is called on the UI thread.
     */
    private void getShareAppData(String shardUrl){
        ApiUtil.getApiInstance().getShareHeHuanData(4, shardUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A C value of 0 means success. A success with a null D or null D.data does
                    // nothing, and any other value shows message M as a toast.
                    if (result.getC() == 0) {
                        if (result.getD() != null && result.getD().data != null) {
                            shareMsgBean = result.getD().data;
                            showShare(shareMsgBean);
                        }
                    } else {
                        ToastUtils.showShort(result.getM());
                    }
                }, throwable -> {
                });
    }

    private void showShare(ShareMsgBean result) {
        // An empty ShareBundle is passed along with the fields taken from the fetched bean.
        ShareBundle shareBundle = new ShareBundle();
        //微信好友
        ShareManager.with(this).shareType(1).
                shareImage(result.friendAvatar).
                setTitleContent(result.headContent).
                setHeadImgUrl(result.headImgUrl).
                shareUrl(result.shareUrl).
                shareTitle(result.title).
                setDescribtion(result.content).
                shareBundle(shareBundle).goWechatShareUrl();
    }

}
