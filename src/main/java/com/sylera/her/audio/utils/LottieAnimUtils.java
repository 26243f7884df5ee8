package com.sylera.her.audio.utils;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.blankj.utilcode.util.ThreadUtils;

/**
 * Starts and stops the looping "playing" animation on a Lottie view.
 */
public class LottieAnimUtils {

    private static final String AUDIO_ANIM = "anim_audio_play/data.json";

    private LottieAnimUtils() {
    }

    /**
     * Shows the view and loops the audio animation back and forth; a view already animating is
     * left running.
     */
    public static void startAudioGuideAnimal(LottieAnimationView animationView) {
        // Posted to the UI thread, so callers on any thread may use it. View calls off that thread
        // would fail.
        ThreadUtils.runOnUiThread(() -> {
            // Without this check a repeated call would restart the loop from its first frame and
            // the icon would visibly jump.
            if (animationView.getVisibility() == View.VISIBLE && animationView.isAnimating()) {
                return;
            }
            animationView.setVisibility(View.VISIBLE);
            // Cancelled before the animation is set again, so a half-played or stopped run starts
            // clean from the first frame.
            animationView.cancelAnimation();
            animationView.setAnimation(AUDIO_ANIM);
            animationView.setRepeatMode(LottieDrawable.REVERSE);
            animationView.setRepeatCount(LottieDrawable.INFINITE);
            animationView.playAnimation();
        });
    }

    /**
     * Any thread may call this. GONE also frees the view's layout space.
     */
    public static void stopAnimal(LottieAnimationView animationView) {
        ThreadUtils.runOnUiThread(() -> {
            animationView.cancelAnimation();
            animationView.setVisibility(View.GONE);
        });
    }
}
