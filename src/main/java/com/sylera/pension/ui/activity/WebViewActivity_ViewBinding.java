/*
 * Binds four views of a WebViewActivity by resource id onto the activity's fields, and clears
 * those fields again in unbind. Each lookup throws if its id is missing from the view tree.
 * Lookups that also cast throw if the view has the wrong class. unbind may be called only once per
 * binding.
 */
package com.sylera.pension.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylera.pension.R;
import com.ixrotec.common.view.web.ProgressWebViewWrap;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", ProgressWebViewWrap.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_web_back, "field 'tvBack'", TextView.class);
    target.tvWebTitle = Utils.findRequiredViewAsType(source, R.id.tv_web_title, "field 'tvWebTitle'", TextView.class);
    // Bound as a plain View with no cast, so any view class under that id is accepted.
    target.tv_web_share = Utils.findRequiredView(source, R.id.tv_web_share, "field 'tv_web_share'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind throws, because the first one cleared target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tvBack = null;
    target.tvWebTitle = null;
    target.tv_web_share = null;
  }
}
