/*
 * Binds WeatherActivity's full-screen weather view and back view, and sends taps on the back view
 * to the activity's debounced onClick. unbind nulls both fields, detaches the listener and throws
 * if it is called twice.
 */
package com.sylera.pension.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylera.pension.R;

public class WeatherActivity_ViewBinding implements Unbinder {
  private WeatherActivity target;

  private View tvLeftClickView;

  public WeatherActivity_ViewBinding(WeatherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WeatherActivity_ViewBinding(final WeatherActivity target, View source) {
    this.target = target;

    View view;
    // Kept as a plain View, so no cast or type check is applied.
    target.weatherFullView = Utils.findRequiredView(source, R.id.weatherFullView, "field 'weatherFullView'");
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'onClick'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    tvLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WeatherActivity target = this.target;
    // Null target means this binding was already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weatherFullView = null;
    target.tvLeft = null;

    tvLeftClickView.setOnClickListener(null);
    tvLeftClickView = null;
  }
}
