package com.sylera.pension.manage;

import android.content.Context;

import com.sylera.pension.stepcounter.service.StepCounter;

/**
 * Starts the step service once per process and answers today's step count.
 */
public class StepManageManager {
    private Context appContext;
    private StepCounter stepCounter;
    private boolean started;

    private StepManageManager() {
    }

    public static StepManageManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final StepManageManager instance = new StepManageManager();
    }

    /**
     * Safe to call on every tab show: the counter is registered only once.
     */
    public void startStepService(Context context) {
        // A different application context gets a new counter and a new start. The contexts are
        // compared by identity, not by equals.
        if (appContext != context.getApplicationContext()) {
            appContext = context.getApplicationContext();
            stepCounter = new StepCounter(appContext);
            started = false;
        }
        if (!started) {
            // started stays false when start fails, so the next call tries again.
            started = stepCounter.start(appContext);
        }
    }

    public int getMyToDayStep() {
        // 0 until startStepService has made a counter.
        return stepCounter == null ? 0 : stepCounter.getTodaySteps();
    }
}
