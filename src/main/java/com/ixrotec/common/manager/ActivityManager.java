package com.ixrotec.common.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the activities opened through BaseActivity, newest last. Entries are weak and
 * activities that are finishing or destroyed are skipped, since nothing removes them on close.
 */
public class ActivityManager {
    private static final ActivityManager instance = new ActivityManager();
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return instance;
    }

    /**
     * Synchronized with getForwardActivity, since both change the list.
     */
    public synchronized void addActivity(Activity activity) {
        // Weak, so an entry never keeps a closed activity in memory.
        activities.add(new WeakReference<>(activity));
    }

    /**
     * The most recently added activity still alive, or null.
     */
    public synchronized Activity getForwardActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a.isDestroyed()) {
                // Destroyed or collected entries are dropped while scanning; finishing ones are
                // skipped but kept.
                activities.remove(i);
            } else if (!a.isFinishing()) {
                return a;
            }
        }
        return null;
    }
}
