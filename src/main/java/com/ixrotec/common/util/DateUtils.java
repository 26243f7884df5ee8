package com.ixrotec.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts shown in the feed, comment and consult lists.
 */
public class DateUtils {
    /**
     * Fixed lengths in milliseconds. DAY ignores daylight-saving days, which daysBetween rounds
     * away.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Feed card time: "刚刚" under a minute, "N分钟前" under an hour, "HH:mm" today,
     * "昨天 HH:mm" yesterday, "MM-dd HH:mm" this year, else "yyyy-MM-dd HH:mm". A null time
     * gives "".
     */
    public static String getTimeFormatHomeFeed(Long time) {
        if (time == null || time <= 0) {
            return "";
        }
        long now = System.currentTimeMillis();
        long diff = now - time;
        // diff >= 0 keeps future times out of the relative texts; they fall through to the date
        // forms.
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        }
        if (diff >= 0 && diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        // Counts calendar days, not 24-hour spans: 22:00 yesterday, seen at 01:00, gives days 1
        // and "昨天 22:00".
        int days = daysBetween(time, now);
        if (days == 0) {
            return format(time, "HH:mm");
        }
        if (days == 1) {
            return "昨天 " + format(time, "HH:mm");
        }
        if (sameYear(time, now)) {
            return format(time, "MM-dd HH:mm");
        }
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * Comment time: "刚刚", "N分钟前", "N小时前" within a day, "昨天", "MM-dd" this year,
     * else "yyyy-MM-dd".
     */
    public static String getFormatTime1(long time) {
        if (time <= 0) {
            return "";
        }
        long now = System.currentTimeMillis();
        long diff = now - time;
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        }
        if (diff >= 0 && diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        // Anything under 24 hours shows hours, even across midnight, so "昨天" only starts a full
        // day back.
        if (diff >= 0 && diff < DAY) {
            return diff / HOUR + "小时前";
        }
        if (daysBetween(time, now) == 1) {
            return "昨天";
        }
        if (sameYear(time, now)) {
            return format(time, "MM-dd");
        }
        return format(time, "yyyy-MM-dd");
    }

    /**
     * Time spent from start to end as "N分钟" or "H小时M分钟"; a started minute counts as one.
     * A missing time gives "".
     */
    public static String getTimeExpend(Long start, Long end) {
        if (start == null || end == null || start <= 0 || end < start) {
            return "";
        }
        // Rounds up: 61 seconds give 2分钟, an equal start and end give 0分钟, and 125 minutes give
        // 2小时5分钟.
        long minutes = (end - start + MINUTE - 1) / MINUTE;
        if (minutes < 60) {
            return minutes + "分钟";
        }
        return minutes / 60 + "小时" + minutes % 60 + "分钟";
    }

    private static String format(long time, String pattern) {
        // SimpleDateFormat is not thread-safe, so no instance is shared; times are shown in the
        // device's zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private static boolean sameYear(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR);
    }

    /**
     * Calendar days from the day of {@code from} to the day of {@code to}.
     */
    private static int daysBetween(long from, long to) {
        // Rounding absorbs the 23- and 25-hour days of daylight-saving changes; the result is
        // negative when from is later.
        return (int) Math.round((startOfDay(to) - startOfDay(from)) / (double) DAY);
    }

    private static long startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
