package com.sylera.pension.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.TimeUtils;

/**
 * The weather cache in the app's preferences: the last weather JSON, the day it was saved on
 * ("yyyy-MM-dd"), the city it is for and today's entry.
 */
public class SharePreUtils {

    /**
     * All keys live in the one "weather_sp" file; renaming the file or a key orphans the values
     * already stored.
     */
    private static final String NAME = "weather_sp";
    private static final String KEY_LAST_DATA = "last_data";
    private static final String KEY_SAVE_TIME = "weather_save_time";
    private static final String KEY_CURRENT_CITY = "current_city";
    private static final String KEY_CURRENT_DAY = "current_day";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getLastData(Context context) {
        // Null until weather has been saved.
        return sp(context).getString(KEY_LAST_DATA, null);
    }

    /**
     * Null clears the cached weather.
     */
    public static void setLastData(Context context, String data) {
        // apply() writes to disk in the background, but a read right after it already sees the new
        // value.
        sp(context).edit().putString(KEY_LAST_DATA, data).apply();
    }

    public static String getWeatherSaveTime(Context context) {
        return sp(context).getString(KEY_SAVE_TIME, null);
    }

    /**
     * Marks the cache as saved today.
     */
    public static void setWeatherSaveTime(Context context) {
        // Only the date is stored, so every save on the same day gives the same string, e.g.
        // "2024-01-05" for any hour.
        sp(context).edit().putString(KEY_SAVE_TIME, TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))).apply();
    }

    public static void setCurrentCity(Context context, String city) {
        sp(context).edit().putString(KEY_CURRENT_CITY, city).apply();
    }

    public static void setCurrentDay(Context context, String json) {
        sp(context).edit().putString(KEY_CURRENT_DAY, json).apply();
    }
}
