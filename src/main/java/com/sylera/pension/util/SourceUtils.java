package com.sylera.pension.util;

import com.sylera.pension.R;
import com.sylera.pension.model.bean.SourceEntity;

/**
 * Weather art by condition text ("晴", "多云", "小雨" ...): the icon and the day and night
 * backgrounds.
 */
public class SourceUtils {

    public static int getImageResByKey(String condition) {
        // Null reads as no condition and falls through to sunny.
        String c = condition == null ? "" : condition;
        // Order matters: "雨夹雪" matches snow before rain, and "多云转阴" matches overcast because "阴"
        // is checked before "云".
        if (c.contains("雪")) {
            return R.drawable.weather_icon_snow;
        } else if (c.contains("雨")) {
            return R.drawable.weather_icon_rain;
        } else if (c.contains("雾") || c.contains("霾") || c.contains("沙") || c.contains("尘")) {
            return R.drawable.weather_icon_fog;
        } else if (c.contains("阴")) {
            return R.drawable.weather_icon_overcast;
        } else if (c.contains("云")) {
            return R.drawable.weather_icon_cloudy;
        }
        return R.drawable.weather_icon_sunny;
    }

    /**
     * Clear and cloudy skies take the bright backgrounds, every other condition the grey ones.
     */
    public static SourceEntity getSourceByTextKey(String condition) {
        String c = condition == null ? "" : condition;
        SourceEntity entity = new SourceEntity();
        // "多云" counts as clear, "多云转阴" does not because it has "阴", and null or "" comes out grey.
        boolean clear = c.contains("晴") || (c.contains("云") && !c.contains("阴"));
        entity.previewIdDay = clear ? R.drawable.weather_bg_clear_day : R.drawable.weather_bg_grey_day;
        entity.previewIdNight = clear ? R.drawable.weather_bg_clear_night : R.drawable.weather_bg_grey_night;
        return entity;
    }
}
