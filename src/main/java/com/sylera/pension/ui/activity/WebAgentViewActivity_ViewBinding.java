/*
 * Binds WebAgentViewActivity's web container and share view from the given root, or from the
 * window's decor view. No listeners are attached, so unbind only nulls these two fields and throws
 * on a second call.
 */
package com.sylera.pension.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylera.pension.R;

public class WebAgentViewActivity_ViewBinding implements Unbinder {
  private WebAgentViewActivity target;


  public WebAgentViewActivity_ViewBinding(WebAgentViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebAgentViewActivity_ViewBinding(WebAgentViewActivity target, View source) {
    this.target = target;
    target.webViewLayout = Utils.findRequiredViewAsType(source, R.id.webview_container, "field 'webViewLayout'", ViewGroup.class);
    // Bound as a plain View with no type check.
    target.tv_web_share = Utils.findRequiredView(source, R.id.tv_web_share, "field 'tv_web_share'");
  }

  @Override
  public void unbind() {
    WebAgentViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewLayout = null;
    target.tv_web_share = null;
  }
}
