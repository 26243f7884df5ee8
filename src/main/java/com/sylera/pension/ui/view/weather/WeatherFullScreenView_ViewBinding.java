/*
 * ButterKnife binding for WeatherFullScreenView, reached through ButterKnife.bind in the base
 * constructor. It resolves each annotated field by id from the inflated layout and clears them all
 * in unbind. Because it runs during super(), these fields are set before the subclass constructor
 * body reads them.
 */
package com.sylera.pension.ui.view.weather;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylera.pension.R;

public class WeatherFullScreenView_ViewBinding implements Unbinder {
  private WeatherFullScreenView target;

  public WeatherFullScreenView_ViewBinding(WeatherFullScreenView target) {
    // Searches the view's own hierarchy, which holds the inflated full-screen layout.
    this(target, target);
  }

  public WeatherFullScreenView_ViewBinding(WeatherFullScreenView target, View source) {
    this.target = target;

    target.mTvConditions = Utils.findRequiredViewAsType(source, R.id.tv_conditions, "field 'mTvConditions'", TextView.class);
    target.mTvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'mTvTemperature'", TextView.class);
    target.mTvCurrentTemperature = Utils.findRequiredViewAsType(source, R.id.tv_cur_temperature, "field 'mTvCurrentTemperature'", TextView.class);
    target.mIvWeatherIcon = Utils.findRequiredViewAsType(source, R.id.iv_weather_icon, "field 'mIvWeatherIcon'", ImageView.class);
    target.mIvWeatherBg = Utils.findRequiredViewAsType(source, R.id.iv_weather_bg, "field 'mIvWeatherBg'", ImageView.class);
    // Each row must be a WeatherDayView in the layout; a missing id or another class throws
    // IllegalStateException naming the quoted field, which aborts construction.
    target.mWdwDayNow = Utils.findRequiredViewAsType(source, R.id.wdw_day_now, "field 'mWdwDayNow'", WeatherDayView.class);
    target.mWdwDayOne = Utils.findRequiredViewAsType(source, R.id.wdw_day_one, "field 'mWdwDayOne'", WeatherDayView.class);
    target.mWdwDayTwo = Utils.findRequiredViewAsType(source, R.id.wdw_day_two, "field 'mWdwDayTwo'", WeatherDayView.class);
    target.mWdwDayThree = Utils.findRequiredViewAsType(source, R.id.wdw_day_three, "field 'mWdwDayThree'", WeatherDayView.class);
    target.mWdwDayFour = Utils.findRequiredViewAsType(source, R.id.wdw_day_four, "field 'mWdwDayFour'", WeatherDayView.class);
    target.mWdwDayFive = Utils.findRequiredViewAsType(source, R.id.wdw_day_five, "field 'mWdwDayFive'", WeatherDayView.class);
    target.mWdwDaySix = Utils.findRequiredViewAsType(source, R.id.wdw_day_six, "field 'mWdwDaySix'", WeatherDayView.class);
    target.mAlertTextView = Utils.findRequiredViewAsType(source, R.id.tv_alert, "field 'mAlertTextView'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
  }

  @Override
  public void unbind() {
    WeatherFullScreenView target = this.target;
    // Guards against a double unbind; target is cleared before the fields, so a second call fails
    // at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the field references are dropped; the views stay in the hierarchy, and the target's
    // dayViewList still holds the day rows.
    target.mTvConditions = null;
    target.mTvTemperature = null;
    target.mTvCurrentTemperature = null;
    target.mIvWeatherIcon = null;
    target.mIvWeatherBg = null;
    target.mWdwDayNow = null;
    target.mWdwDayOne = null;
    target.mWdwDayTwo = null;
    target.mWdwDayThree = null;
    target.mWdwDayFour = null;
    target.mWdwDayFive = null;
    target.mWdwDaySix = null;
    target.mAlertTextView = null;
    target.tvLocation = null;
  }
}
