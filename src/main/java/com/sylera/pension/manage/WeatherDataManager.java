/*
 * Fetches weather for the device's last known or default city, stores the returned payload in
 * shared preferences, and tells the rest of the app by broadcast. The request runs on an IO thread
 * and its result is handled on the main thread. Every outcome, success or failure, ends with the
 * same weather-info broadcast, so receivers should reread the stored data instead of expecting
 * data in the intent. Failure paths clear the stored data first, so receivers do not read stale
 * weather.
 */
package com.sylera.pension.manage;

import android.content.Intent;
import android.text.TextUtils;

import com.sylera.pension.http.ApiUtil;
import com.sylera.pension.model.bean.WeatherData;
import com.sylera.pension.model.bean.WeatherDataSourceBean;
import com.sylera.pension.util.SharePreUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.ixrotec.common.ApplicationUtils;
import com.ixrotec.common.location.LocationUtils;
import com.ixrotec.common.logger.QLogUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeatherDataManager {
    private static final String TAG = WeatherDataManager.class.getSimpleName();

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialisation makes concurrent first calls see one instance.
     */
    private static class SingletonHolder {
        private static final WeatherDataManager instance = new WeatherDataManager();
    }

    private WeatherDataManager() {

    }

    public static WeatherDataManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Returns at once despite its name; the outcome is visible only through the broadcast and the
     * stored preferences.
     */
    public void syncRequestWeatherData() {
        String city = LocationUtils.getLastOrDefaultCity();

        // A null or empty city falls back to a fixed default city name.
        ApiUtil.getApiInstance()
                .getCityWeather(StringUtils.isEmpty(city) ? "北京市" : city)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A null result or a nonzero outer code counts as failure.
                    if (result == null || result.getC() != 0) {
                        SharePreUtils.setLastData(ApplicationUtils.getApplication(), null);
                        QLogUtil.logD(TAG, "发广播更新天气...");
                        Intent intent = new Intent("android.intent.action.sylera.weather_info");
                        ApplicationUtils.getApplication().sendBroadcast(intent);
                    } else {
                        try {
                            WeatherDataSourceBean weatherDataSourceBean = result.getD();
                            QLogUtil.logD(TAG, "接口请求回来了..." + weatherDataSourceBean.toString());

                            // The inner code must also be 0 and extend_buf non-empty for the
                            // payload to be used.
                            if (weatherDataSourceBean.code == 0 && !TextUtils.isEmpty(weatherDataSourceBean.extend_buf)) {
                                WeatherData weatherData = GsonUtils.fromJson(weatherDataSourceBean.extend_buf, WeatherData.class);
                                // Data and save time are stored only when the JSON parses to an
                                // object with non-null data. Otherwise the previously stored data
                                // is left untouched, yet the broadcast is still sent.
                                if(weatherData != null && weatherData.getData() != null) {
                                    SharePreUtils.setLastData(ApplicationUtils.getApplication(), weatherDataSourceBean.extend_buf);
                                    SharePreUtils.setWeatherSaveTime(ApplicationUtils.getApplication());
                                }

                                QLogUtil.logD(TAG, "发广播更新天气...");
                                Intent intent = new Intent("android.intent.action.sylera.weather_info");
                                ApplicationUtils.getApplication().sendBroadcast(intent);
                            } else {
                                SharePreUtils.setLastData(ApplicationUtils.getApplication(), null);
                                QLogUtil.logD(TAG, "getWeatherInfo失败...");

                                QLogUtil.logD(TAG, "发广播更新天气...");
                                Intent intent = new Intent("android.intent.action.sylera.weather_info");
                                ApplicationUtils.getApplication().sendBroadcast(intent);
                            }
                        } catch (Exception e) {
                            // Reached when, for example, getD() returns null (toString throws) or
                            // Gson fails to parse extend_buf.
                            SharePreUtils.setLastData(ApplicationUtils.getApplication(), null);
                            QLogUtil.logD(TAG, "getWeatherInfo失败...Exception=" + e.toString());

                            QLogUtil.logD(TAG, "发广播更新天气...");
                            Intent intent = new Intent("android.intent.action.sylera.weather_info");
                            ApplicationUtils.getApplication().sendBroadcast(intent);
                        }
                    }
                }, error -> {
                    // Posted to the UI thread so stored-data clearing and the broadcast happen on
                    // the main thread, as in the success path.
                    ThreadUtils.runOnUiThread(() -> {
                        SharePreUtils.setLastData(ApplicationUtils.getApplication(), null);
                        QLogUtil.logD(TAG, "发广播更新天气...");
                        Intent intent = new Intent("android.intent.action.sylera.weather_info");
                        ApplicationUtils.getApplication().sendBroadcast(intent);
                    });
                });

    }
}
