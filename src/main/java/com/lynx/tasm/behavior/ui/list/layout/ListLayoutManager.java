/*
 * One type through which a list drives any of its managers; the three managers inherit
 * startSmoothScroll and computeScrollVectorForPosition from their RecyclerView library
 * superclasses.
 */
package com.lynx.tasm.behavior.ui.list.layout;

import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;

/**
 * What a list needs of its layout manager; the list's managers implement it themselves, so
 * getLayoutManager() is the manager set on the RecyclerView.
 */
public interface ListLayoutManager<T extends RecyclerView.LayoutManager> {
    T getLayoutManager();

    /**
     * Stops a smooth scroll in progress; a drag or fling is left alone.
     */
    void stopScroll();

    void startSmoothScroll(RecyclerView.SmoothScroller smoothScroller);

    PointF computeScrollVectorForPosition(int targetPosition);
}
