/* Stand-in for AgentWeb (com.just.agentweb): the holder of the page's Java objects; the app only asks
   for it, so it has no members of its own. Written from the app's calls. */
package com.just.agentweb;

public class JsInterfaceHolder {
}
