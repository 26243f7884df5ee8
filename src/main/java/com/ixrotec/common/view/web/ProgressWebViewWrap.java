/*
 * Inflates a layout holding a WebView and a progress bar, turns on JavaScript and DOM storage, and
 * binds a script bridge to the page. The WebViewClient shows the bar when a page starts, then
 * hides it and reports onFinish when the page ends. The WebChromeClient moves the bar with the
 * load progress and passes page titles on. Each callback checks the listener for null, so a page
 * loaded before loadUrl sets one still shows its progress but reports nothing.
 */
package com.ixrotec.common.view.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.ixrotec.common.R;

/**
 * A WebView with a thin loading bar over its top. The page's title and the end of loading go to
 * the OnListner; the page can call window.android.share(data) and window.android.onClose().
 */
public class ProgressWebViewWrap extends FrameLayout {
    public static final String JS_NAME = "android";

    private WebView webView;
    private ProgressBar progressBar;
    private OnListner onListner;

    public ProgressWebViewWrap(Context context) {
        this(context, null);
    }

    public ProgressWebViewWrap(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.common_view_progress_webview, this);
        webView = findViewById(R.id.wrap_web_view);
        progressBar = findViewById(R.id.wrap_progress_bar);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The bridge's @JavascriptInterface methods are reachable from every page this view loads,
        // as window.android.
        webView.addJavascriptInterface(new JsBridge(), JS_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open in this view.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                if (onListner != null) {
                    onListner.onFinish();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // The bar is hidden here at 100 as well as in onPageFinished, so it goes away
                // whichever of the two callbacks comes first; for example, 40 shows the bar at 40,
                // and 100 hides it.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (onListner != null) {
                    onListner.titleCallBack(title);
                }
            }
        });
    }

    /**
     * The listener replaces any earlier one. It stays for every later page, including pages
     * reached through links, and for every bridge call.
     */
    public void loadUrl(String url, OnListner onListner) {
        this.onListner = onListner;
        webView.loadUrl(url);
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Calls from the page's script; they arrive on a background thread and are handed to the
     * main thread.
     */
    public class JsBridge {
        @JavascriptInterface
        public void share(String data) {
            // The listener is read when the posted runnable runs, not when the page called, so a
            // listener set by loadUrl in between receives the call.
            post(() -> {
                if (onListner != null) {
                    onListner.share(data);
                }
            });
        }

        @JavascriptInterface
        public void onClose() {
            post(() -> {
                if (onListner != null) {
                    onListner.onClose();
                }
            });
        }
    }

    public interface OnListner {
        void onFinish();

        void titleCallBack(String title);

        void onClose();

        /**
         * Receives the string the page passed to share, unchanged.
         */
        void share(String shardData);
    }
}
