/*
 * Plays a swipe-up hint on the vertical feed pager by faking a drag while showing a guide overlay,
 * driven by this Runnable reposting itself on a main-thread handler. The first run inflates the
 * guide and stamps startTime. Later runs pick a phase from elapsed time: an eased drag for 800 ms,
 * a hold until 1300 ms, then a release. The first release resets state and replays after 2
 * seconds, and the second release ends the sequence; stop() cancels pending steps, ends any drag,
 * hides the guide and rearms the replay.
 */
package com.ss.android.ugc.aweme.feed.panel;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.ss.android.ugc.aweme.common.EventLogger;
import com.ss.android.ugc.aweme.common.MobClick;
import com.ss.android.ugc.aweme.common.widget.VerticalViewPager;

import org.json.JSONException;
import org.json.JSONObject;

public final class SwipeUpGuideHelper implements Runnable {
    static final String TAG = SwipeUpGuideHelper.class.getSimpleName();

    final AccelerateDecelerateInterpolator interpolator;
    final Handler handler;
    final VerticalViewPager viewPager;

    View guideView;
    ViewStub guideStub;

    /**
     * Eased drag distance reached so far, in pixels; each step scrolls only by the change since
     * the previous step.
     */
    float lastTranslation;
    /**
     * Uptime when the current pass began; 0 means no pass is running, which makes run() start one.
     */
    long startTime;
    int dragDistance;
    /**
     * Passes already replayed; endFakeDrag() schedules a replay only while this is 0.
     */
    int repeatCount;

    public SwipeUpGuideHelper(final VerticalViewPager viewPager, final ViewStub guideStub) {
        this.interpolator = new AccelerateDecelerateInterpolator();
        this.viewPager = viewPager;
        this.handler = new Handler(Looper.getMainLooper());
        this.guideStub = guideStub;
    }

    static void reportSwipeGuide() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("is_new_type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventLogger.onEvent(MobClick.obtain().setEventName("slide_guide").setLabelName("homepage_hot").setJsonObject(jsonObject));
    }

    /**
     * Inflates the guide, still hidden, so it can be scheduled; reports that the guide is shown.
     */
    public final void prepareGuide() {
        // A ViewStub can inflate only once, so the inflated view is kept and reused.
        if (guideView == null) {
            guideView = guideStub.inflate();
        }
        guideView.setVisibility(View.GONE);
        reportSwipeGuide();
    }

    private void resetState() {
        lastTranslation = 0;
        startTime = 0;
        dragDistance = 0;
    }

    public final void stop() {
        // Passing null removes both the per-frame repost and the delayed 2-second replay.
        handler.removeCallbacksAndMessages(null);
        resetState();
        if (viewPager.fakeDragging) {
            viewPager.endFakeDrag();
        }

        if (guideView != null) {
            guideView.setVisibility(View.GONE);
        }
        repeatCount = 0;
    }

    @Override
    public final void run() {
        // With no pages there is nothing to drag, so the step returns without reposting, which
        // ends the loop.
        if (viewPager.getChildCount() <= 0) {
            return;
        }
        if (startTime == 0) {
            if (guideView == null) {
                guideView = guideStub.inflate();
            }
            beginFakeDrag();
            guideView.setVisibility(View.VISIBLE);
        } else {
            // Elapsed milliseconds pick the phase: for example 500 drags, 1000 holds and 1400
            // releases.
            final long seconds = SystemClock.uptimeMillis() - startTime;
            if (seconds < 800) {
                fakeDragBy();
                handler.post(this);
            } else if (seconds < 1300) {
                holdOn();
            } else {
                guideView.setVisibility(View.GONE);
                endFakeDrag();
            }
        }
        // Fades in over the first 300 ms and out from 1000 to 1300 ms; 150 ms gives alpha 0.5, and
        // 1150 ms gives (1300 - 1150) / 300 = 0.5.
        final long duration = SystemClock.uptimeMillis() - startTime;
        if (duration <= 300) {
            guideView.setAlpha(1f * duration / 300);
        } else if (duration >= 1000 && duration <= 1300) {
            guideView.setAlpha(1f * (1300 - duration) / 300);
        }
    }

