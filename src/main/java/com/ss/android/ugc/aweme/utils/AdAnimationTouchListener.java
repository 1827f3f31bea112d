/*
 * Gives a touched view press feedback: a finger down dims it, and a lift or cancel restores it,
 * through AdAnimationUtils.alphaAnimateView.
 */
package com.ss.android.ugc.aweme.utils;

import android.view.MotionEvent;
import android.view.View;

import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class AdAnimationTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        MethodTracer.enter(30271L, "com.ss.android.ugc.aweme.utils.AdAnimationUtils$2", "onTouch", false);
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                AdAnimationUtils.alphaAnimateView(true, view);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                AdAnimationUtils.alphaAnimateView(false, view);
                break;
        }
        MethodTracer.exit(30271L, "com.ss.android.ugc.aweme.utils.AdAnimationUtils$2", "onTouch", false);
        // Returning false leaves the event unconsumed, so the view's own click and long-press
        // handling still run.
        return false;
    }
}
