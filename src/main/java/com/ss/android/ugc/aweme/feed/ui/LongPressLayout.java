/*
 * Touch surface that hands each event on twice: first to the tap listener, then to a
 * GestureDetector whose only action is the long press. inLongPressMode is changed only from
 * outside, through the setter or the public field.
 */
package com.ss.android.ugc.aweme.feed.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The touch surface over a feed video. Every touch goes to the tap listener (single and double tap of
 * the panel); a long press opens the item's menu through the listener, unless the menu is already up
 * (long-press mode).
 */
public class LongPressLayout extends FrameLayout {
    public interface OnLongPressListener {
        void onLongPress();
    }

    public boolean inLongPressMode;
    private OnLongPressListener listener;
    private View.OnTouchListener tapListener;
    private final GestureDetector gestureDetector;

    public LongPressLayout(Context context) {
        this(context, null);
    }

    public LongPressLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongPressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Long presses are dropped while inLongPressMode is set or no listener is
                // registered.
                if (!inLongPressMode && listener != null) {
                    listener.onLongPress();
                }
            }
        });
    }

    public void setListener(OnLongPressListener listener) {
        this.listener = listener;
    }

    public void setTapListener(View.OnTouchListener tapListener) {
        this.tapListener = tapListener;
    }

    public void setInLongPressMode(boolean inLongPressMode) {
        this.inLongPressMode = inLongPressMode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tapListener != null) {
            // The tap listener's return value is ignored; it sees every event, including those of
            // a long press.
            tapListener.onTouch(this, event);
        }
        gestureDetector.onTouchEvent(event);
        // Always true, so the layout keeps receiving the rest of each gesture after ACTION_DOWN.
        return true;
    }
}
