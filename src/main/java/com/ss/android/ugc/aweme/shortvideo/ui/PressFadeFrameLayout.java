/*
 * Dims every child to half opacity while the layout is pressed and restores it when the touch
 * ends. onTouchEvent fades the children out on ACTION_DOWN and back in on ACTION_UP or
 * ACTION_CANCEL, then still hands the event to FrameLayout. onInterceptTouchEvent returns the flag
 * set through setIntercept. When that flag is true, touches come to this layout instead of its
 * children, so the fade runs; when false, a child that consumes the down keeps the gesture.
 */
package com.ss.android.ugc.aweme.shortvideo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ss.android.ugc.rhea.trace.MethodTracer;

public class PressFadeFrameLayout extends FrameLayout {

    /**
     * Returned as-is from onInterceptTouchEvent; false by default.
     */
    private boolean intercept = false;

    public PressFadeFrameLayout(Context context) {
        this(context, null);
    }

    public PressFadeFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressFadeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MethodTracer.enter(30611L, "com.ss.android.ugc.aweme.shortvideo.ui.PressFadeFrameLayout", "onTouchEvent", false);
        // Only down, up and cancel change alpha, so moves leave the children where the last fade
        // put them.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                animFadeOut();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                animFadeIn();
                break;
            }
        }
        // The return value is FrameLayout's, and it decides whether later events of this gesture
        // are delivered here.
        boolean handled = super.onTouchEvent(event);
        MethodTracer.exit(30611L, "com.ss.android.ugc.aweme.shortvideo.ui.PressFadeFrameLayout", "onTouchEvent", false);
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return intercept;
    }

    private void animFadeOut() {
        MethodTracer.enter(30552L, "com.ss.android.ugc.aweme.shortvideo.ui.PressFadeFrameLayout", "animFadeOut", false);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            // stop all animation
            child.clearAnimation();
            // Jumping to 1.0 first makes each press fade from full opacity to 0.5 over 100 ms,
            // even if a fade-in was still running.
            child.setAlpha(1.0f);
            child.animate()
                    .alpha(0.5f)
                    .setDuration(100)
                    .withLayer()  // 启用硬件加速
                    .start();
        }
        MethodTracer.exit(30552L, "com.ss.android.ugc.aweme.shortvideo.ui.PressFadeFrameLayout", "animFadeOut", false);
    }

    /**
     * Fades each child from its current alpha rather than a fixed start, so a release halfway
     * through the fade-out goes back up from about 0.75.
     */
    private void animFadeIn() {
        MethodTracer.enter(30680L, "com.ss.android.ugc.aweme.shortvideo.ui.PressFadeFrameLayout", "animFadeIn", false);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            // stop all animation
            child.clearAnimation();
            child.animate()
                    .alpha(1.0f)
                    .setDuration(100)
                    .withLayer()  // 启用硬件加速
                    .start();
        }
        MethodTracer.exit(30680L, "com.ss.android.ugc.aweme.shortvideo.ui.PressFadeFrameLayout", "animFadeIn", false);
    }

    /**
     * Read on the next intercept check; setting it back to false lets children receive touches
     * again.
     */
    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }
}
