/*
 * Loads a URL in an AgentWeb view placed inside webview_container. The header shows the title
 * extra, or the page's own title when no title was passed. Pages get a JavaScript object named
 * "hybrid" whose callNative takes a JSON string, reads a method name from it and calls the public
 * method of that name that takes a JSONObject on this activity, passing the parsed JSON. callJs
 * sends data back to the page by calling a JavaScript function named by callbackId.
 */
package com.sylera.pension.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sylera.pension.R;
import com.sylera.pension.hybrid.HybridConfig;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.WebChromeClient;
import com.ixrotec.common.mvp.BaseActivity;
import com.ixrotec.common.mvp.IPresent;

import org.json.JSONObject;

import java.lang.reflect.Method;

public class WebAgentViewActivity extends BaseActivity {
    public static final String INTENT_TITLE="intent_title";
    public static final String INTENT_URL="intent_url";
    public static final int type_agreement = 0;

    /**
     * Joined directly with aggreementUrl in setIntentExtra, so the base keeps its trailing slash
     * and the path has no leading one.
     */
    public static String webBaseUrl = "https://h5.app.example/";
    public static String aggreementUrl = "protocols/useProtocol.html";

    @BindView(R.id.webview_container)
    ViewGroup webViewLayout;
    AgentWeb mAgentWeb;
    private TextView tvBack;
    private TextView tvTitle;
    String mTitle;

    @BindView(R.id.tv_web_share)
    View tv_web_share;

    /**
     * Only type_agreement adds a URL; any other type starts the screen with no URL or title
     * extras.
     */
    public static void actionStart(Context context, int type){
        Intent intent = new Intent(context, WebAgentViewActivity.class);
        setIntentExtra(intent, type);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, String title, String url){
        Intent intent = new Intent(context, WebAgentViewActivity.class);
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
        return R.layout.activity_webagent_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These two views are found by hand here; unlike webViewLayout they are not filled in by
        // the generated binding.
        tvBack = findViewById(R.id.tv_web_back);
        tvTitle = findViewById(R.id.tv_web_title);
        tvBack.setOnClickListener(view -> finish());

        String url = "";

        if (getIntent() != null) {
            mTitle = getIntent().getStringExtra(INTENT_TITLE);
            // A missing title becomes "" so that onReceivedTitle can test it with
            // TextUtils.isEmpty.
            if (mTitle==null){
                mTitle = "";
            }
            url = getIntent().getStringExtra(INTENT_URL);

            tvTitle.setText(mTitle);

            // The disk cache is cleared before every load, so each page opens without cached
            // content.
            AgentWebConfig.clearDiskCache(mActivity);
            // The -1 width and height are MATCH_PARENT, so the web view fills the container. With
            // closeIndicator no progress bar is shown.
            mAgentWeb = AgentWeb.with(mActivity)
                    .setAgentWebParent(webViewLayout,new RelativeLayout.LayoutParams(-1,-1))
                    .closeIndicator()
                    .setWebChromeClient(new WebChromeClient(){
                        @Override
                        public void onReceivedTitle(WebView view, String title) {
                            super.onReceivedTitle(view, title);
                            // The page's title replaces the header only when the caller gave no
                            // title.
                            if (TextUtils.isEmpty(mTitle)) {
                                tvTitle.setText(title);
                            }
                        }
                    })
                    .addJavascriptInterface("hybrid",new HybridNativeApi())
                    .createAgentWeb()
                    .ready()
                    .go(url);
        }
    }

    /**
     * Unknown types add nothing to the intent.
     */
    private static void setIntentExtra(Intent intent, int type){
        if (type == type_agreement){
            intent.putExtra(INTENT_URL, webBaseUrl + aggreementUrl);
        }
    }

    @Override
    public IPresent createPresenter() {
        return null;
    }

    /**
     * Methods on this object are called by WebView from a background thread, not the main thread.
     */
    class HybridNativeApi{
        @JavascriptInterface
        public void callNative(String jsonStr){
            try {
                Log.d(TAG, "Hybrid.callNative--params:" + jsonStr);
                JSONObject jsonObject = new JSONObject(jsonStr);
                // optString returns "" when the method key is missing, so the lookup below then
                // fails and is logged.
                String methodName = jsonObject.optString(HybridConfig.PARAM_KEY_METHOD);
                // getMethod finds only public methods, declared or inherited, whose single
                // parameter is exactly JSONObject.
                Method method = WebAgentViewActivity.class.getMethod(methodName, JSONObject.class);
                // Bad JSON, an unknown method name or an exception thrown by the target method is
                // caught and logged, and the page receives no error.
                method.invoke(WebAgentViewActivity.this.mActivity, jsonObject);

            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "Hybrid.callNative--error:" + e.getMessage());
            }
        }
    }

    private void callJs(String callbackId, String data) {
        // An empty callbackId means the page asked for no reply, so nothing is sent.
        if (TextUtils.isEmpty(callbackId)) {
            return;
        }
        mAgentWeb.getJsAccessEntrace().quickCallJs(callbackId, data);
    }
}
