/*
 * Stores daily step counts in a SQLite table keyed by date. Every read goes through one query
 * method that turns each row into a StepEntity, sorted by date. Writes turn an entity into column
 * values and either insert a new row or update the row for the same date. Callers look the date up
 * first and pick insert or update themselves, because inserting a date that is already stored
 * fails and leaves the old row in place.
 */
package com.sylera.pension.stepcounter.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sylera.pension.stepcounter.bean.StepEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Daily step rows kept in SQLite, one row per date.
 */
public class StepDataDao {
    private final SQLiteOpenHelper helper;

    public StepDataDao(Context context) {
        // The helper holds the application context rather than the caller's context and opens a
        // version 1 database file.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "step_data.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE step (curDate TEXT PRIMARY KEY, totalSteps INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public StepEntity getCurDataByDate(String curDate) {
        List<StepEntity> list = query("curDate = ?", new String[]{curDate});
        // Returns null when no row has that date; the date is the primary key, so there is at most
        // one match.
        return list.isEmpty() ? null : list.get(0);
    }

    public List<StepEntity> getAllDatas() {
        return query(null, null);
    }

    public void addNewData(StepEntity entity) {
        helper.getWritableDatabase().insert("step", null, values(entity));
    }

    public void updateCurData(StepEntity entity) {
        helper.getWritableDatabase().update("step", values(entity), "curDate = ?", new String[]{entity.getCurDate()});
    }

    private ContentValues values(StepEntity entity) {
        ContentValues values = new ContentValues();
        values.put("curDate", entity.getCurDate());
        values.put("totalSteps", entity.getSteps());
        return values;
    }

    private List<StepEntity> query(String where, String[] args) {
        List<StepEntity> list = new ArrayList<>();
        // The cursor is closed by try-with-resources. Rows are sorted by the curDate text, and
        // because "yyyy-MM-dd" sorts the same way as the dates, the oldest day comes first.
        // Columns are read by index 0 and 1, which relies on the column order of the CREATE TABLE
        // statement.
        try (Cursor cursor = helper.getReadableDatabase().query("step", null, where, args, null, null, "curDate")) {
            while (cursor.moveToNext()) {
                StepEntity entity = new StepEntity();
                entity.setCurDate(cursor.getString(0));
                entity.setSteps(cursor.getInt(1));
                list.add(entity);
            }
        }
        return list;
    }
}
