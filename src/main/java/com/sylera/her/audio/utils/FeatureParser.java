/*
 * Sums the step rows a system content provider keeps for today. Local midnight is built from the
 * current time, and the rows that began at or after it are queried. Their single step column is
 * added up, and the total is returned. A missing or failing provider gives 0.
 */
package com.sylera.her.audio.utils;

import android.database.Cursor;
import android.net.Uri;

import com.blankj.utilcode.util.TimeUtils;
import com.ixrotec.common.ApplicationUtils;

import java.util.Calendar;

/**
 * Reads the step counts the Xiaomi system keeps in its step provider.
 */
public class FeatureParser {

    private static final Uri STEPS_URI = Uri.parse("content://com.miui.providers.steps/item");

    private FeatureParser() {
    }

    /**
     * The steps counted since midnight; 0 where the system has no step provider.
     */
    public static int getTodayStepCount() {
        // Midnight in the default time zone. For example, a call at 15:20 gives 00:00:00.000 of
        // that day as epoch milliseconds.
        Calendar midnight = Calendar.getInstance();
        midnight.setTimeInMillis(TimeUtils.getNowMills());
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        int steps = 0;
        // Try-with-resources closes the cursor on every exit and accepts a null cursor.
        try (Cursor cursor = ApplicationUtils.getApplication().getContentResolver().query(STEPS_URI,
                new String[]{"_steps"}, "_begin_time >= ?",
                new String[]{String.valueOf(midnight.getTimeInMillis())}, null)) {
            // A null cursor ends the loop at once, leaving 0.
            while (cursor != null && cursor.moveToNext()) {
                steps += cursor.getInt(0);
            }
        } catch (RuntimeException e) {
            return 0;
        }
        return steps;
    }
}
