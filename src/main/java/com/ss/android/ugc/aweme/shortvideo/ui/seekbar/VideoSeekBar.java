/*
 * A video seek bar that switches between a normal and an enlarged look and starts seeking only
 * after a horizontal drag passes the touch slop. onTouchEvent records the down position, holds
 * ACTION_MOVE back from the base seek bar until startDragging sets dragging, and clears dragging
 * on up or cancel. The internal change listener enlarges the bar when tracking starts and, two
 * seconds after tracking stops, shrinks it unless a drag is under way. Each callback is then
 * forwarded to the listener from setSeekBarChangeListener. bigStyle and pinnedBigStyle are shared
 * by the transit methods, so a pinned big look survives the automatic shrink until
 * transitToNormalStyle(true) clears the pin.
 */
package com.ss.android.ugc.aweme.shortvideo.ui.seekbar;

import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.SeekBar;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public class VideoSeekBar extends AppCompatSeekBar {

    /**
     * Outer listener that receives the forwarded callbacks; calling setOnSeekBarChangeListener
     * directly would replace init's listener and drop the style transitions.
     */
    SeekBar.OnSeekBarChangeListener seekBarChangeListener;

    /**
     * X of the latest ACTION_DOWN, the origin for the slop test in startDragging.
     */
    private float touchDownX;

    /**
     * Platform touch slop in pixels, read once in init.
     */
    private int touchSlop;

    private final SeekBarThumbAnimDrawable thumbDrawable = new SeekBarThumbAnimDrawable();

    private TransitionDrawable transitionDrawable;

    /**
     * True once the enlarged look has been started; it keeps the same transition from running
     * twice.
     */
    private boolean bigStyle = false;

    /**
     * Set by transitToBigStyle(true); while it is true, transitToNormalStyle(false) leaves the bar
     * big.
     */
    private boolean pinnedBigStyle = false;

    /**
     * When true, the touch listener consumes every event so onTouchEvent is not reached, and the
     * thumb is hidden.
     */
    private boolean draggingDisabled = false;

    /**
     * Set once a move passes the slop; the delayed shrink reads it to skip shrinking while a drag
     * is under way.
     */
    boolean dragging = false;

    public VideoSeekBar(Context context) {
        super(context);
        MethodTracer.enter(30407L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBar", "<init>", false);
        init();
        MethodTracer.exit(30407L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBar", "<init>", false);
    }

    public VideoSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodTracer.enter(30454L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBar", "<init>", false);
        init();
        MethodTracer.exit(30454L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBar", "<init>", false);
    }

    public VideoSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodTracer.enter(30501L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBar", "<init>", false);
        init();
        MethodTracer.exit(30501L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBar", "<init>", false);
    }

    private void init() {
        MethodTracer.enter(30584L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBar", "init", false);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // The cast throws ClassCastException if the resource is not a TransitionDrawable; a null
        // result becomes an IllegalStateException below.
        transitionDrawable = (TransitionDrawable) ContextCompat.getDrawable(getContext(),
                R.drawable.transition_seekbar_progress);
        if (transitionDrawable == null) {
            IllegalStateException exception = new IllegalStateException("drawable should not be null");
            MethodTracer.exit(30584L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBar", "init", false);
            throw exception;
        }
        // With cross-fade on, the first layer fades out while the second fades in, instead of the
        // second being drawn over the first.
        transitionDrawable.setCrossFadeEnabled(true);

        setProgressDrawable(transitionDrawable);
        // Installs the drawable whose radius the style transitions animate.
        setThumb(thumbDrawable);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MethodTracer.enter(30418L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBar$1",
                        "onProgressChanged", false);
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
                }
                MethodTracer.exit(30418L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBar$1",
                        "onProgressChanged", false);
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {
                MethodTracer.enter(30448L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBar$1",
                        "onStartTrackingTouch", false);
                MethodTracer.enter(30726L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBar",
                        "transitToBigStyle", false);
                // Unpinned, so the delayed shrink after tracking stops can undo it.
                transitToBigStyle(false);
                MethodTracer.exit(30726L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBar",
                        "transitToBigStyle", false);
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onStartTrackingTouch(seekBar);
                }
                MethodTracer.exit(30448L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBar$1",
                        "onStartTrackingTouch", false);
            }

            @Override public void onStopTrackingTouch(SeekBar seekBar) {
                MethodTracer.enter(30485L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBar$1",
                        "onStopTrackingTouch", false);
                // Each stop posts its own 2000 ms check and none are removed, so a check from an
                // earlier stop can run while a later gesture is in progress.
                getHandler().postDelayed(this::transitToNormalIfIdle, 2000);
                if (seekBarChangeListener != null) {
                    seekBarChangeListener.onStopTrackingTouch(seekBar);
                }
                MethodTracer.exit(30485L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBar$1",
                        "onStopTrackingTouch", false);
            }

            // Runs on the view's handler thread; dragging is false after any finished gesture, so
            // only a drag still in progress prevents the shrink.
            private void transitToNormalIfIdle() {
                MethodTracer.enter(30503L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBar$1",
                        "lambda$onStopTrackingTouch$0", false);
                if (!dragging) {
                    MethodTracer.enter(30782L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBar",
                            "transitToNormalStyle", false);
                    transitToNormalStyle(false);
                    MethodTracer.exit(30782L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBar",
                            "transitToNormalStyle", false);
                }
                MethodTracer.exit(30503L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBar$1",
                        "lambda$onStopTrackingTouch$0", false);
            }
        });
        // Returning true here consumes the event before onTouchEvent runs, which blocks all
        // seeking while dragging is disabled.
        setOnTouchListener((v, event) -> {
            return consumeTouch(v, event);
        });
        MethodTracer.exit(30584L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBar", "init", false);
    }

    private boolean consumeTouch(View v, MotionEvent event) {
        return draggingDisabled;
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        MethodTracer.enter(30665L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBar", "onTouchEvent", false);
        // getActionMasked lets pointer-down and pointer-up events from a second finger fall
        // through the switch unhandled.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                dragging = false;
                touchDownX = event.getX();
                // dragging starts false for each new gesture; the down is still passed on so the
                // base seek bar sees the start of the gesture.
                super.onTouchEvent(event);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                float curX = event.getX();
                // With a slop of 24 px and a down at x = 100, moves to 110 and 120 are held back;
                // the move to 125 sets dragging, and from then on every move reaches the base
                // class.
                startDragging(curX);
                if (dragging) {
                    super.onTouchEvent(event);
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                // Up and cancel always reach the base class so it can finish what it began on the
                // down; dragging is cleared afterwards.
                super.onTouchEvent(event);
                dragging = false;
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                super.onTouchEvent(event);
                dragging = false;
                break;
            }
        }
        MethodTracer.exit(30665L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBar", "onTouchEvent", false);
        // Every event is reported handled, so the rest of the gesture keeps coming here even while
        // moves are held back.
        return true;
    }

    /**
     * Only turns dragging on, never off; horizontal distance in either direction counts, and
     * vertical movement is ignored.
     */
    private void startDragging(float curX) {
        MethodTracer.enter(30698L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBar", "startDragging", false);
        float dx = curX - touchDownX;
        if (!dragging) {
            if (Math.abs(dx) > touchSlop) {
                dragging = true;
            }
        }
        MethodTracer.exit(30698L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBar", "startDragging", false);
    }

    public void setSeekBarChangeListener(SeekBar.OnSeekBarChangeListener seekBarChangeListener) {
        this.seekBarChangeListener = seekBarChangeListener;
    }

    /**
     * The pin is recorded before the early return, so a call with pinned true can pin a bar that
     * is already big without restarting the animation.
     */
    public final void transitToBigStyle(boolean pinned) {
        MethodTracer.enter(30772L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBar", "transitToBigStyle", false);
        if (pinned) {
            pinnedBigStyle = true;
        }
        if (bigStyle) {
            MethodTracer.exit(30772L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBar", "transitToBigStyle", false);
            return;
        }
        bigStyle = true;
        // The thumb and the track animate together over 100 ms.
        thumbDrawable.animToBig(100);
        transitionDrawable.startTransition(100);
        MethodTracer.exit(30772L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBar", "transitToBigStyle", false);
    }

    /**
     * Passing true clears the pin first, so even a pinned bar shrinks; passing false shrinks only
     * an unpinned bar.
     */
    public final void transitToNormalStyle(boolean pinned) {
        MethodTracer.enter(30835L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBar", "transitToNormalStyle", false);
        if (pinned) {
            pinnedBigStyle = false;
        }
        if (bigStyle && !pinnedBigStyle) {
            bigStyle = false;
            thumbDrawable.animToSmall(100);
            // Plays the track's cross-fade back toward the first layer.
            transitionDrawable.reverseTransition(100);
        }
        MethodTracer.exit(30835L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBar", "transitToNormalStyle", false);
    }

    /**
     * Alpha 0 hides the thumb circle through its paint and 255 shows it again; the flag also makes
     * the touch listener swallow events.
     */
    public void setDraggingDisable(boolean disable) {
        MethodTracer.enter(30864L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBar", "setDraggingDisable", false);
        draggingDisabled = disable;
        if (draggingDisabled) {
            getThumb().mutate().setAlpha(0);
        } else {
            getThumb().mutate().setAlpha(255);
        }
        MethodTracer.exit(30864L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBar", "setDraggingDisable", false);
    }

    /**
     * Snaps the thumb and track to the small look without animating, clears bigStyle but leaves
     * pinnedBigStyle unchanged, disables dragging and sets progress to 0, so callers must call
     * setDraggingDisable(false) to allow seeking again.
     */
    public final void reset() {
        MethodTracer.enter(30893L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBar", "reset", false);
        thumbDrawable.resetToSmall();
        transitionDrawable.resetTransition();
        bigStyle = false;
        setDraggingDisable(true);
        setProgress(0);
        MethodTracer.exit(30893L, "com.ss.android.ugc.aweme.shortvideo.ui.seekbar.VideoSeekBar", "reset", false);
    }
}
