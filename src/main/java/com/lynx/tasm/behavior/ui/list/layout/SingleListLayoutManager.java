/*
 * A LinearLayoutManager in its default vertical orientation, with the render engine as its
 * Context, acting as its own ListLayoutManager.
 */
package com.lynx.tasm.behavior.ui.list.layout;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lynx.tasm.behavior.RenderEngine;
import com.lynx.tasm.behavior.ui.list.UIList;

/**
 * One vertical column.
 */
public class SingleListLayoutManager extends LinearLayoutManager implements ListLayoutManager<RecyclerView.LayoutManager> {
    private final UIList list;

    public SingleListLayoutManager(RenderEngine engine, UIList list) {
        super(engine);
        this.list = list;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return this;
    }

    @Override
    public void stopScroll() {
        // With no smooth scroll running the call does nothing; with one, the list's RecyclerView
        // stops it.
        if (isSmoothScrolling()) {
            list.recyclerView.stopScroll();
        }
    }
}
