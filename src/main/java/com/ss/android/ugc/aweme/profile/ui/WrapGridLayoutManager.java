/*
 * Serves as the three-column manager of the profile grid. Both constructors pass straight to
 * GridLayoutManager, and only onLayoutChildren is changed.
 */
package com.ss.android.ugc.aweme.profile.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * A grid layout manager that survives a layout pass run while the adapter's data changed under
 * it: the pass is dropped and the next one lays the rows out.
 */
public class WrapGridLayoutManager extends GridLayoutManager {
    public WrapGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public WrapGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is swallowed, with a warning log; any other exception
        // from the layout pass still propagates.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w("WrapGridLayoutManager", "layout during a data change", e);
        }
    }
}
