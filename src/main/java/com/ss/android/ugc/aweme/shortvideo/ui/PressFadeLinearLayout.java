/*
 * Gives a LinearLayout the same press feedback using ObjectAnimator: children fade from 1.0 to 0.5
 * over 100 ms on ACTION_DOWN and back to 1.0 on ACTION_UP or ACTION_CANCEL. onTouchEvent starts
 * the fades and then returns LinearLayout's own result. onInterceptTouchEvent returns the flag
 * from setIntercept, so touches can be routed to this layout instead of its children.
 */
package com.ss.android.ugc.aweme.shortvideo.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ss.android.ugc.rhea.trace.MethodTracer;

public class PressFadeLinearLayout extends LinearLayout {

    /**
     * Returned unchanged from onInterceptTouchEvent; false by default.
     */
    private boolean intercept = false;

    public PressFadeLinearLayout(Context context) {
        this(context, null);
    }

    public PressFadeLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressFadeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MethodTracer.enter(30553L, "com.ss.android.ugc.aweme.shortvideo.ui.PressFadeLinearLayout", "onTouchEvent", false);
        // Up and cancel both restore full opacity, so a gesture taken over by a parent does not
        // leave the children dimmed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                animFadeOut();
                break;
            }
            case MotionEvent.ACTION_UP: {
                animFadeIn();
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                animFadeIn();
                break;
            }
        }
        // The return value is LinearLayout's, and it decides whether later events of the gesture
        // reach this method.
        boolean handled = super.onTouchEvent(event);
        MethodTracer.exit(30553L, "com.ss.android.ugc.aweme.shortvideo.ui.PressFadeLinearLayout", "onTouchEvent", false);
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return intercept;
    }

    /**
     * Each child gets a new alpha ObjectAnimator with a fixed start of 1, so every press begins
     * from full opacity.
     */
    private void animFadeOut() {
        MethodTracer.enter(30519L, "com.ss.android.ugc.aweme.shortvideo.ui.PressFadeLinearLayout", "animFadeOut", false);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            ObjectAnimator animator = ObjectAnimator.ofFloat(child, "alpha", 1f, 0.5f).setDuration(100);
            animator.start();
            animator.addUpdateListener(animation -> {
            });
        }
        MethodTracer.exit(30519L, "com.ss.android.ugc.aweme.shortvideo.ui.PressFadeLinearLayout", "animFadeOut", false);
    }

    private void animFadeIn() {
        MethodTracer.enter(30632L, "com.ss.android.ugc.aweme.shortvideo.ui.PressFadeLinearLayout", "animFadeIn", false);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            // stop all animation
            child.clearAnimation();
            // Starting from getAlpha() lets a release mid-fade continue from where the child is,
            // e.g. from 0.7 up to 1 over the same 100 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(child, "alpha", child.getAlpha(), 1f).setDuration(100);
            animator.start();
            animator.addUpdateListener(animation -> {
            });
        }
        MethodTracer.exit(30632L, "com.ss.android.ugc.aweme.shortvideo.ui.PressFadeLinearLayout", "animFadeIn", false);
    }

    /**
     * Takes effect on the next intercept check.
     */
    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }
}
