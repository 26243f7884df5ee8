/*
 * Base compound view that reads the cached weather JSON from shared preferences and reduces it to
 * today's entry, up to six later days and one temperature range. It hands these to
 * updateWeatherInfo for a subclass to draw. The subclass names its layout through getLayoutId,
 * which is inflated and bound in the constructor. Attaching to a window draws once and registers a
 * receiver that redraws on each weather broadcast; detaching unregisters it. Each redraw also
 * writes today's entry and the city back to preferences.
 */
package com.sylera.pension.ui.view.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.sylera.pension.model.bean.AlarmEntity;
import com.sylera.pension.model.bean.WeatherData;
import com.sylera.pension.util.SharePreUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.ixrotec.common.location.LocationUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class BaseWeatherView extends RelativeLayout implements WeatherInterface {
    private static String TAG = BaseWeatherView.class.getSimpleName();
    /**
     * Bound to the looper of the thread that builds the view; registerReceiver delivers broadcasts
     * through it, so refreshes run on that thread.
     */
    private final Handler mHandler = new Handler();
    private Context mContext;

    public BaseWeatherView(Context context) {
        this(context, null);
    }

    public BaseWeatherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseWeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Runs inside the base constructor, before subclass field initializers, so getLayoutId
        // overrides must not read subclass fields; ButterKnife.bind fills the subclass's @BindView
        // fields here.
        initView();
    }


    //region init
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(getLayoutId(), this);
        ButterKnife.bind(this);
    }
    //endregion

    //region 天气更新
    public void refreshWeatherInfo() {
        String data = SharePreUtils.getLastData(getContext());
        showWeatherInfo(data);
    }

    /**
     * The cached data is used only when its saved date string equals today in yyyy-MM-dd.
     * Otherwise the subclass is called with null entries, a null alarm and a 0 to 0 range.
     */
    public void showWeatherInfo(String data) {
        String strCurrentDate = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"));
        String weatherTime = SharePreUtils.getWeatherSaveTime(getContext());
        if (TextUtils.isEmpty(data) || !strCurrentDate.equals(weatherTime)) {
            updateWeatherInfo(null, null, 0, 0, null);
        } else {
            WeatherData weatherData = GsonUtils.fromJson(data, WeatherData.class);
            List<WeatherData.WeatherDataInfo> weakDay = new ArrayList<>();
            // Sentinels for no value yet; the first parsed day always replaces them.
            int highTemperature = 999;
            int lowTemperature = -999;
            if (weatherData != null) {
                List<WeatherData.WeatherDataInfo> data1 = weatherData.getData();
                if (data1 != null && data1.size() != 0) {
                    // Turns true at today's entry, so only entries listed after today are
                    // collected; if today is absent, weakDay stays empty.
                    boolean isNeedAdd = false;
                    for (int i = 0; i < data1.size(); i++) {
                        WeatherData.WeatherDataInfo info = data1.get(i);
                        if (strCurrentDate.equals(info.getDate())) {
                            isNeedAdd = true;
                            continue;
                        } else if (isNeedAdd) {
                            // An entry with a non-numeric max_tp or min_tp is skipped.
                            int maxTp;
                            int minTp;
                            try {
                                maxTp = Integer.parseInt(info.getMax_tp());
                                minTp = Integer.parseInt(info.getMin_tp());
                            } catch (NumberFormatException e) {
                                continue;
                            }
                            if (lowTemperature == -999 || lowTemperature > minTp) {
                                lowTemperature = minTp;
                            }

                            if (highTemperature == 999 || highTemperature < maxTp) {
                                highTemperature = maxTp;
                            }
                            weakDay.add(info);
                            // Caps the list at six days; the full-screen subclass prepends today
                            // to fill its seven rows.
                            if (weakDay.size() == 6) {
                                break;
                            }
                        }
                    }
                }

            }

            // Rounds down to a multiple of ten: 13 becomes 10 and -13 becomes -20, adjusting for
            // Java's % keeping the sign.
            lowTemperature = lowTemperature - ((lowTemperature % 10) + 10) % 10;
            // With no day collected the sentinels pass through: -999 becomes -1000, and 999
            // becomes 1000 in the else branch. An exact non-negative multiple of ten still moves
            // up: 30 becomes 40.
            if (highTemperature < 0) {
                // Pushes the bound past the maximum: 27 becomes 30 and -3 becomes 0, giving the
                // progress bar headroom.
                highTemperature = highTemperature - ((highTemperature % 10) + 10) % 10 + 10;
            } else {
                highTemperature = highTemperature - highTemperature % 10 + 10;
            }
            // getCurrentDataInfo looks up today's entry separately and also saves it; the alarm is
            // read only when parsing gave non-null data.
            updateWeatherInfo(getCurrentDataInfo(weatherData), weakDay, lowTemperature, highTemperature, weatherData == null ? null : weatherData.getCurrentDayAlarm());

            // The last known or default city, or the fixed fallback, stands only when parsing gave
            // null; otherwise the data's location replaces it even if empty, and an empty value is
            // not stored.
            String locationCity = LocationUtils.getLastOrDefaultCity();
            if (StringUtils.isEmpty(locationCity)) {
                locationCity = "北京市";
            }
            if (weatherData != null) {
                locationCity = weatherData.getLoc();
            }
            if (!TextUtils.isEmpty(locationCity)) {
                SharePreUtils.setCurrentCity(getContext(), locationCity);
            }
        }
    }

    /**
     * Returns the first entry whose date is today in yyyy-MM-dd, or null, after saving that entry
     * as JSON through SharePreUtils.setCurrentDay.
     */
    private WeatherData.WeatherDataInfo getCurrentDataInfo(WeatherData weatherData) {
        WeatherData.WeatherDataInfo currentDataInfo = null;
        if (weatherData != null && weatherData.getData() != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            for (WeatherData.WeatherDataInfo weatherDataInfo : weatherData.getData()) {
                if (TimeUtils.isToday(weatherDataInfo.getDate(), simpleDateFormat)) {
                    currentDataInfo = weatherDataInfo;
                    String jsonStr = GsonUtils.toJson(currentDataInfo);
                    SharePreUtils.setCurrentDay(getContext(), jsonStr);
                    break;
                }
            }
        }
        return currentDataInfo;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 绑定时就设置一次天气
        refreshWeatherInfo();
        // Pairs with unRegisterReceiver in onDetachedFromWindow; unregistering a receiver that is
        // not registered throws IllegalArgumentException, so the two must stay balanced.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.sylera.weather_info");
        getContext().registerReceiver(mIntentReceiver, filter, null, mHandler);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unRegisterReceiver();
    }

    private void unRegisterReceiver() {
        getContext().unregisterReceiver(mIntentReceiver);
    }

    private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.intent.action.sylera.weather_info".equals(action)) {
                refreshWeatherInfo();
            }
        }
    };
    //endregion

    @Override
    public int getLayoutId() {
        // Subclasses override this to name the layout that initView inflates.
        return 0;
    }

    @Override
    public void updateWeatherInfo(WeatherData.WeatherDataInfo currentDataInfo, List<WeatherData.WeatherDataInfo> listDataInfo, int lowerTempIndex, int highTempIndex, AlarmEntity currentDayAlarm) {

    }
}
