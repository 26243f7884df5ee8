package com.sylera.her.audio.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Scales the touched view down to the given factor while it is pressed and back to full size when
 * the touch ends; onTouchScale decides whether the touch is consumed.
 */
public abstract class OnTouchScaleListener implements View.OnTouchListener {

    /**
     * Milliseconds for each scale animation.
     */
    private static final long DURATION = 100;

    private final float scale;

    public OnTouchScaleListener(float scale) {
        this.scale = scale;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.animate().scaleX(scale).scaleY(scale).setDuration(DURATION).start();
                break;
            // CANCEL restores the size too, so a touch taken over by a parent, such as a scroll,
            // does not leave the view shrunk.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
                break;
            default:
                break;
        }
        // Runs for every action, after the animation has started.
        return onTouchScale(v, event);
    }

    public abstract boolean onTouchScale(View v, MotionEvent event);
}
