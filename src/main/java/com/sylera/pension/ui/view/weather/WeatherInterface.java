/*
 * Contract between BaseWeatherView and its subclasses: which layout to inflate, and how to draw
 * the weather data it computes.
 */
package com.sylera.pension.ui.view.weather;

import com.sylera.pension.model.bean.AlarmEntity;
import com.sylera.pension.model.bean.WeatherData;

import java.util.List;

public interface WeatherInterface {
    void updateWeatherInfo(WeatherData.WeatherDataInfo currentDataInfo, List<WeatherData.WeatherDataInfo> listDataInfo, int lowerTempIndex, int highTempIndex, AlarmEntity currentDayAlarm);

    public int getLayoutId();
}
