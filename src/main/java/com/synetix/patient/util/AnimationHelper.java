package com.synetix.patient.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Helper Class used to fade Components in and out of a View to provide a smooth content change
 * animation
 */
public class AnimationHelper {
    /**
     * Milliseconds; overrides the platform animation's own duration in both directions.
     */
    private static final int FADE_DURATION = 250;

    /**
     * Fades in a given target {@link View}
     * @param target {@link View}
     */
    public static void fadeIn(View target) {
        Animation fadeIn = AnimationUtils.loadAnimation(target.getContext(), android.R.anim.fade_in);
        fadeIn.setDuration(FADE_DURATION);
        target.startAnimation(fadeIn);
        // Visibility changes at once; the running animation still draws the view until it
        // finishes.
        target.setVisibility(View.VISIBLE);
    }

    /**
     * Fades out a given target {@link View}
     * @param target {@link View}
     */
    public static void fadeOut(View target) {
        Animation fadeOut = AnimationUtils.loadAnimation(target.getContext(), android.R.anim.fade_out);
        fadeOut.setDuration(FADE_DURATION);
        target.startAnimation(fadeOut);
        // INVISIBLE rather than GONE, so the view keeps its layout space and nearby views do not
        // jump.
        target.setVisibility(View.INVISIBLE);
    }

    private AnimationHelper() {
        // No instance
    }
}
