/*
 * Ties a list to its animated scroll listener. The constructor registers the listener, start
 * delegates to it, and stop walks the attached rows and stops each animated holder.
 */
package com.ss.android.ugc.aweme.common.list;

import android.support.v7.widget.RecyclerView;

import com.ss.android.ugc.aweme.challenge.ui.OnAnimatedScrollListener;
import com.ss.android.ugc.aweme.common.adapter.AnimatedViewHolder;

/**
 * Plays the dynamic covers of a list: the scroll listener starts the covers in view once a scroll
 * settles; start and stop do it on request, e.g. when the page is shown or hidden.
 */
public final class DynamicCoverHelper {
    private final RecyclerView recyclerView;
    private final OnAnimatedScrollListener scrollListener;

    public DynamicCoverHelper(RecyclerView recyclerView, OnAnimatedScrollListener scrollListener) {
        this.recyclerView = recyclerView;
        this.scrollListener = scrollListener;
        // Registered once here and never removed by this class, so the listener stays on the list
        // for as long as the list lives.
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * @param forceAttach passed to the scroll listener's start
     * @param reset       stops every cover first, so each starts again from its beginning
     */
    public void startAnimation(boolean forceAttach, boolean reset) {
        if (reset) {
            // Stopping first means every cover in view is restarted rather than left where it was.
            stopAnimation();
        }
        scrollListener.startDynamicCoverAnimation(recyclerView, forceAttach);
    }

    public void stopAnimation() {
        // Only rows currently attached to the list are visited; holders that are not an
        // AnimatedViewHolder are skipped.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (holder instanceof AnimatedViewHolder) {
                ((AnimatedViewHolder) holder).tryStopAnimation();
            }
        }
    }
}
