/*
 * A small state machine drives the layout. loadMore moves IDLE or ERROR to LOADING and calls the
 * listener's refresh, and the owner ends the load with reset, showError or showNoMore. The pager
 * listener decides when a swipe counts: the drag must start and settle on the last page. attach
 * must be called first, since the listener is added there. The footer TextView is made on first
 * use and reused.
 */
package com.ss.android.ugc.aweme.feed.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.common.widget.VerticalViewPager;
import com.ss.android.ugc.aweme.feed.adapter.Refreshable;

/**
 * Holds the feed pager and the footer below its last page. A swipe up on the last page asks the
 * load-more listener for the next page (once, until reset); the footer then tells "loading", the error
 * or the end of the list. Nothing is asked while the layout is disabled or the list is refreshing.
 */
public class LoadMoreFrameLayout extends FrameLayout {
    public interface OnScrolledListener {
        void onScrolled(int scrollY);
    }

    static final int STATE_IDLE = 0;
    static final int STATE_LOADING = 1;
    static final int STATE_ERROR = 2;
    static final int STATE_NO_MORE = 3;

    /**
     * Stays LOADING until the owner calls reset, showError or showNoMore, so swipes in between are
     * ignored.
     */
    private int state = STATE_IDLE;
    private Refreshable loadMoreListener;
    private OnScrolledListener onScrolledListener;
    private VerticalViewPager viewPager;
    private FeedSwipeRefreshLayout refreshLayout;
    private TextView footer;
    private String label = "";
    /**
     * Whether the current drag began on the last page; cleared on every page change and whenever
     * the pager settles.
     */
    private boolean draggingOnLast;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Reports 0 only when the pager sits exactly on a page, with no pixel offset.
            if (onScrolledListener != null && positionOffsetPixels == 0) {
                onScrolledListener.onScrolled(0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // A drag that reaches another page must not count as a swipe past the end.
            draggingOnLast = false;
        }

        @Override
        public void onPageScrollStateChanged(int scrollState) {
            if (scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                // Example: with 5 pages and current item 4, a drag up cannot move the pager, so it
                // settles back on 4 and loadMore runs. A drag from 3 to 4 starts off the last page
                // and does not.
                draggingOnLast = isOnLastPage();
            } else if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                if (draggingOnLast && isOnLastPage()) {
                    loadMore();
                }
                draggingOnLast = false;
            }
        }
    };

    public LoadMoreFrameLayout(Context context) {
        this(context, null);
    }

    public LoadMoreFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoadMoreListener(Refreshable loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setOnScrolledListener(OnScrolledListener onScrolledListener) {
        this.onScrolledListener = onScrolledListener;
    }

    /** Names the list in the log. */
    public void setLabel(String label) {
        this.label = label;
    }

    /** Follows this pager; a refresh in progress on refreshLayout holds the load-more back. */
    public void attach(VerticalViewPager viewPager, FeedSwipeRefreshLayout refreshLayout) {
        // Detaches from the previous pager so an old pager cannot trigger loads.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        this.refreshLayout = refreshLayout;
        viewPager.addOnPageChangeListener(pageListener);
    }

    private boolean isOnLastPage() {
        // False with no pager, no adapter or an empty adapter, so an empty list never loads more
        // by swiping.
        return viewPager != null && viewPager.getAdapter() != null
                && viewPager.getAdapter().getCount() > 0
                && viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1;
    }

    /** Asks the listener for the next page, unless one is on its way or the list has ended. */
    void loadMore() {
        if (!isEnabled() || loadMoreListener == null || state == STATE_LOADING || state == STATE_NO_MORE
                || (refreshLayout != null && refreshLayout.isRefreshing())) {
            // While NO_MORE, a swipe shows the end message again. ERROR is not blocked, so a swipe
            // after a failure retries.
            if (state == STATE_NO_MORE) {
                showFooter(R.string.cur_no_more);
            }
            return;
        }
        Log.d("LoadMoreFrameLayout", "load more of " + label);
        // The state turns LOADING before the listener runs, so a re-entrant call from it is
        // refused.
        showLoading();
        loadMoreListener.refresh();
    }

    public void showLoading() {
        state = STATE_LOADING;
        showFooter(R.string.feed_loading_more);
    }

    public void showError() {
        state = STATE_ERROR;
        showFooter(R.string.load_status_error);
    }

    public void showNoMore() {
        state = STATE_NO_MORE;
        showFooter(R.string.cur_no_more);
    }

    /** Back to idle: the next swipe on the last page loads again. */
    public void reset() {
        state = STATE_IDLE;
        // The footer may not exist yet if nothing has been shown.
        if (footer != null) {
            footer.setVisibility(View.GONE);
        }
    }

    int getState() {
        return state;
    }

    private void showFooter(int textRes) {
        if (footer == null) {
            footer = new TextView(getContext());
            footer.setGravity(Gravity.CENTER);
            footer.setTextColor(getResources().getColor(R.color.s4));
            // Added full width at the bottom on first use; later calls only change its text and
            // visibility.
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        footer.setText(textRes);
        footer.setVisibility(View.VISIBLE);
    }
}
