/* Stand-in for AgentWeb (com.just.agentweb): the page client the app subclasses, a plain
   android.webkit.WebViewClient. Written from the app's calls. */
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
