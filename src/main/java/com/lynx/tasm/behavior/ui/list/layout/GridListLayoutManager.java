/*
 * An equal-height grid that acts as its own ListLayoutManager, built with the render engine as its
 * Context and the given column count as its span count.
 */
package com.lynx.tasm.behavior.ui.list.layout;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lynx.tasm.behavior.RenderEngine;
import com.lynx.tasm.behavior.ui.list.ListAdapter;
import com.lynx.tasm.behavior.ui.list.UIList;

/**
 * Columns of items of the same height ("flow" lists).
 */
public class GridListLayoutManager extends GridLayoutManager implements ListLayoutManager<RecyclerView.LayoutManager> {
    public ListAdapter.OnSpanIndexUpdate spanIndexUpdate;
    private final UIList list;

    public GridListLayoutManager(RenderEngine engine, int columnCount, UIList list) {
        super(engine, columnCount);
        this.list = list;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return this;
    }

    @Override
    public void stopScroll() {
        // Stops the list's RecyclerView only while a smooth scroll runs; otherwise the call does
        // nothing.
        if (isSmoothScrolling()) {
            list.recyclerView.stopScroll();
        }
    }
}
