package com.sylera.pension.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Day and week helpers of the weather views.
 */
public class DateUtils {

    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * True at night: from 18:00 to 06:00.
     */
    public static boolean getCurrentTimeMode() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Hours 18 to 23 and 0 to 5 are night, so 06:00 exactly is day and 18:00 exactly is night.
        return hour < 6 || hour >= 18;
    }

    /**
     * "今天" for today, else the weekday ("周一" ...) of a "yyyy-MM-dd" date; a date that does not
     * parse gives back the text as it came.
     */
    public static String getWeekStringByDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Calendar day = Calendar.getInstance();
            day.setTime(format.parse(date));
            // Today is matched on the text. Input that parses but is not zero-padded gets a
            // weekday even when it is today.
            if (format.format(Calendar.getInstance().getTime()).equals(date)) {
                return "今天";
            }
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, hence the -1 into WEEK.
            return WEEK[day.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException | NullPointerException e) {
            // A null date throws inside parse and comes back as null.
            return date;
        }
    }
}
