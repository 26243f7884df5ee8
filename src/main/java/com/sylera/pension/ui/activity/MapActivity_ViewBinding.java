/*
 * Connects the map screen's two text views and its MapView to the activity's fields, and sends
 * clicks from the back, navigate and phone views to handleClick, which tells them apart by id.
 * unbind reverses both steps and throws if it is called a second time.
 */
package com.sylera.pension.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.sylera.pension.R;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  private View tvLeftView;

  private View goDhView;

  private View goPhoneView;

  public MapActivity_ViewBinding(MapActivity target) {
    // The decor view is searched, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    target.address_tv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'address_tv'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.address_desc_tv = Utils.findRequiredViewAsType(source, R.id.address_desc_tv, "field 'address_desc_tv'", TextView.class);
    // The local view variable is reused for each clickable view; the separate fields keep the
    // references so that unbind can detach each listener.
    view = Utils.findRequiredView(source, R.id.tvLeft, "method 'handleClick'");
    tvLeftView = view;
    // Debouncing means rapid repeat taps, such as two on the phone view, reach handleClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_dh, "method 'handleClick'");
    goDhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_phone, "method 'handleClick'");
    goPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MapActivity target = this.target;
    // Nulling target first marks the binding as cleared, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.address_tv = null;
    target.mMapView = null;
    target.address_desc_tv = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the released activity.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    goDhView.setOnClickListener(null);
    goDhView = null;
    goPhoneView.setOnClickListener(null);
    goPhoneView = null;
  }
}
