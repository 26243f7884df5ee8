/*
 * Fills the small weather card from the data handed to updateWeatherInfo. It writes the place
 * name, the condition icon and one line of text built from the current temperature, today's range
 * and any alarm. Only the current entry and the alarm are read. All view updates run inside a
 * posted runnable.
 */
package com.sylera.pension.ui.view.weather;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.ixrotec.common.location.LocationUtils;
import com.sylera.pension.R;
import com.sylera.pension.model.bean.AlarmEntity;
import com.sylera.pension.model.bean.WeatherData;
import com.sylera.pension.util.SourceUtils;

import java.util.List;

/**
 * The small weather card of the feed and service lists: place, icon, today's temperatures.
 */
public class WeatherLiftView extends BaseWeatherView {

    public WeatherLiftView(Context context) {
        this(context, null);
    }

    public WeatherLiftView(Context context, AttributeSet attrs) {
        // Passes 0 as the third constructor argument of BaseWeatherView.
        super(context, attrs, 0);
    }

    @Override
    public void updateWeatherInfo(WeatherData.WeatherDataInfo currentDataInfo, List<WeatherData.WeatherDataInfo> listDataInfo, int lowerTempIndex, int highTempIndex, AlarmEntity currentDayAlarm) {
        // Posting queues the update on the view's message queue, so it runs on the UI thread after
        // the work already queued there.
        post(() -> {
            TextView tvLocation = findViewById(R.id.tv_lift_location);
            TextView tvTemperature = findViewById(R.id.tv_lift_temperature);
            ImageView ivIcon = findViewById(R.id.iv_lift_icon);
            AMapLocation location = LocationUtils.getLastKnownLocation();
            // Takes the place from the last known location's POI name, and uses a fixed city name
            // when no location is known.
            tvLocation.setText(location != null ? location.getPoiName() : "北京");
            // With no current data only the place and a "no weather" text are set, and the icon
            // keeps whatever it showed before.
            if (currentDataInfo == null) {
                tvTemperature.setText("暂无天气");
                return;
            }
            // An empty condition keeps the previous icon instead of looking up a default one.
            if (!TextUtils.isEmpty(currentDataInfo.getCondition())) {
                ivIcon.setImageResource(SourceUtils.getImageResByKey(currentDataInfo.getCondition()));
            }
            // For condition 晴, 20°, low 15°, high 25° and an alarm of type 暴雨 this gives "晴 20°
            // 15°~25° 暴雨预警". Without an alarm the text ends at "25°".
            tvTemperature.setText(currentDataInfo.getCondition() + " " + currentDataInfo.getTp() + "° "
                    + currentDataInfo.getMin_tp() + "°~" + currentDataInfo.getMax_tp() + "°"
                    + (currentDayAlarm != null ? " " + currentDayAlarm.getType() + "预警" : ""));
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_lift_weather;
    }
}
