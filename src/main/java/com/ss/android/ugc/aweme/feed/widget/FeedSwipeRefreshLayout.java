/*
 * Keeps a pull-to-refresh layout from starting the pull gesture unless touches are enabled and the
 * attached vertical pager and list are both at their top. setCanTouch turns all touch handling on
 * or off, and setViewPager and setRecyclerView attach the optional views that
 * onInterceptTouchEvent checks. Each check only narrows the decision, and the base class is asked
 * to intercept only after every check has passed.
 */
package com.ss.android.ugc.aweme.feed.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ss.android.ugc.aweme.base.opensourcemodified.android.support.v4.widget.SwipeRefreshLayout;
import com.ss.android.ugc.aweme.common.widget.VerticalViewPager;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public class FeedSwipeRefreshLayout extends SwipeRefreshLayout {
    private boolean canTouch;
    private RecyclerView recyclerView;
    private VerticalViewPager viewPager;

    public FeedSwipeRefreshLayout(Context context) {
        // Chains to the two-argument constructor, so touches start out enabled here too.
        this(context, null);
    }

    /**
     * Passing false makes onTouchEvent and onInterceptTouchEvent return false without calling the
     * base class.
     */
    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        return super.dispatchTouchEvent(motionEvent);
    }

    public void setViewPager(VerticalViewPager verticalViewPager) {
        this.viewPager = verticalViewPager;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public FeedSwipeRefreshLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.canTouch = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        MethodTracer.enter(32037L, "com.ss.android.ugc.aweme.feed.widget.FeedSwipeRefreshLayout", "onTouchEvent", false);
        // Because of the short-circuit, super.onTouchEvent is not called at all while touches are
        // disabled.
        boolean handled = this.canTouch && super.onTouchEvent(motionEvent);
        MethodTracer.exit(32037L, "com.ss.android.ugc.aweme.feed.widget.FeedSwipeRefreshLayout", "onTouchEvent", false);
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        MethodTracer.enter(32093L, "com.ss.android.ugc.aweme.feed.widget.FeedSwipeRefreshLayout", "onInterceptTouchEvent", false);
        if (!this.canTouch) {
            MethodTracer.exit(32093L, "com.ss.android.ugc.aweme.feed.widget.FeedSwipeRefreshLayout", "onInterceptTouchEvent", false);
            return false;
        }
        // Pull-to-refresh is only allowed while the pager and the list are at their top.
        boolean intercept;
        VerticalViewPager verticalViewPager = this.viewPager;
        // No pager, no adapter or no pages do not block the pull. Otherwise the pager must
        // show item 0 and have its top at 0.
        if (verticalViewPager == null || verticalViewPager.getAdapter() == null || this.viewPager.getAdapter().getCount() == 0 || (this.viewPager.getCurrentItem() == 0 && this.viewPager.getTop() == 0)) {
            intercept = true;
        } else {
            intercept = false;
        }
        if (intercept) {
            // Reached only when the pager check passed. For example, a pager showing item 2
            // returns false before the list is ever looked at.
            RecyclerView currentRecyclerView = this.recyclerView;
            if (currentRecyclerView != null) {
                // The list must have a GridLayoutManager set. Any other layout manager fails this
                // cast, and a missing one fails on the next line.
                LinearLayoutManager layoutManager = (GridLayoutManager) currentRecyclerView.getLayoutManager();
                // For an empty list this returns RecyclerView.NO_POSITION (-1), so an empty list
                // counts as not being at the top.
                int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                boolean listAtTop;
                if (firstVisiblePosition != 0) {
                    listAtTop = false;
                } else {
                    listAtTop = true;
                }
                // This overwrites the pager result, which was already true here. Without a list,
                // the pager result stands unchanged.
                intercept = listAtTop;
            }
            intercept = intercept && super.onInterceptTouchEvent(motionEvent);
        }
        MethodTracer.exit(32093L, "com.ss.android.ugc.aweme.feed.widget.FeedSwipeRefreshLayout", "onInterceptTouchEvent", false);
        return intercept;
    }
}
