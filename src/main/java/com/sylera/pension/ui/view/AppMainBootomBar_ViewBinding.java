/*
 * Connects AppMainBootomBar's annotated fields to views found under a source view and sends clicks
 * from the five tabs to the bar's onClick. Each clickable view is looked up once, cast into its
 * field, and kept here so unbind can later remove its listener. The ButterKnife lookups fail with
 * an exception when a required id is missing from the source. unbind nulls every field and
 * listener, and a second call throws.
 */
package com.sylera.pension.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylera.pension.R;
import com.noober.background.view.BLTextView;

public class AppMainBootomBar_ViewBinding implements Unbinder {
  private AppMainBootomBar target;

  /**
   * These references exist so unbind can detach the click listeners it set on these views.
   */
  private View cameraClickView;
  private View albumClickView;
  private View serviceClickView;
  private View audioClickView;
  private View myClickView;

  public AppMainBootomBar_ViewBinding(AppMainBootomBar target) {
    // Uses the bar itself as the root to search for views.
    this(target, target);
  }

  public AppMainBootomBar_ViewBinding(final AppMainBootomBar target, View source) {
    this.target = target;

    View view;
    target.iv_album_bg = Utils.findRequiredViewAsType(source, R.id.iv_album_bg, "field 'iv_album_bg'", ImageView.class);
    target.iv_service_bg = Utils.findRequiredViewAsType(source, R.id.iv_service_bg, "field 'iv_service_bg'", ImageView.class);
    target.iv_audio_bg = Utils.findRequiredViewAsType(source, R.id.iv_audio_bg, "field 'iv_audio_bg'", ImageView.class);
    target.iv_my_bg = Utils.findRequiredViewAsType(source, R.id.iv_my_bg, "field 'iv_my_bg'", ImageView.class);
    // The view is fetched as a plain View first so the same reference can be cast into the field
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.lin_camera_bg, "field 'lin_camera_bg' and method 'onClick'");
    target.lin_camera_bg = Utils.castView(view, R.id.lin_camera_bg, "field 'lin_camera_bg'", LinearLayout.class);
    cameraClickView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling doClick, which
    // forwards the clicked view to the bar.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_album, "field 'tv_album' and method 'onClick'");
    target.tv_album = Utils.castView(view, R.id.tv_album, "field 'tv_album'", TextView.class);
    albumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tv_service' and method 'onClick'");
    target.tv_service = Utils.castView(view, R.id.tv_service, "field 'tv_service'", TextView.class);
    serviceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audio, "field 'tv_audio' and method 'onClick'");
    target.tv_audio = Utils.castView(view, R.id.tv_audio, "field 'tv_audio'", BLTextView.class);
    audioClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my, "field 'tv_my' and method 'onClick'");
    target.tv_my = Utils.castView(view, R.id.tv_my, "field 'tv_my'", TextView.class);
    myClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These fields are typed as plain View, so no cast is needed.
    target.tvUnread = Utils.findRequiredView(source, R.id.tvUnread, "field 'tvUnread'");
    target.tvMyUnread = Utils.findRequiredView(source, R.id.tvMyUnread, "field 'tvMyUnread'");
    target.rel_bottom_bar = Utils.findRequiredView(source, R.id.rel_bottom_bar, "field 'rel_bottom_bar'");
  }

  @Override
  public void unbind() {
    AppMainBootomBar target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_album_bg = null;
    target.iv_service_bg = null;
    target.iv_audio_bg = null;
    target.iv_my_bg = null;
    target.lin_camera_bg = null;
    target.tv_album = null;
    target.tv_service = null;
    target.tv_audio = null;
    target.tv_my = null;
    target.tvUnread = null;
    target.tvMyUnread = null;
    target.rel_bottom_bar = null;

    // Removing the listeners drops the anonymous classes that hold the bar.
    cameraClickView.setOnClickListener(null);
    cameraClickView = null;
    albumClickView.setOnClickListener(null);
    albumClickView = null;
    serviceClickView.setOnClickListener(null);
    serviceClickView = null;
    audioClickView.setOnClickListener(null);
    audioClickView = null;
    myClickView.setOnClickListener(null);
    myClickView = null;
  }
}
