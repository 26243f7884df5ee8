/*
 * Binds nine child views under a source view onto fields of an ExTExtview, and sends clicks on
 * five of them to its onClick method. The constructor looks up each id and casts it to the field's
 * widget type. It also keeps its own reference to each clickable view, so that unbind can detach
 * the listeners later. unbind clears every field and listener and may run only once.
 */
package com.sylera.pension.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylera.pension.R;

public class ExTExtview_ViewBinding implements Unbinder {
  private ExTExtview target;

  private View iv_camera_bgView1;

  private View tv_albumView2;

  private View tv_serviceView3;

  private View tv_audioView4;

  private View tv_myView5;

  /**
   * Searches the target itself as the root, which compiles only because ExTExtview is a View. Use
   * the two-argument form when the views live under another root.
   */
  public ExTExtview_ViewBinding(ExTExtview target) {
    this(target, target);
  }

  public ExTExtview_ViewBinding(final ExTExtview target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing under source
    // or holds another view type, so a layout change fails at bind time rather than as a later
    // null.
    target.iv_album_bg = Utils.findRequiredViewAsType(source, R.id.iv_album_bg, "field 'iv_album_bg'", ImageView.class);
    target.iv_service_bg = Utils.findRequiredViewAsType(source, R.id.iv_service_bg, "field 'iv_service_bg'", ImageView.class);
    target.iv_audio_bg = Utils.findRequiredViewAsType(source, R.id.iv_audio_bg, "field 'iv_audio_bg'", ImageView.class);
    target.iv_my_bg = Utils.findRequiredViewAsType(source, R.id.iv_my_bg, "field 'iv_my_bg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_camera_bg, "field 'iv_camera_bg' and method 'onClick'");
    target.iv_camera_bg = Utils.castView(view, R.id.iv_camera_bg, "field 'iv_camera_bg'", ImageView.class);
    // Kept here, not read back from the target, so unbind can still remove the listener after the
    // target's field has been nulled.
    iv_camera_bgView1 = view;
    // The debouncing wrapper drops rapid repeat clicks, so a double tap reaches onClick once. The
    // clicked view is passed on so onClick can tell the five sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_album, "field 'tv_album' and method 'onClick'");
    target.tv_album = Utils.castView(view, R.id.tv_album, "field 'tv_album'", TextView.class);
    tv_albumView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tv_service' and method 'onClick'");
    target.tv_service = Utils.castView(view, R.id.tv_service, "field 'tv_service'", TextView.class);
    tv_serviceView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audio, "field 'tv_audio' and method 'onClick'");
    target.tv_audio = Utils.castView(view, R.id.tv_audio, "field 'tv_audio'", TextView.class);
    tv_audioView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my, "field 'tv_my' and method 'onClick'");
    target.tv_my = Utils.castView(view, R.id.tv_my, "field 'tv_my'", TextView.class);
    tv_myView5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ExTExtview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the rest means a second call fails the check above instead of
    // touching cleared fields.
    this.target = null;

    target.iv_album_bg = null;
    target.iv_service_bg = null;
    target.iv_audio_bg = null;
    target.iv_my_bg = null;
    target.iv_camera_bg = null;
    target.tv_album = null;
    target.tv_service = null;
    target.tv_audio = null;
    target.tv_my = null;

    // Listeners are detached through the saved views because the target fields are already null.
    // Without this the views would keep calling into the target after unbinding.
    iv_camera_bgView1.setOnClickListener(null);
    iv_camera_bgView1 = null;
    tv_albumView2.setOnClickListener(null);
    tv_albumView2 = null;
    tv_serviceView3.setOnClickListener(null);
    tv_serviceView3 = null;
    tv_audioView4.setOnClickListener(null);
    tv_audioView4 = null;
    tv_myView5.setOnClickListener(null);
    tv_myView5 = null;
  }
}
