package com.sylera.pension.stepcounter.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates of the step rows; callers reach it as TimeStepUtil.Companion.
 */
public class TimeStepUtil {
    public static final Companion Companion = new Companion();

    public static class Companion {
        /**
         * The index is DAY_OF_WEEK - 1. Sunday is 1, so 周日 comes first.
         */
        private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

        public SimpleDateFormat getDateFormat() {
            // A new format is made for each call because SimpleDateFormat is not safe to share
            // across threads.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        }

        public String getCurrentDate() {
            return getDateFormat().format(Calendar.getInstance().getTime());
        }

        /**
         * "周一" .. "周日" for a "yyyy-MM-dd" date; empty when it does not parse.
         */
        public String getWeekStr(String date) {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(getDateFormat().parse(date));
                // For example, a Monday gives 2, which is index 1, "周一".
                return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
            } catch (ParseException e) {
                return "";
            }
        }
    }
}
