/*
 * Full-screen weather layout built on BaseWeatherView: it names the layout, keeps its seven day
 * rows in display order, and draws what the base class computes. Drawing is posted to the UI
 * queue. It fills the location, alert, today's icon, background and temperatures, then hands one
 * entry to each row and hides rows without one.
 */
package com.sylera.pension.ui.view.weather;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.sylera.pension.R;
import com.sylera.pension.model.bean.AlarmEntity;
import com.sylera.pension.model.bean.SourceEntity;
import com.sylera.pension.model.bean.WeatherData;
import com.sylera.pension.util.DateUtils;
import com.sylera.pension.util.SourceUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.ixrotec.common.location.LocationUtils;

import java.util.ArrayList;
import java.util.List;

public class WeatherFullScreenView extends BaseWeatherView implements WeatherInterface {
    @BindView(R.id.tv_conditions)
    TextView mTvConditions;
    @BindView(R.id.tv_temperature)
    TextView mTvTemperature;
    @BindView(R.id.tv_cur_temperature)
    TextView mTvCurrentTemperature;
    @BindView(R.id.iv_weather_icon)
    ImageView mIvWeatherIcon;
    @BindView(R.id.iv_weather_bg)
    ImageView mIvWeatherBg;
    @BindView(R.id.wdw_day_now)
    WeatherDayView mWdwDayNow;
    @BindView(R.id.wdw_day_one)
    WeatherDayView mWdwDayOne;
    @BindView(R.id.wdw_day_two)
    WeatherDayView mWdwDayTwo;
    @BindView(R.id.wdw_day_three)
    WeatherDayView mWdwDayThree;
    @BindView(R.id.wdw_day_four)
    WeatherDayView mWdwDayFour;
    @BindView(R.id.wdw_day_five)
    WeatherDayView mWdwDayFive;
    @BindView(R.id.wdw_day_six)
    WeatherDayView mWdwDaySix;
    @BindView(R.id.tv_alert)
    TextView mAlertTextView;
    private boolean autoLoading = true;

    @BindView(R.id.tvLocation) TextView tvLocation;

    public WeatherFullScreenView(Context context, boolean autoLoading) {
        this(context, null);
        this.autoLoading = autoLoading;
    }

    public WeatherFullScreenView(Context context) {
        this(context, null);
    }

    public WeatherFullScreenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherFullScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dayViewList.add(mWdwDayNow);
        dayViewList.add(mWdwDayOne);
        dayViewList.add(mWdwDayTwo);
        dayViewList.add(mWdwDayThree);
        dayViewList.add(mWdwDayFour);
        dayViewList.add(mWdwDayFive);
        dayViewList.add(mWdwDaySix);
    }

    private List<WeatherDayView> dayViewList = new ArrayList<>();

    @Override
    public void updateWeatherInfo(final WeatherData.WeatherDataInfo currentDataInfo, final List<WeatherData.WeatherDataInfo> listDataInfo, final int lowerTempIndex, final int highTempIndex, final AlarmEntity currentDayAlarm) {
        // Posting to a child view defers the work to its message queue, so the caller may be on
        // any thread; the parameters are captured as final.
        mIvWeatherIcon.post(new Runnable() {
            @Override
            public void run() {
                try {
                    AMapLocation location = LocationUtils.getLastKnownLocation();
                    // Shows the POI name of the last known location, or a fixed city name when
                    // none is known.
                    String cityName = location!=null ? location.getPoiName() : "北京";
                    tvLocation.setText("" + cityName);
                    mAlertTextView.setVisibility(View.GONE);
                    // The alert is hidden first, so a day without an alarm clears one shown by an
                    // earlier update.
                    if(currentDayAlarm!=null){
                        mAlertTextView.setVisibility(View.VISIBLE);
                        mAlertTextView.setBackgroundResource(currentDayAlarm.getAlarmBgSourceId());
                        mAlertTextView.setText(currentDayAlarm.getType() + "预警");
                    }
                    if (!TextUtils.isEmpty(currentDataInfo.getCondition())) {
                        int imageById = SourceUtils.getImageResByKey(currentDataInfo.getCondition());
                        mIvWeatherIcon.setImageResource(imageById);
                    }

                    if (!TextUtils.isEmpty(currentDataInfo.getCondition())) {
                        SourceEntity sourceEntity = SourceUtils.getSourceByTextKey(currentDataInfo.getCondition());
                        // getCurrentTimeMode returning true selects the night preview image, false
                        // the day one.
                        mIvWeatherBg.setImageResource(DateUtils.getCurrentTimeMode() ? sourceEntity.previewIdNight : sourceEntity.previewIdDay);
                    }
                    mTvTemperature.setText("最高" + currentDataInfo.getMax_tp() + "° 最低" + currentDataInfo.getMin_tp() + "°");
                    if (!TextUtils.isEmpty(currentDataInfo.getCondition())) {
                        mTvConditions.setText(currentDataInfo.getCondition());
                    }
                    mTvCurrentTemperature.setText(currentDataInfo.getTp() + "°");
                    // Prepending today makes index 0 today's entry, followed by up to six later
                    // days, matching the seven rows. The caller's list is modified in place, and
                    // an empty list gets nothing added.
                    if (!CollectionUtils.isEmpty(listDataInfo)) {
                        listDataInfo.add(0, currentDataInfo);
                    }
                    int position = 0;
                    // Each row is hidden, then shown only if an entry exists at its position: with
                    // four entries rows 0 to 3 are visible and rows 4 to 6 stay gone.
                    for (WeatherDayView weatherDayView : dayViewList) {
                        weatherDayView.setVisibility(View.GONE);
                        if (position < listDataInfo.size()) {
                            // Every row receives the same range indices.
                            weatherDayView.updateData(listDataInfo.get(position), lowerTempIndex, highTempIndex, currentDayAlarm);
                            weatherDayView.setVisibility(View.VISIBLE);
                        }
                        position++;
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_full_screent_weather;
    }


}
