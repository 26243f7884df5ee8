/*
 * Binds the VIP upgrade screen's views into fields of its activity and routes taps on six of them
 * to the activity's single onClick(View) handler. A binding is built from the activity alone,
 * which uses the window's decor view as the search root, or from an explicit root view. Each
 * clickable view is also kept in a private field so that unbind can later detach its listener.
 * After unbind has run once, the binding is spent and a second call throws.
 */
package com.sylera.pension.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylera.pension.R;

public class VipUpgradesActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; unbind uses null here as its "already cleared" marker.
   */
  private VipUpgradesActivity target;

  private View tvLeftClickView;

  private View linSendClickView;

  private View tvRightClickView;

  private View tvRecordClickView;

  private View tvZzClickView;

  private View linSendJrClickView;

  /**
   * Searches the whole window, so the activity's content view must already be set when this is
   * called.
   */
  public VipUpgradesActivity_ViewBinding(VipUpgradesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipUpgradesActivity_ViewBinding(final VipUpgradesActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout or the view is not a TextView; the quoted text
    // names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Looked up as a plain View first so the same reference can be cast into the field, remembered
    // for unbind, and given the listener.
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    tvLeftClickView = view;
    // Ignores further clicks until the main thread has run the re-enable step this listener posts
    // after each click, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six clickable views share target.onClick, which has to tell them apart by v.getId().
        target.onClick(v);
      }
    });
    target.tvVipAgreement = Utils.findRequiredViewAsType(source, R.id.tvVipAgreement, "field 'tvVipAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linSend, "field 'linSend' and method 'onClick'");
    target.linSend = Utils.castView(view, R.id.linSend, "field 'linSend'", RelativeLayout.class);
    linSendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.login_phone_cb = Utils.findRequiredViewAsType(source, R.id.login_phone_cb, "field 'login_phone_cb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_record, "field 'tv_record' and method 'onClick'");
    target.tv_record = Utils.castView(view, R.id.tv_record, "field 'tv_record'", TextView.class);
    tvRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    // The layout id is tv_zz, while the field and the error message use tvZz.
    view = Utils.findRequiredView(source, R.id.tv_zz, "field 'tvZz' and method 'onClick'");
    target.tvZz = Utils.castView(view, R.id.tv_zz, "field 'tvZz'", TextView.class);
    tvZzClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvBottomDesc = Utils.findRequiredViewAsType(source, R.id.tvBottomDesc, "field 'tvBottomDesc'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerMenuView = Utils.findRequiredViewAsType(source, R.id.mRecyclerMenuView, "field 'mRecyclerMenuView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.linSendJr, "field 'linSendJr' and method 'onClick'");
    target.linSendJr = Utils.castView(view, R.id.linSendJr, "field 'linSendJr'", LinearLayout.class);
    linSendJrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must follow a successful construction, because every remembered click view is dereferenced
   * without a null check.
   */
  @Override
  public void unbind() {
    VipUpgradesActivity target = this.target;
    // Calling unbind a second time lands here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from keeping the views alive after unbinding.
    target.tvTitle = null;
    target.tvLeft = null;
    target.tvVipAgreement = null;
    target.linSend = null;
    target.tvRight = null;
    target.login_phone_cb = null;
    target.tv_record = null;
    target.tvPrice = null;
    target.tvZz = null;
    target.tvBottomDesc = null;
    target.mRecyclerView = null;
    target.mRecyclerMenuView = null;
    target.linSendJr = null;

    // Removing each listener drops the anonymous class that captured target, so the views no
    // longer reach the activity either.
    tvLeftClickView.setOnClickListener(null);
    tvLeftClickView = null;
    linSendClickView.setOnClickListener(null);
    linSendClickView = null;
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
    tvRecordClickView.setOnClickListener(null);
    tvRecordClickView = null;
    tvZzClickView.setOnClickListener(null);
    tvZzClickView = null;
    linSendJrClickView.setOnClickListener(null);
    linSendJrClickView = null;
  }
}
