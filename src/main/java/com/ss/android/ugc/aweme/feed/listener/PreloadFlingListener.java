/*
 * Starts loading the next page early when a fling looks likely to carry the list near its end. On
 * each fling it reads the first and last visible positions from the layout manager and converts
 * the fling speed into a distance in items by dividing it by the first visible child's height. It
 * then compares that estimate with the item count, by items for a linear list and by rows for
 * grids. It never consumes the fling: every normal path returns false, and an unsupported layout
 * manager throws.
 */
package com.ss.android.ugc.aweme.feed.listener;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.bytedance.common.utility.Logger;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class PreloadFlingListener extends RecyclerView.OnFlingListener {
    private PagingController loadMoreListener;
    RecyclerView recyclerView;
    /**
     * When false, onFling returns at once without checking anything; nothing in this class changes
     * it.
     */
    private boolean enabled = true;
    /**
     * Stays -1 for LinearLayoutManager, which selects the per-item check; grid and staggered
     * managers cache their span count on the first fling, and later span changes are not picked
     * up.
     */
    private int spanCount = -1;
    /**
     * Allocated on the first staggered fling with one slot per column, then reused.
     */
    private int[] firstPositions;
    private int[] lastPositions;

    public PreloadFlingListener(RecyclerView recyclerView, PagingController loadMoreListener) {
        this.recyclerView = recyclerView;
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public final boolean onFling(int velocityX, int velocityY) {
        MethodTracer.enter(32571L, "com.ss.android.ugc.aweme.feed.listener.OnRecyclerViewFlingListener", "onFling", false);
        if (!enabled) {
            MethodTracer.exit(32571L, "com.ss.android.ugc.aweme.feed.listener.OnRecyclerViewFlingListener", "onFling", false);
            return false;
        }
        int visibleEnd, firstPosition;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so it must be tested first; otherwise
        // grids would skip caching spanCount and fall into the linear check.
        if (layoutManager instanceof GridLayoutManager) {
            visibleEnd = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            firstPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
            if (spanCount == -1) {
                spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            visibleEnd = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            firstPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sggManager = (StaggeredGridLayoutManager) layoutManager;
            if (spanCount == -1) {
                spanCount = sggManager.getSpanCount();
            }
            if (firstPositions == null) {
                firstPositions = new int[sggManager.getSpanCount()];
            }
            if (lastPositions == null) {
                lastPositions = new int[sggManager.getSpanCount()];
            }
            sggManager.findFirstVisibleItemPositions(firstPositions); // 每列的第一个可见元素的位置
            sggManager.findLastVisibleItemPositions(lastPositions); // 每列的最后一个可见元素的位置
            // Uses the first column's first visible position and the last column's last visible
            // position as the visible range.
            firstPosition = firstPositions[0];
            visibleEnd = lastPositions[lastPositions.length - 1];
        } else {
            RuntimeException exception = new RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            MethodTracer.exit(32571L, "com.ss.android.ugc.aweme.feed.listener.OnRecyclerViewFlingListener", "onFling", false);
            throw exception;
        }

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        if (visibleItemCount > 0) {
            View childView = layoutManager.findViewByPosition(firstPosition);
            int childHeight = childView != null ? childView.getHeight() : 0;
            // A missing or zero-height first child returns without loading, which also keeps the
            // divisions below from dividing by zero.
            if (childHeight == 0) {
                MethodTracer.exit(32571L, "com.ss.android.ugc.aweme.feed.listener.OnRecyclerViewFlingListener", "onFling", false);
                return false;
            }
            if (spanCount == -1) {  // LinearLayoutManager：按单项位置计算
                // velocityY / childHeight is an integer estimate of how many items the fling will
                // pass, negative for upward flings. Example: visibleEnd 5, velocity 4000, height
                // 1000 and 11 items gives 5 + 4 = 9 >= 9, so loading starts.
                if ((visibleEnd + velocityY / childHeight) >= (totalItemCount - 2)) {
                    Logger.d("Preload", "lastVisibleItemPosition = [" + visibleEnd + "], totalItemCount = [" + totalItemCount + "]");
                    triggerLoadMore();
                }
            } else {    // 网格布局：按行数计算
                // Integer division drops a partial last row. Example: span 2 and 20 items give 10
                // rows, and visibleEnd 9 gives row 4; with velocity 6000 and height 2000, 4 + 3 +
                // 3 = 10 >= 10 triggers, the fixed 3 starting the load three rows early.
                int rows = totalItemCount / spanCount;
                int currentRows = visibleEnd / spanCount;
                if ((currentRows + 3 + velocityY / childHeight) >= rows) {
                    Logger.d("Preload", "rows = [" + rows + "], currentRows = [" + currentRows + "]");
                    triggerLoadMore();
                }
            }
        }
        MethodTracer.exit(32571L, "com.ss.android.ugc.aweme.feed.listener.OnRecyclerViewFlingListener", "onFling", false);
        return false;
    }

    private void triggerLoadMore() {
        MethodTracer.enter(32588L, "com.ss.android.ugc.aweme.feed.listener.OnRecyclerViewFlingListener", "loadMore", false);
        // Calls loadMore while more pages exist, otherwise reports loading as false; nothing here
        // tracks a load already running, so each qualifying fling calls again.
        if (loadMoreListener.hasMore()) {
            loadMoreListener.loadMore();
        } else {
            loadMoreListener.onLoadingChanged(false);
        }
        MethodTracer.exit(32588L, "com.ss.android.ugc.aweme.feed.listener.OnRecyclerViewFlingListener", "loadMore", false);
    }
}
