package com.ixrotec.common.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * An in-app banner that drops in at the top of an activity's screen and goes away by itself after
 * its duration (or when hide is called).
 */
public class DefNotification {
    private final Activity activity;
    private View contentView;
    /**
     * Three seconds by default.
     */
    private long duration = 3000;
    /**
     * A single instance, so removeCallbacks in hide can cancel the pending auto-hide.
     */
    private final Runnable hideRunnable = () -> hide(true);

    public DefNotification(Activity activity) {
        this.activity = activity;
    }

    public DefNotification setContentView(int layoutId) {
        // Inflated against a throwaway FrameLayout, so the root's layout attributes are read
        // without attaching it.
        contentView = LayoutInflater.from(activity).inflate(layoutId, new FrameLayout(activity), false);
        return this;
    }

    /**
     * How long the banner stays, in milliseconds.
     */
    public DefNotification setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Only after setContentView; before that contentView is null.
     */
    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public void show() {
        // While already on screen, a second show does nothing and does not restart the timer.
        if (contentView == null || CommonUtils.isDestroy(activity) || contentView.getParent() != null) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(contentView, params);
        // Starts a quarter of the screen height above its place and slides down in 250 ms.
        contentView.setTranslationY(-contentView.getResources().getDisplayMetrics().heightPixels / 4f);
        contentView.animate().translationY(0).setDuration(250).start();
        // The timer starts with the slide-in, so duration counts from show.
        contentView.postDelayed(hideRunnable, duration);
    }

    /**
     * Takes the banner off the screen, sliding it up first when animate is set.
     */
    public void hide(boolean animate) {
        // With nothing on screen there is nothing to do, so repeated calls change nothing.
        if (contentView == null || contentView.getParent() == null) {
            return;
        }
        // Captured, so the end action removes this view even if setContentView replaces
        // contentView meanwhile.
        final View view = contentView;
        view.removeCallbacks(hideRunnable);
        if (animate) {
            view.animate().translationY(-view.getHeight()).setDuration(250)
                    .withEndAction(() -> remove(view)).start();
        } else {
            // Stops a running slide before the view is taken off.
            view.animate().cancel();
            remove(view);
        }
    }

    private static void remove(View view) {
        // The parent is checked again, since the view may already be gone when the animation ends.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
