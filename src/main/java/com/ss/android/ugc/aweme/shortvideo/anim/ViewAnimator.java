/*
 * Static helpers with no instances for short view animations, each lasting 300 ms.
 */
package com.ss.android.ugc.aweme.shortvideo.anim;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Small view animations.
 */
public final class ViewAnimator {
    private static final long DURATION = 300L;

    private ViewAnimator() {
    }

    /**
     * Fades the view from one alpha to another; its visibility is left as it is.
     */
    public static void animateAlpha(View view, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from, to);
        animator.setDuration(DURATION);
        // Each call starts a new animator; an animation already running on the same view is not
        // cancelled.
        animator.start();
    }
}
