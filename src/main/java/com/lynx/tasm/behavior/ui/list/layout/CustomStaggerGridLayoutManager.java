/*
 * A staggered grid that acts as its own ListLayoutManager and mirrors two pieces of its state in
 * public fields: reverseLayout follows every setReverseLayout call, and recyclerView holds the
 * attached view only between attach and detach.
 */
package com.lynx.tasm.behavior.ui.list.layout;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.lynx.tasm.behavior.ui.list.UIList;

/**
 * Vertical columns of items of any height ("waterfall" lists). reverseLayout and recyclerView
 * mirror the manager's state for the list's scroll vector.
 */
public class CustomStaggerGridLayoutManager extends StaggeredGridLayoutManager
        implements ListLayoutManager<RecyclerView.LayoutManager> {
    public boolean reverseLayout;
    public RecyclerView recyclerView;
    private final UIList list;

    public CustomStaggerGridLayoutManager(int columnCount, UIList list) {
        super(columnCount, VERTICAL);
        this.list = list;
    }

    @Override
    public void setReverseLayout(boolean reverseLayout) {
        super.setReverseLayout(reverseLayout);
        this.reverseLayout = reverseLayout;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Cleared on detach so the field never keeps a view that has left its window.
        recyclerView = null;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return this;
    }

    @Override
    public void stopScroll() {
        // Only a running smooth scroll is stopped, and through the list's RecyclerView rather than
        // the recyclerView field.
        if (isSmoothScrolling()) {
            list.recyclerView.stopScroll();
        }
    }
}
