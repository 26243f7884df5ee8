/*
 * Binds WebActActivity's web view wrapper and back view from the given root, or from the window's
 * decor view. There are no click listeners, so unbind only nulls the two fields and throws if it
 * is repeated.
 */
package com.sylera.pension.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylera.pension.R;
import com.ixrotec.common.view.web.ProgressWebViewWrap;

public class WebActActivity_ViewBinding implements Unbinder {
  private WebActActivity target;

  public WebActActivity_ViewBinding(WebActActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebActActivity_ViewBinding(WebActActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", ProgressWebViewWrap.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_web_back, "field 'tvBack'", TextView.class);
  }

  @Override
  public void unbind() {
    WebActActivity target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tvBack = null;
  }
}
