/* Stand-in for AgentWeb (com.just.agentweb): calls a JavaScript function of the page with string
   arguments. Written from the app's calls. */
package com.just.agentweb;

import android.webkit.WebView;

import org.json.JSONObject;

public class JsAccessEntrace {

    private final WebView webView;

    JsAccessEntrace(WebView webView) {
        this.webView = webView;
    }

    /**
     * Runs method('param1','param2',...) in the page; each parameter goes in as a quoted JS string.
     */
    public void quickCallJs(String method, String... params) {
        StringBuilder js = new StringBuilder(method).append("(");
        for (int i = 0; i < params.length; i++) {
            if (i > 0) {
                js.append(",");
            }
            js.append(JSONObject.quote(params[i]));
        }
        js.append(")");
        webView.evaluateJavascript(js.toString(), null);
    }
}
