/*
 * ButterKnife binding for WeatherDayView: the constructor looks up each annotated child by id and
 * assigns it to its field, and unbind clears those fields once.
 */
package com.sylera.pension.ui.view.weather;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylera.pension.R;
import com.sylera.pension.ui.view.TemperatureProgressView;

public class WeatherDayView_ViewBinding implements Unbinder {
  private WeatherDayView target;

  public WeatherDayView_ViewBinding(WeatherDayView target) {
    // Uses the view itself as the root to search for its children.
    this(target, target);
  }

  public WeatherDayView_ViewBinding(WeatherDayView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view has
    // another type; the quoted field text goes into that message.
    target.mTvWeakOne = Utils.findRequiredViewAsType(source, R.id.tv_weak_day, "field 'mTvWeakOne'", TextView.class);
    target.mIvWeakOne = Utils.findRequiredViewAsType(source, R.id.iv_weak_day, "field 'mIvWeakOne'", ImageView.class);
    target.mTvWeakOneLowTemperature = Utils.findRequiredViewAsType(source, R.id.tv_weak_day_low_temperature, "field 'mTvWeakOneLowTemperature'", TextView.class);
    target.mTvWeakOneHighTemperature = Utils.findRequiredViewAsType(source, R.id.tv_weak_day_hign_temperature, "field 'mTvWeakOneHighTemperature'", TextView.class);
    target.tvWeakDayAuality = Utils.findRequiredViewAsType(source, R.id.tv_weak_day_auality, "field 'tvWeakDayAuality'", TextView.class);
    target.mViewSlide = Utils.findRequiredViewAsType(source, R.id.view_slide, "field 'mViewSlide'", TemperatureProgressView.class);
    target.tvWeakDayCondition = Utils.findRequiredViewAsType(source, R.id.tv_weak_day_condition, "field 'tvWeakDayCondition'", TextView.class);
  }

  @Override
  public void unbind() {
    WeatherDayView target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWeakOne = null;
    target.mIvWeakOne = null;
    target.mTvWeakOneLowTemperature = null;
    target.mTvWeakOneHighTemperature = null;
    target.tvWeakDayAuality = null;
    target.mViewSlide = null;
    target.tvWeakDayCondition = null;
  }
}
