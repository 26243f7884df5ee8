/*
 * A content provider registered under CalendarContract.AUTHORITY that records calendar, event and
 * reminder inserts in three static lists, which the tests read. install() empties the lists and
 * registers the provider, so it must run before the code under test writes to the calendar. Each
 * insert stores a copy of the values and returns an id equal to the list's new size, counting from
 * 1. A query returns only an _id column, with ids 1 to n, whatever its selection. Delete and
 * update change nothing and return 0.
 */
package com.sylera.pension;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's calendar for the tests: keeps the calendars, events and reminders the app inserts
 * (Robolectric has no calendar provider).
 */
public class CalendarStandIn extends ContentProvider {
    public static final List<ContentValues> calendars = new ArrayList<>();
    public static final List<ContentValues> events = new ArrayList<>();
    public static final List<ContentValues> reminders = new ArrayList<>();

    public static void install() {
        calendars.clear();
        events.clear();
        reminders.clear();
        Robolectric.setupContentProvider(CalendarStandIn.class, CalendarContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private static List<ContentValues> table(Uri uri) {
        String path = uri.getPath();
        // The table is chosen by path prefix. Any path that is neither calendars nor reminders is
        // treated as events.
        if (path.startsWith("/calendars")) {
            return calendars;
        }
        return path.startsWith("/reminders") ? reminders : events;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        List<ContentValues> table = table(uri);
        table.add(new ContentValues(values));
        // The query is removed from the URI before the id is appended, so the result is the bare
        // table path followed by the id.
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), table.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
        List<ContentValues> table = table(uri);
        for (int i = 0; i < table.size(); i++) {
            cursor.addRow(new Object[]{i + 1});
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
