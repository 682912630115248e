/*
 * Starts an endless spin of an image and stops it later; the caller keeps the returned Animator
 * and passes it to clearAnimator when done.
 */
package com.pelvarix.ddnc.manager;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/** Popup animations. */
public class AnimateManager {

    public static Animator goldOverlayLuckyLight(ImageView view) {
        // One full turn every 4000 ms with a linear rate, so repeats join without a pause;
        // INFINITE keeps it running until cancelled.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        animator.setDuration(4000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        return animator;
    }

    public static void clearAnimator(Animator animator) {
        // Null-safe, so a caller can clear before any animator exists.
        if (animator != null) {
            animator.cancel();
        }
    }
}
