/*
 * Keeps one local calendar for the app and writes events into it through the calendar content
 * provider. Callers get the calendar id from getCalendarAccount, put it into CalendarEventParams
 * with setCalId, then pass the params to insertEventAndReminder. The calendar is found by its
 * account name and the local account type; when absent, createCalendar inserts it under a
 * sync-adapter URI and reads its id back through the same lookup. An event that asks for an alert
 * and cannot get one is deleted, so each event left behind with HAS_ALARM set has its reminder
 * row.
 */
package com.ixrotec.common.remind;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import com.ixrotec.common.remind.model.CalendarEventParams;

import java.util.TimeZone;

/**
 * Adds reminders to the phone's calendar through the calendar provider, in a local calendar of
 * the app's own (made on first use).
 */
public class CalendarProviderManager {
    /**
     * Both the lookup key in findCalendar and the owner set by createCalendar, so changing it
     * makes the next call miss the existing calendar and create another.
     */
    private static final String ACCOUNT_NAME = "pension";
    private static final String CALENDAR_NAME = "pension_remind";
    private static final String CALENDAR_DISPLAY_NAME = "提醒";

    /**
     * Id of the app's calendar, made when missing; -1 when the provider refuses.
     */
    public static long getCalendarAccount(Context context) {
        long id = findCalendar(context);
        // findCalendar gives -1 for no match, so any id of zero or more counts as found.
        if (id >= 0) {
            return id;
        }
        return createCalendar(context);
    }

    /**
     * Inserts the event, and with alerm an alert at its start. Returns the event id, or 0 when
     * nothing was added.
     */
    public static long insertEventAndReminder(Context context, CalendarEventParams params) {
        // A negative id, such as the -1 from getCalendarAccount when creation failed, stops here
        // before anything is written.
        if (params.getCalId() < 0) {
            return 0;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, params.getCalId());
        event.put(CalendarContract.Events.TITLE, params.getTitle());
        event.put(CalendarContract.Events.DTSTART, params.getStart());
        event.put(CalendarContract.Events.DTEND, params.getEnd());
        // The provider requires a time zone for an event insert; the device default is used, with
        // start and end taken as absolute milliseconds.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        event.put(CalendarContract.Events.HAS_ALARM, params.isAlerm() ? 1 : 0);
        Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        if (eventUri == null) {
            return 0;
        }
        // parseId gives -1 when the URI does not end in a number, which the check below turns into
        // a 0 result.
        long eventId = ContentUris.parseId(eventUri);
        if (eventId <= 0) {
            return 0;
        }
        if (params.isAlerm()) {
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
            // Zero minutes rings at DTSTART itself; a value of 10 would ring ten minutes earlier.
            reminder.put(CalendarContract.Reminders.MINUTES, 0);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            if (resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) == null) {
                // An event that cannot ring is taken out again.
                resolver.delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId), null, null);
                return 0;
            }
        }
        return eventId;
    }

    private static long findCalendar(Context context) {
        // Matching on account type as well keeps a synced account with the same name from being
        // taken; if several rows match, the first one returned wins.
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.ACCOUNT_NAME + "=? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + "=?",
                new String[]{ACCOUNT_NAME, CalendarContract.ACCOUNT_TYPE_LOCAL}, null);
        if (cursor == null) {
            return -1;
        }
        try {
            // An empty cursor gives -1; the finally block closes the cursor on either path.
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    private static long createCalendar(Context context) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_DISPLAY_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
        // Calendars can only be made in the name of a sync adapter.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        // The new row is read back by its account, as the provider stores it.
        return context.getContentResolver().insert(uri, values) == null ? -1 : findCalendar(context);
    }
}
