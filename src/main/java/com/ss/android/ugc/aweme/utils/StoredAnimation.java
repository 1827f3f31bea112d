/*
 * Builds a touch listener that dims a view while it is pressed and restores it when the press
 * ends, optionally mirroring the alpha on a second view. The public getter always builds it with
 * alpha 0.5 when pressed, 1.0 otherwise, and no second view.
 */
package com.ss.android.ugc.aweme.utils;

import android.view.MotionEvent;
import android.view.View;

import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class StoredAnimation {
    // The arguments are ignored; fixed alpha values are used.
    public static View.OnTouchListener getClickEffectTouchListener(float pressedAlpha, float normalAlpha) {
        MethodTracer.onEnter(30114L, "com.ss.android.ugc.aweme.utils.StoredAnimation", "getClickEffectTouchListener", false);
        View.OnTouchListener createClickEffectTouchListener = createClickEffectTouchListener(0.5f, 1.0f, null);
        MethodTracer.onExit(30114L, "com.ss.android.ugc.aweme.utils.StoredAnimation", "getClickEffectTouchListener", false);
        return createClickEffectTouchListener;
    }

    /**
     * Each call returns a new listener that captures both alpha values and the optional view. That
     * view is changed in step with whichever view was touched.
     */
    private static View.OnTouchListener createClickEffectTouchListener(final float pressedAlpha, final float normalAlpha, final View view) {
        MethodTracer.onEnter(30126L, "com.ss.android.ugc.aweme.utils.StoredAnimation", "getClickEffectTouchListener", false);
        View.OnTouchListener listener = new View.OnTouchListener() {
            public final boolean onTouch(View touched, MotionEvent motionEvent) {
                MethodTracer.onEnter(30179L, "com.ss.android.ugc.aweme.utils.StoredAnimation$1", "onTouch", false);
                // Other actions, including moves, leave alpha unchanged.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touched.setAlpha(pressedAlpha);
                        if (view != null) {
                            view.setAlpha(pressedAlpha);
                            break;
                        }
                        break;
                    // A cancelled gesture restores alpha the same way as a release, so a view is
                    // not left dimmed when a parent takes over the touch.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        touched.setAlpha(normalAlpha);
                        if (view != null) {
                            view.setAlpha(normalAlpha);
                            break;
                        }
                        break;
                }
                MethodTracer.onExit(30179L, "com.ss.android.ugc.aweme.utils.StoredAnimation$1", "onTouch", false);
                // Returning false leaves the event unconsumed, so the view's own handling, such as
                // clicks, still runs. The up event only arrives here if something consumes the
                // down.
                return false;
            }
        };
        MethodTracer.onExit(30126L, "com.ss.android.ugc.aweme.utils.StoredAnimation", "getClickEffectTouchListener", false);
        return listener;
    }
}
