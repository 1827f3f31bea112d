/*
 * Starts and stops cover animations of list items in a RecyclerView according to how much of each
 * item is on screen. Scroll callbacks lead to startDynamicCoverAnimation, which picks the vertical
 * or horizontal pass from the LinearLayoutManager orientation. Each pass measures attached
 * children of view type 0, calls tryStartAnimation on those more than three quarters visible, and
 * calls tryStopAnimation on those it judges less visible. The listener keeps state across calls:
 * cached screen width and height, a reused location buffer, and a snapshot of the last accepted
 * idle scroll, so a repeated identical onScrolled report triggers no second pass.
 */
package com.ss.android.ugc.aweme.challenge.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewConfiguration;

import com.bytedance.common.utility.ToastUtils;
import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.aweme.common.adapter.AnimatedViewHolder;
import com.ss.android.ugc.aweme.setting.AnimationSettings;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class OnAnimatedScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Screen height and width in pixels, read lazily; 0 means not yet read, so a screen that
     * reported 0 would be read again on each pass.
     */
    private int height = 0;
    private int width = 0;
    /**
     * Reused buffer for getLocationOnScreen: index 0 is the list's screen x and index 1 its screen
     * y; both passes overwrite it before reading.
     */
    private int[] location = new int[2];
    /**
     * Last idle scroll accepted by isValidStats; created on first use.
     */
    private ScrollSnapshot snapshot;
    /**
     * Read once from the application context when the listener is built, and compared in
     * onScrolled with the scroll distance along the main axis.
     */
    private int touchSlop = ViewConfiguration.get(AwemeApplication.getApplication()).getScaledTouchSlop();

    /**
     * Holds the scroll state and deltas of the last accepted onScrolled call; all fields start at
     * -1, which no RecyclerView scroll state uses, so the first idle report always differs and is
     * accepted.
     */
    final class ScrollSnapshot {
        public int dx = -1;
        public int dy = -1;
        public int scrollState = -1;

        public ScrollSnapshot() {
        }
    }

    public OnAnimatedScrollListener() {
        super();
        // Each method brackets its body with matching enter and exit calls to MethodTracer under
        // its own numeric id, and the code calls exit on each return path.
        MethodTracer.onMethodEnter(16908L, "com.ss.android.ugc.aweme.challenge.ui.OnAnimatedScrollListener", "<init>", false);
        MethodTracer.onMethodExit(16908L, "com.ss.android.ugc.aweme.challenge.ui.OnAnimatedScrollListener", "<init>", false);
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        MethodTracer.onMethodEnter(16912L, "com.ss.android.ugc.aweme.challenge.ui.OnAnimatedScrollListener", "onScrollStateChanged", false);
        super.onScrollStateChanged(recyclerView, newState);
        // Here the animation setting is not checked, unlike in onScrolled.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Passing false leaves holders not yet marked attached untouched.
            startDynamicCoverAnimation(recyclerView, false);
        }
        MethodTracer.onMethodExit(16912L, "com.ss.android.ugc.aweme.challenge.ui.OnAnimatedScrollListener", "onScrollStateChanged", false);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        MethodTracer.onMethodEnter(16913L, "com.ss.android.ugc.aweme.challenge.ui.OnAnimatedScrollListener", "onScrolled", false);
        int scrollState = recyclerView.getScrollState();
        // There are three gates in order: isValidStats (the list is idle and the scroll does not
        // repeat the last accepted one), the animation setting, and a main-axis delta within touch
        // slop. isValidStats runs first and records the snapshot even when the setting then blocks
        // the pass. Example on a vertical list with slop 8: dy 5 passes, while dy 20 does not.
        if (isValidStats(scrollState, dx, dy) && AnimationSettings.isAnimationEnabled(AwemeApplication.getApplication()) && Math.abs(isVertical(recyclerView) ? dy : dx) <= this.touchSlop) {
            startDynamicCoverAnimation(recyclerView, false);
        }
        MethodTracer.onMethodExit(16913L, "com.ss.android.ugc.aweme.challenge.ui.OnAnimatedScrollListener", "onScrolled", false);
    }

    /**
     * Public entry point that can also be called outside scroll callbacks; forceAttach true marks
     * each type-0 holder that is not yet attached as attached so it gets measured, while false
     * skips such holders.
     */
    public final void startDynamicCoverAnimation(RecyclerView recyclerView, boolean forceAttach) {
        MethodTracer.onMethodEnter(16915L, "com.ss.android.ugc.aweme.challenge.ui.OnAnimatedScrollListener", "startDynamicCoverAnimation", false);
        if (isVertical(recyclerView)) {
            handleVerticalAnimation(recyclerView, forceAttach);
        } else {
            handleHorizontalAnimation(recyclerView, forceAttach);
        }
        MethodTracer.onMethodExit(16915L, "com.ss.android.ugc.aweme.challenge.ui.OnAnimatedScrollListener", "startDynamicCoverAnimation", false);
    }

    private static boolean isVertical(RecyclerView recyclerView) {
        MethodTracer.onMethodEnter(16916L, "com.ss.android.ugc.aweme.challenge.ui.OnAnimatedScrollListener", "isVertical", false);
        // The layout manager must be a LinearLayoutManager or a subclass, or the cast throws; a
        // null manager counts as horizontal.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        boolean vertical = linearLayoutManager != null && linearLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL;
        MethodTracer.onMethodExit(16916L, "com.ss.android.ugc.aweme.challenge.ui.OnAnimatedScrollListener", "isVertical", false);
        return vertical;
    }

    private boolean isValidStats(int scrollState, int dx, int dy) {
        MethodTracer.onMethodEnter(16909L, "com.ss.android.ugc.aweme.challenge.ui.OnAnimatedScrollListener", "isValidStats", false);
        if (this.snapshot == null) {
            this.snapshot = new ScrollSnapshot();
        }
        boolean valid = false;
        // Returns true only when the list is idle and the state or either delta differs from the
        // snapshot, then stores the new values. Example: (0, 0, 3) against the initial (-1, -1,
        // -1) is accepted, and an immediate second (0, 0, 3) is rejected. Non-idle states never
        // change the snapshot.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE && (this.snapshot.scrollState != scrollState || this.snapshot.dx != dx || this.snapshot.dy != dy)) {
            this.snapshot.scrollState = scrollState;
            this.snapshot.dx = dx;
            this.snapshot.dy = dy;
            valid = true;
        }
        MethodTracer.onMethodExit(16909L, "com.ss.android.ugc.aweme.challenge.ui.OnAnimatedScrollListener", "isValidStats", false);
        return valid;
    }

    private void ensureWidth(Context context) {
        MethodTracer.onMethodEnter(16918L, "com.ss.android.ugc.aweme.challenge.ui.OnAnimatedScrollListener", "ensureWidth", false);
        if (this.width == 0) {
            this.width = ToastUtils.getScreenWidth(context);
        }
        MethodTracer.onMethodExit(16918L, "com.ss.android.ugc.aweme.challenge.ui.OnAnimatedScrollListener", "ensureWidth", false);
    }

    private void ensureHeight(Context context) {
        MethodTracer.onMethodEnter(16919L, "com.ss.android.ugc.aweme.challenge.ui.OnAnimatedScrollListener", "ensureHeight", false);
        if (this.height == 0) {
            this.height = ToastUtils.getScreenHeight(context);
        }
        MethodTracer.onMethodExit(16919L, "com.ss.android.ugc.aweme.challenge.ui.OnAnimatedScrollListener", "ensureHeight", false);
    }

    private void handleHorizontalAnimation(RecyclerView recyclerView, boolean forceAttach) {
        MethodTracer.onMethodEnter(16923L, "com.ss.android.ugc.aweme.challenge.ui.OnAnimatedScrollListener", "handleHorizontalAnimation", false);
        // Width bounds the right edge; height feeds the on-screen test below.
        ensureWidth(recyclerView.getContext());
        ensureHeight(recyclerView.getContext());
        recyclerView.getLocationOnScreen(this.location);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int childCount = recyclerView.getChildCount();
        int left = this.location[0];
        // right is the list's right edge on screen, clipped to the screen width; for example, left
        // 100, list width 1000 and screen 1080 give 1080.
        int right = Math.min(this.width, recyclerView.getWidth() + left);
        int listHeight = recyclerView.getHeight();
        // the list counts as shown when a quarter of it is below the top and more than half of it fits above the bottom
        boolean onScreen = this.location[1] + (listHeight >> 2) > 0 && this.height - this.location[1] > listHeight >> 1;
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
            // Only view type 0 holders take part, and they must be AnimatedViewHolder instances;
            // other types are left alone.
            if (holder.getItemViewType() == 0) {
                AnimatedViewHolder animatedHolder = (AnimatedViewHolder) holder;
                if (!animatedHolder.isAttached()) {
                    if (!forceAttach) {
                        continue;
                    }
                    animatedHolder.setAttached(true);
                }
                // When the list is judged off screen, each attached type-0 holder falls through to
                // the stop calls. Example with list height 400: screen y -100 gives -100 + 100 =
                // 0, which is not above 0, so the list is off screen; y -99 passes that half of
                // the test.
                if (onScreen) {
                    int childLeft = layoutManager.getDecoratedLeft(child);
                    int childRight = layoutManager.getDecoratedRight(child);
                    int childWidth = child.getWidth();
                    // An item sticking out past both edges keeps its current state, since neither
                    // start nor stop is called.
                    if (childLeft < 0 && childRight > right) {
                        continue;
                    }
                    int visibleWidth;
                    // Decorated left and right are relative to the list; only the right edge is
                    // shifted by the list's screen x before clipping.
                    if (childLeft < 0) {
                        // Example with item width 200: left -40 leaves 160 visible, and 640 > 600
                        // starts it; left -60 leaves 140, and 560 is not above 600, so it stops.
                        visibleWidth = childLeft + childWidth;
                    } else {
                        int screenRight = childRight + left;
                        visibleWidth = screenRight > right ? childWidth - (screenRight - right) : childWidth;
                    }
                    // animate only when more than three quarters of the item are visible
                    if (visibleWidth * 4 > childWidth * 3) {
                        animatedHolder.setUserVisibleHint(true);
                        animatedHolder.tryStartAnimation();
                        continue;
                    }
                }
                animatedHolder.setUserVisibleHint(false);
                animatedHolder.tryStopAnimation();
            }
        }
        MethodTracer.onMethodExit(16923L, "com.ss.android.ugc.aweme.challenge.ui.OnAnimatedScrollListener", "handleHorizontalAnimation", false);
    }

    private void handleVerticalAnimation(RecyclerView recyclerView, boolean forceAttach) {
        MethodTracer.onMethodEnter(16924L, "com.ss.android.ugc.aweme.challenge.ui.OnAnimatedScrollListener", "handleVerticalAnimation", false);
        // Only the height is needed here, and unlike the horizontal pass there is no test of
        // whether the list itself is on screen.
        ensureHeight(recyclerView.getContext());
        recyclerView.getLocationOnScreen(this.location);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int childCount = recyclerView.getChildCount();
        int top = this.location[1];
        // bottom is the list's bottom edge on screen, clipped to the screen height.
        int bottom = Math.min(this.height, recyclerView.getHeight() + top);
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
            if (holder.getItemViewType() == 0) {
                AnimatedViewHolder animatedHolder = (AnimatedViewHolder) holder;
                if (!animatedHolder.isAttached()) {
                    if (!forceAttach) {
                        continue;
                    }
                    animatedHolder.setAttached(true);
                }
                int childTop = layoutManager.getDecoratedTop(child);
                int childBottom = layoutManager.getDecoratedBottom(child);
                int childHeight = child.getHeight();
                // Items cut off at both the top and the bottom are skipped and keep their current
                // state.
                if (childTop >= 0 || childBottom <= bottom) {
                    int visibleHeight;
                    if (childTop < 0) {
                        visibleHeight = childHeight + childTop;
                    } else {
                        // Example with bottom 1000, list top 200 and item height 400: decorated
                        // bottom 700 gives screen bottom 900, so the item is fully visible and
                        // starts; decorated bottom 900 gives 1100, leaving 300 visible, and 1200
                        // is not above 1200, so it stops.
                        int screenBottom = childBottom + top;
                        visibleHeight = screenBottom > bottom ? childHeight - (screenBottom - bottom) : childHeight;
                    }
                    // animate only when more than three quarters of the item are visible
                    if (visibleHeight * 4 > childHeight * 3) {
                        animatedHolder.setUserVisibleHint(true);
                        animatedHolder.tryStartAnimation();
                    } else {
                        animatedHolder.setUserVisibleHint(false);
                        animatedHolder.tryStopAnimation();
                    }
                }
            }
        }
        MethodTracer.onMethodExit(16924L, "com.ss.android.ugc.aweme.challenge.ui.OnAnimatedScrollListener", "handleVerticalAnimation", false);
    }
}
