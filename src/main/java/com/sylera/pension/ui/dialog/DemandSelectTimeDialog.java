/*
 * A bottom dialog of three NumberPickers for a day within the coming week, an hour and a minute.
 * The constructor pins today at local midnight, labels seven day entries from it and sets each
 * picker from the initial time. OK rebuilds the time as midnight plus the picked day, hour and
 * minute; cancel reports 0, and both buttons dismiss. The listener must be set before a button is
 * pressed to receive anything.
 */
package com.sylera.pension.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.sylera.pension.R;

import java.util.Calendar;

/**
 * Picks a day (today and the six after it), an hour and a minute. OK hands the time in
 * milliseconds to the listener, cancel hands 0.
 */
public class DemandSelectTimeDialog extends Dialog {

    /**
     * Seven entries, where index 0 is today.
     */
    private static final int DAYS = 7;

    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    /**
     * Set to midnight of the current day in the constructor; the day labels and getPickedMillis
     * both count from it.
     */
    private final Calendar today = Calendar.getInstance();
    private DialogClickListner dialogClickListner;

    /**
     * initMillis is the time shown first; 0 shows the current time.
     */
    public DemandSelectTimeDialog(Context context, String title, long initMillis) {
        super(context, R.style.AppTheme_PopupDialogTheme);
        setContentView(R.layout.dialog_demand_select_time);
        // Pins the window to the bottom edge at full width.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        ((TextView) findViewById(R.id.tvDemandTimeTitle)).setText(title);

        today.setTimeInMillis(TimeUtils.getNowMills());
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar init = Calendar.getInstance();
        // Any initMillis of 0 or below falls back to the current time.
        init.setTimeInMillis(initMillis > 0 ? initMillis : TimeUtils.getNowMills());

        String[] days = new String[DAYS];
        // A clone is stepped forward, so today stays at midnight.
        Calendar day = (Calendar) today.clone();
        for (int i = 0; i < DAYS; i++) {
            days[i] = TimeUtils.millis2String(day.getTimeInMillis(), "MM月dd日");
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        dayPicker = findViewById(R.id.npDemandDay);
        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(DAYS - 1);
        dayPicker.setDisplayedValues(days);
        // Counts whole days from midnight, then clamps to 0..6: a time 2.5 days ahead gives 2, a
        // past time lands on today, and ten days ahead lands on the last entry.
        long dayIndex = (init.getTimeInMillis() - today.getTimeInMillis()) / (24L * 60 * 60 * 1000);
        dayPicker.setValue((int) Math.max(0, Math.min(DAYS - 1, dayIndex)));
        hourPicker = findViewById(R.id.npDemandHour);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setValue(init.get(Calendar.HOUR_OF_DAY));
        minutePicker = findViewById(R.id.npDemandMinute);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setValue(init.get(Calendar.MINUTE));

        findViewById(R.id.tvDemandTimeCancel).setOnClickListener(v -> {
            if (dialogClickListner != null) {
                // Cancel's 0 cannot collide with a picked time, which is always today's midnight
                // or later.
                dialogClickListner.forDamandTime(0L);
            }
            dismiss();
        });
        findViewById(R.id.tvDemandTimeOk).setOnClickListener(v -> {
            if (dialogClickListner != null) {
                dialogClickListner.forDamandTime(getPickedMillis());
            }
            dismiss();
        });
    }

    private long getPickedMillis() {
        // Seconds and milliseconds stay 0 from today; day index 1 with 14 and 30 gives tomorrow at
        // 14:30:00.000.
        Calendar picked = (Calendar) today.clone();
        picked.add(Calendar.DAY_OF_MONTH, dayPicker.getValue());
        picked.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        picked.set(Calendar.MINUTE, minutePicker.getValue());
        return picked.getTimeInMillis();
    }

    /**
     * If this is never called, both buttons only dismiss.
     */
    public void setDialogClickListner(DialogClickListner dialogClickListner) {
        this.dialogClickListner = dialogClickListner;
    }

    public interface DialogClickListner {
        void forDamandTime(long time);
    }
}
