/*
 * Models one weather response: a location string, a list of alarm entries and a list of per-day
 * WeatherDataInfo records. getCurrentDayAlarm looks through the alarms for one published today.
 * WeatherDataInfo.getTp falls back to the minimum temperature when the current value is empty.
 * Callers fill the fields through the setters or a deserializer, then read them back. The class
 * does no parsing of its own.
 */
package com.sylera.pension.model.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.util.List;

/**
 * Getters and setters only hand back the stored references, so a list a caller puts in stays
 * shared with that caller.
 */
public class WeatherData {

    private String loc;
    private List<AlarmEntity> alert;
    private List<WeatherDataInfo> data;

    public List<WeatherDataInfo> getData() {
        return data;
    }

    public void setData(List<WeatherDataInfo> data) {
        this.data = data;
    }

    /**
     * Returns the first alarm whose pub_time contains today's date formatted as yyyy-MM-dd. A
     * pub_time made of today's date followed by a clock time therefore matches. Returns null when
     * alert is null or empty, or when no entry matches.
     */
    public AlarmEntity getCurrentDayAlarm() {
        if (CollectionUtils.isNotEmpty(alert)) {
            for (AlarmEntity alarmEntity : alert) {
                // The date string is rebuilt on each pass of the loop. It always comes out the
                // same unless the loop runs across midnight.
                String date = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"));
                // Empty or null pub_time values are skipped before contains is called, so a
                // missing publish time can't throw.
                if (!TextUtils.isEmpty(alarmEntity.getPub_time()) && alarmEntity.getPub_time().contains(date)) {
                    return alarmEntity;
                }
            }
        }

        return null;
    }

    public void setAlert(List<AlarmEntity> alert) {
        this.alert = alert;
    }

    public List<AlarmEntity> getAlert() {
        return alert;
    }


    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }


    /**
     * Holds one day's weather values, all kept as raw strings exactly as received; no numeric
     * parsing happens here.
     */
    public static class WeatherDataInfo {

        private String condition;
        private String date;
        private String is_asked;
        private String max_tp;
        private String min_tp;
        private String pm25;
        private String quality;
        private String tp;
        private String wind_direct;
        private String wind_lv;

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getIs_asked() {
            return is_asked;
        }

        public void setIs_asked(String is_asked) {
            this.is_asked = is_asked;
        }

        public String getMax_tp() {
            return max_tp;
        }

        public void setMax_tp(String max_tp) {
            this.max_tp = max_tp;
        }

        public String getMin_tp() {
            return min_tp;
        }

        public void setMin_tp(String min_tp) {
            this.min_tp = min_tp;
        }

        public String getPm25() {
            return pm25;
        }

        public void setPm25(String pm25) {
            this.pm25 = pm25;
        }

        public String getQuality() {
            return quality;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        /**
         * When tp is null or empty, this copies min_tp into the tp field and returns it, so later
         * calls and toString see the copied value. If min_tp is also empty, the empty value is
         * returned.
         */
        public String getTp() {
            if (TextUtils.isEmpty(tp)) {
                tp = getMin_tp();
            }
            return tp;
        }

        public void setTp(String tp) {
            this.tp = tp;
        }

        public String getWind_direct() {
            return wind_direct;
        }

        public void setWind_direct(String wind_direct) {
            this.wind_direct = wind_direct;
        }

        public String getWind_lv() {
            return wind_lv;
        }

        public void setWind_lv(String wind_lv) {
            this.wind_lv = wind_lv;
        }

        @Override
        public String toString() {
            // Prints the raw fields. tp shows null or empty until getTp has filled it in from
            // min_tp.
            return "WeatherData{" +
                    "condition='" + condition + '\'' +
                    ", date='" + date + '\'' +
                    ", is_asked='" + is_asked + '\'' +
                    ", max_tp='" + max_tp + '\'' +
                    ", min_tp='" + min_tp + '\'' +
                    ", pm25='" + pm25 + '\'' +
                    ", quality='" + quality + '\'' +
                    ", tp='" + tp + '\'' +
                    ", wind_direct='" + wind_direct + '\'' +
                    ", wind_lv='" + wind_lv + '\'' +
                    '}';
        }
    }
}
