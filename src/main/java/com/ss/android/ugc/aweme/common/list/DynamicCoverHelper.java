package com.ss.android.ugc.aweme.common.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.ugc.aweme.challenge.ui.OnAnimatedScrollListener;
import com.ss.android.ugc.aweme.common.adapter.AnimatedViewHolder;

/**
 * Starts and stops the animated covers of a grid's visible cells as its page is shown and hidden.
 */
public final class DynamicCoverHelper {
    private final RecyclerView recyclerView;
    private final OnAnimatedScrollListener scrollListener;

    public DynamicCoverHelper(RecyclerView recyclerView, OnAnimatedScrollListener scrollListener) {
        this.recyclerView = recyclerView;
        this.scrollListener = scrollListener;
    }

    /**
     * The cells more than three quarters on screen animate, the others stop. With reset, the first
     * pass waits for the next layout so that new data is measured first. forceAttach also covers
     * cells not yet marked attached.
     */
    public void startAnimation(final boolean forceAttach, boolean reset) {
        if (reset) {
            recyclerView.post(() -> scrollListener.startDynamicCoverAnimation(recyclerView, forceAttach));
        } else {
            scrollListener.startDynamicCoverAnimation(recyclerView, forceAttach);
        }
    }

    public void stopAnimation() {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
            if (holder.getItemViewType() == 0) {
                ((AnimatedViewHolder) holder).tryStopAnimation();
            }
        }
    }
}
