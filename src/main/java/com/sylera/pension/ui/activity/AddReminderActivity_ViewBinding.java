/*
 * Binds the AddReminderActivity layout to the activity's fields and sends clicks on six of its
 * views to the activity's single onClick method. The constructor looks up each view by id under a
 * root view and casts the ones that back fields. It keeps a private reference to each clickable
 * view so that unbind can detach its listener later. unbind clears the activity's fields and those
 * listeners, and it can succeed only once per binding.
 */
package com.sylera.pension.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylera.pension.R;
import com.google.android.material.imageview.ShapeableImageView;

public class AddReminderActivity_ViewBinding implements Unbinder {
  private AddReminderActivity target;

  private View view2131362282;

  private View view2131363427;

  private View view2131363425;

  private View view2131362281;

  private View view2131363424;

  private View view2131363429;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must be set
   * before this binding is created.
   */
  public AddReminderActivity_ViewBinding(AddReminderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddReminderActivity_ViewBinding(final AddReminderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not found under source, and its description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.dialog_remind_et, "field 'remindContentEt' and method 'onClick'");
    target.remindContentEt = Utils.castView(view, R.id.dialog_remind_et, "field 'remindContentEt'", TextView.class);
    view2131362282 = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before it re-enables itself on
    // the main thread, so fast double taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remind_time_tv, "field 'remindTimeTv' and method 'onClick'");
    target.remindTimeTv = Utils.castView(view, R.id.remind_time_tv, "field 'remindTimeTv'", TextView.class);
    view2131363427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remind_frequency_tv, "field 'remindFrequencyTv' and method 'onClick'");
    target.remindFrequencyTv = Utils.castView(view, R.id.remind_frequency_tv, "field 'remindFrequencyTv'", TextView.class);
    view2131363425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views are bound as fields only and get no listener, so no view reference is kept
    // for them.
    target.remindUserIcon = Utils.findRequiredViewAsType(source, R.id.remind_user_icon, "field 'remindUserIcon'", ShapeableImageView.class);
    target.haveUserTv = Utils.findRequiredViewAsType(source, R.id.have_user_tv, "field 'haveUserTv'", TextView.class);
    // The close, confirm and user-row views get a listener but no field, so the stored reference
    // exists only for unbind.
    view = Utils.findRequiredView(source, R.id.dialog_remind_close, "method 'onClick'");
    view2131362281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remind_confirm_btn, "method 'onClick'");
    view2131363424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remind_user_ly, "method 'onClick'");
    view2131363429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddReminderActivity target = this.target;
    // Because target is nulled before the cleanup, a second unbind throws instead of clearing the
    // listeners a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remindContentEt = null;
    target.remindTimeTv = null;
    target.remindFrequencyTv = null;
    target.remindUserIcon = null;
    target.haveUserTv = null;

    // Each anonymous listener captures the activity, so removing it stops the views from keeping
    // the activity reachable.
    view2131362282.setOnClickListener(null);
    view2131362282 = null;
    view2131363427.setOnClickListener(null);
    view2131363427 = null;
    view2131363425.setOnClickListener(null);
    view2131363425 = null;
    view2131362281.setOnClickListener(null);
    view2131362281 = null;
    view2131363424.setOnClickListener(null);
    view2131363424 = null;
    view2131363429.setOnClickListener(null);
    view2131363429 = null;
  }
}
