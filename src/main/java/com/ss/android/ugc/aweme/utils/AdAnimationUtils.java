/*
 * Holds the short alpha animation that AdAnimationTouchListener runs on press and on release.
 */
package com.ss.android.ugc.aweme.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class AdAnimationUtils {
    // Dims the view while pressed and restores full alpha on release
    static void alphaAnimateView(boolean pressed, View view) {
        MethodTracer.enter(30394L, "com.ss.android.ugc.aweme.utils.AdAnimationUtils", "access$000", false);
        MethodTracer.enter(30384L, "com.ss.android.ugc.aweme.utils.AdAnimationUtils", "alphaAnimateView", false);
        // A press animates alpha from 1.0 to 0.5, and a release from 0.5 back to 1.0. The release
        // always starts from 0.5, even if the press animation was cut short.
        Animator animator = ObjectAnimator.ofFloat(view, "alpha", new float[]{pressed ? 1.0F : 0.5F, pressed ? 0.5F : 1.0F});
        // Each direction takes 100 ms.
        animator.setDuration(100L);
        animator.start();
        MethodTracer.exit(30384L, "com.ss.android.ugc.aweme.utils.AdAnimationUtils", "alphaAnimateView", false);
        MethodTracer.exit(30394L, "com.ss.android.ugc.aweme.utils.AdAnimationUtils", "access$000", false);
    }
}
