/* Stand-in for AgentWeb (com.just.agentweb): the chrome client the app subclasses, a plain
   android.webkit.WebChromeClient. Written from the app's calls. */
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
