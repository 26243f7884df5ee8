/*
 * Binds the profile fragment's views. The constructor finds each required view in source, casts it
 * to the field's type and stores it on the target. For clickable views it also keeps the view and
 * sets a debouncing listener that forwards to target.onClick. unbind clears the target's view
 * fields and removes every listener it set, after which the binding cannot be used again.
 */
package com.sylera.pension.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylera.pension.R;

/**
 * Connects the profile card's fields and click handlers to the views in its layout.
 */
public class UserRemarkMessageFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private UserRemarkMessageFragment target;

  /**
   * This and the view fields below keep each clickable view so unbind can remove its listener.
   * createJnView has no target field to fall back on.
   */
  private View linCallView;

  private View linVoipView;

  private View tvUserNameView;

  private View tvLeftView;

  private View relBirView;

  private View relVipTimeView;

  private View relXxView;

  private View relGenerView;

  private View relTagView;

  private View tvRightView;

  private View relEditNameView;

  private View tvSendVipView;

  private View createJnView;

  /**
   * A missing id or a view of the wrong type throws here, so the layout must contain every one of
   * these views.
   */
  public UserRemarkMessageFragment_ViewBinding(final UserRemarkMessageFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, and it appears in the exception message
    // when the view is missing.
    view = Utils.findRequiredView(source, R.id.linCall, "field 'linCall' and method 'onClick'");
    target.linCall = Utils.castView(view, R.id.linCall, "field 'linCall'", LinearLayout.class);
    linCallView = view;
    // The listener drops rapid repeat taps. onClick receives the tapped view, so one method serves
    // all thirteen clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linVoip, "field 'linVoip' and method 'onClick'");
    target.linVoip = Utils.castView(view, R.id.linVoip, "field 'linVoip'", LinearLayout.class);
    linVoipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views like this one are found and cast in one call and get no listener.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvUserName, "field 'tvUserName' and method 'onClick'");
    target.tvUserName = Utils.castView(view, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    tvUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.tvBir = Utils.findRequiredViewAsType(source, R.id.tvBir, "field 'tvBir'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relBir, "field 'relBir' and method 'onClick'");
    target.relBir = Utils.castView(view, R.id.relBir, "field 'relBir'", RelativeLayout.class);
    relBirView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only as well: it is bound for the fragment to write into, but has no click handler.
    target.tvVipTimeDesc = Utils.findRequiredViewAsType(source, R.id.tvVipTimeDesc, "field 'tvVipTimeDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relVipTime, "field 'relVipTime' and method 'onClick'");
    target.relVipTime = Utils.castView(view, R.id.relVipTime, "field 'relVipTime'", RelativeLayout.class);
    relVipTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relXx, "field 'relXx' and method 'onClick'");
    target.relXx = Utils.castView(view, R.id.relXx, "field 'relXx'", RelativeLayout.class);
    relXxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvXx = Utils.findRequiredViewAsType(source, R.id.tvXx, "field 'tvXx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relGener, "field 'relGener' and method 'onClick'");
    target.relGener = Utils.castView(view, R.id.relGener, "field 'relGener'", RelativeLayout.class);
    relGenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relTag, "field 'relTag' and method 'onClick'");
    target.relTag = Utils.castView(view, R.id.relTag, "field 'relTag'", RelativeLayout.class);
    relTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relEditName, "field 'relEditName' and method 'onClick'");
    target.relEditName = Utils.castView(view, R.id.relEditName, "field 'relEditName'", RelativeLayout.class);
    relEditNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSendVip, "field 'tvSendVip' and method 'onClick'");
    target.tvSendVip = Utils.castView(view, R.id.tvSendVip, "field 'tvSendVip'", TextView.class);
    tvSendVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // 2131362737 is R.id.tvCreateJn (the memorial-day button), pinned to that value by
    // res/values/public.xml.
    view = Utils.findRequiredView(source, 2131362737, "method 'onClick'");
    // This view is clickable but has no field on the target, so this reference is the only one
    // kept.
    createJnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so its views can still be
    // cleared through it.
    UserRemarkMessageFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all 19 view fields, so the fragment holds no views after unbind.
    target.linCall = null;
    target.linVoip = null;
    target.ivAvatar = null;
    target.tvUserName = null;
    target.tvNickName = null;
    target.tvLeft = null;
    target.tvSex = null;
    target.tvBir = null;
    target.relBir = null;
    target.tvVipTimeDesc = null;
    target.relVipTime = null;
    target.relXx = null;
    target.tvXx = null;
    target.relGener = null;
    target.tvTag = null;
    target.relTag = null;
    target.tvRight = null;
    target.relEditName = null;
    target.tvSendVip = null;

    // Each of the 13 listeners is removed and its view released, since every listener refers to
    // the target.
    linCallView.setOnClickListener(null);
    linCallView = null;
    linVoipView.setOnClickListener(null);
    linVoipView = null;
    tvUserNameView.setOnClickListener(null);
    tvUserNameView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    relBirView.setOnClickListener(null);
    relBirView = null;
    relVipTimeView.setOnClickListener(null);
    relVipTimeView = null;
    relXxView.setOnClickListener(null);
    relXxView = null;
    relGenerView.setOnClickListener(null);
    relGenerView = null;
    relTagView.setOnClickListener(null);
    relTagView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    relEditNameView.setOnClickListener(null);
    relEditNameView = null;
    tvSendVipView.setOnClickListener(null);
    tvSendVipView = null;
    // Removed like the others, even though the target has no field for this view.
    createJnView.setOnClickListener(null);
    createJnView = null;
  }
}
