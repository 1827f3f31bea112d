/*
 * Runs the normal linear layout pass, but an IndexOutOfBoundsException thrown during it is caught
 * and logged as a warning instead of crashing the app.
 */
package com.ss.android.ugc.aweme.common.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bytedance.common.utility.Logger;

/**
 * A LinearLayoutManager that survives the list changing under a layout pass: the stale layout is
 * dropped and the next pass lays out the new items.
 */
public class WrapLinearLayoutManager extends LinearLayoutManager {
    public WrapLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only IndexOutOfBoundsException is caught; any other exception from the layout pass
            // still reaches the caller, and this pass lays out nothing further.
            Logger.w("WrapLinearLayoutManager", "inconsistent list during layout: " + e);
        }
    }
}
