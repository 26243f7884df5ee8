package com.sylera.pension.stepcounter.service;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.blankj.utilcode.util.SPUtils;
import com.sylera.pension.event.StepUpdateEvent;
import com.sylera.pension.manage.ExerciseStepUploadManager;
import com.sylera.pension.stepcounter.bean.StepEntity;
import com.sylera.pension.stepcounter.dao.StepDataDao;
import com.sylera.pension.stepcounter.utils.TimeStepUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The step service: listens to the device step counter and adds each new step to today's row.
 * The counter counts from boot, so only the difference to the last reading is added.
 */
public class StepCounter implements SensorEventListener {
    private static final String LAST_COUNTER = "stepLastCounter";
    private final StepDataDao stepDataDao;

    public StepCounter(Context context) {
        stepDataDao = new StepDataDao(context);
    }

    /**
     * Returns false when the device has no step counter.
     */
    public boolean start(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // Also false when registering the listener fails.
        return sensor != null && sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public int getTodaySteps() {
        StepEntity entity = stepDataDao.getCurDataByDate(TimeStepUtil.Companion.getCurrentDate());
        return entity == null ? 0 : entity.getSteps();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The sensor gives a float total of steps since boot.
        int counter = (int) event.values[0];
        // -1 means no reading is stored yet. The first reading only sets the baseline and adds 0.
        int last = SPUtils.getInstance().getInt(LAST_COUNTER, -1);
        // The reading is stored before use, so the next event takes its difference against this
        // one.
        SPUtils.getInstance().put(LAST_COUNTER, counter);
        // A counter below the last reading means the device restarted and counts from 0 again.
        int added = last < 0 ? 0 : counter >= last ? counter - last : counter;
        // For example, last 5000 and counter 5120 add 120. After a restart, counter 30 is below
        // 5000 and adds 30.
        String today = TimeStepUtil.Companion.getCurrentDate();
        // Steps go to the date of the reading. A count reported after midnight lands on the new
        // day.
        StepEntity entity = stepDataDao.getCurDataByDate(today);
        if (entity == null) {
            entity = new StepEntity();
            entity.setCurDate(today);
            entity.setSteps(added);
            stepDataDao.addNewData(entity);
        } else {
            entity.setSteps(entity.getSteps() + added);
            stepDataDao.updateCurData(entity);
        }
        // Every sensor event posts the day's total and starts an upload.
        EventBus.getDefault().post(new StepUpdateEvent(entity.getSteps()));
        ExerciseStepUploadManager.getInstance().uploadDataRequest(true, null);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
