package com.sylera.pension.util;

import android.view.View;
import android.widget.TextView;

/**
 * Flips a home feed card between its front and its back face (reversalRy) with a half turn about
 * the vertical axis.
 */
public class FeedAnimHelper {
    private static final long DURATION = 300;

    /**
     * Shows the back face.
     */
    public static void reverse(View reversalRy, TextView contentTv) {
        // Cancelling first stops a running revert, whose end action would otherwise hide the face
        // and reset its rotation partway through this turn.
        reversalRy.animate().cancel();
        // The face starts edge-on at -90°, so it turns into view from an invisible angle.
        reversalRy.setRotationY(-90f);
        reversalRy.setVisibility(View.VISIBLE);
        contentTv.setVisibility(View.VISIBLE);
        reversalRy.animate().rotationY(0f).setDuration(DURATION).start();
    }

    /**
     * Turns the back face away and hides it, leaving the front.
     */
    public static void revert(View reversalRy, TextView contentTv) {
        reversalRy.animate().cancel();
        // The face is hidden only once it stands edge-on, so it never vanishes while still
        // visible.
        reversalRy.animate().rotationY(-90f).setDuration(DURATION).withEndAction(() -> {
            reversalRy.setVisibility(View.INVISIBLE);
            reversalRy.setRotationY(0f);
        }).start();
    }
}
