/*
 * Links GoodsDetailActivity's annotated fields to views found by id and sends taps on tvLeft and
 * tvYyff to its onClick; unbind later clears all of it. Each lookup fails with the quoted field
 * description if the id is missing or the view has the wrong type.
 */
package com.sylera.pension.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylera.pension.R;
import com.ixrotec.common.view.GoodsNumberPickerView;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private GoodsDetailActivity target;

  /**
   * Keeps the tvLeft view so unbind can detach its click listener after the field itself is
   * cleared.
   */
  private View view7f0a07d0;

  /**
   * Does the same for the tvYyff view.
   */
  private View view7f0a0824;

  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    // Searches the whole window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.agreeCb = Utils.findRequiredViewAsType(source, R.id.agree_cb, "field 'agreeCb'", CheckBox.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    view7f0a07d0 = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another, so a quick
    // double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvYyff, "field 'tvYyff' and method 'onClick'");
    target.tvYyff = Utils.castView(view, R.id.tvYyff, "field 'tvYyff'", TextView.class);
    view7f0a0824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'totalPrice'", TextView.class);
    target.webview_container = Utils.findRequiredViewAsType(source, R.id.webview_container, "field 'webview_container'", ViewGroup.class);
    target.numPick = Utils.findRequiredViewAsType(source, R.id.numPick, "field 'numPick'", GoodsNumberPickerView.class);
    target.bottomRl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottomRl'", RelativeLayout.class);
    target.youHuiPriceLy = Utils.findRequiredViewAsType(source, R.id.you_hui_price_ly, "field 'youHuiPriceLy'", LinearLayout.class);
    target.youHuiPriceTv = Utils.findRequiredViewAsType(source, R.id.you_hui_price, "field 'youHuiPriceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agreeCb = null;
    target.tvAgreement = null;
    target.tvLeft = null;
    target.tvYyff = null;
    target.tvTitle = null;
    target.totalPrice = null;
    target.webview_container = null;
    target.numPick = null;
    target.bottomRl = null;
    target.youHuiPriceLy = null;
    target.youHuiPriceTv = null;

    // Removing the listeners drops their references to the activity.
    view7f0a07d0.setOnClickListener(null);
    view7f0a07d0 = null;
    view7f0a0824.setOnClickListener(null);
    view7f0a0824 = null;
  }
}