    private void beginFakeDrag() {
        startTime = SystemClock.uptimeMillis();
        dragDistance = getTotalDistance();
        // Start a fake drag on the pager unless it is already being dragged
        if (!viewPager.isBeingDragged) {
            // These writes put the pager into its own dragging state: scroll state 1, motion
            // coordinates at 0, and a DOWN event that seeds the velocity tracker for the later
            // MOVE events.
            viewPager.fakeDragging = true;
            viewPager.setScrollState(1);
            viewPager.lastMotionY = 0;
            viewPager.initialMotionY = 0;
            if (viewPager.velocityTracker == null) {
                viewPager.velocityTracker = VelocityTracker.obtain();
            } else {
                viewPager.velocityTracker.clear();
            }
            final long time = SystemClock.uptimeMillis();
            final MotionEvent event = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, 0, 0);
            viewPager.velocityTracker.addMovement(event);
            event.recycle();
            viewPager.fakeDragBeginTime = time;
        }
        // The step is posted even when the user is already dragging; fakeDragBy() then does
        // nothing because fakeDragging was not set.
        handler.post(this);
    }

    private void fakeDragBy() {
        if (viewPager.fakeDragging) {
            final float previousTranslation = this.lastTranslation;
            // Eased fraction of the 800 ms times the full distance; with dragDistance 300 at 400
            // ms, the interpolation gives 0.5 and lastTranslation becomes 150.
            this.lastTranslation = interpolator.getInterpolation((SystemClock.uptimeMillis() - startTime) * 1f / 800) * this.dragDistance;
            // The offset is negative while the translation grows, so subtracting it below raises
            // scrollY and moves the pager toward the next page.
            final float offset = previousTranslation - this.lastTranslation;
            if (!viewPager.fakeDragging) {
                throw new IllegalStateException("No fake drag in progress. Call beginFakeDrag first.");
            }
            if (viewPager.adapter != null) {
                viewPager.lastMotionY += offset;
                float scrollY = viewPager.getScrollY() - offset;
                final float height = viewPager.getClientHeight();
                float topBound = viewPager.firstOffset * height;
                float bottomBound = viewPager.lastOffset * height;
                final VerticalViewPager.ItemInfo firstItem = viewPager.items.get(0);
                final VerticalViewPager.ItemInfo lastItem = viewPager.items.get(viewPager.items.size() - 1);
                // If the first item the pager holds is not adapter position 0, the top bound
                // becomes that item's offset instead of firstOffset; the bottom bound uses the
                // same rule for the last item.
                if (firstItem.position != 0) {
                    topBound = firstItem.offset * height;
                }
                if (lastItem.position != viewPager.adapter.getCount() - 1) {
                    bottomBound = lastItem.offset * height;
                }
                // Keep the scroll position between the first and last page
                if (scrollY < topBound) {
                    scrollY = topBound;
                } else if (scrollY > bottomBound) {
                    scrollY = bottomBound;
                }
                // The fraction dropped by the int cast is carried into lastMotionY, so sub-pixel
                // movement is not lost across steps.
                viewPager.lastMotionY += scrollY - (int) scrollY;
                viewPager.scrollTo(viewPager.getScrollX(), (int) scrollY);
                viewPager.pageScrolled((int) scrollY);
                final long time = SystemClock.uptimeMillis();
                // A MOVE event at lastMotionY, timed from the drag's start, lets the velocity
                // tracker see the fake movement.
                final MotionEvent event = MotionEvent.obtain(viewPager.fakeDragBeginTime, time, MotionEvent.ACTION_MOVE, 0, viewPager.lastMotionY, 0);
                viewPager.velocityTracker.addMovement(event);
                event.recycle();
            }
        }
    }

    private void holdOn() {
        handler.post(this);
    }

    private void endFakeDrag() {
        if (viewPager.fakeDragging) {
            viewPager.endFakeDrag();
        }
        // A second release stops here without rescheduling; the first one resets state and replays
        // after 2000 ms.
        if (repeatCount > 0) {
            return;
        }
        resetState();
        repeatCount += 1;
        handler.postDelayed(this, 2000);
    }

    private int getTotalDistance() {
        // 30% of the value j.b returns for the pager's context, truncated to an int.
        return (int) (com.bytedance.common.utility.j.b(viewPager.getContext()) * 0.3f);
    }

    public final void setGuideTranslationY(float y) {
        if (guideView != null) {
            guideView.setTranslationY(y);
        }
    }
}
