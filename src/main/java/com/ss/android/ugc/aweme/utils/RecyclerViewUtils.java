/*
 * Finds the adapter positions of the first and last visible items of a RecyclerView and returns
 * them as a pair. Linear managers answer directly. For staggered grids each span reports its own
 * first and last positions, and the method folds those arrays into one range. Any other manager,
 * or none, raises a RuntimeException.
 */
package com.ss.android.ugc.aweme.utils;

import android.support.v4.util.Pair;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class RecyclerViewUtils {
    /**
     * Positions come from the children currently laid out, so before the first layout they are
     * RecyclerView.NO_POSITION.
     */
    public static Pair<Integer, Integer> getVisibleItemRange(RecyclerView recyclerView) {
        MethodTracer.onEnter(30316L, "com.ss.android.ugc.aweme.utils.RecyclerViewUtils", "getVisibleItemRange", false);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        Pair range;
        int last;
        int spanCount;
        int index;
        int[] lastPositions;
        int position;
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // Either value can be RecyclerView.NO_POSITION (-1) when no item is visible, for
            // example with an empty adapter.
            range = new Pair(Integer.valueOf(linearLayoutManager.findFirstVisibleItemPosition()), Integer.valueOf(linearLayoutManager.findLastVisibleItemPosition()));
            MethodTracer.onExit(30316L, "com.ss.android.ugc.aweme.utils.RecyclerViewUtils", "getVisibleItemRange", false);
            return range;
        } else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            range = new Pair(Integer.valueOf(gridLayoutManager.findFirstVisibleItemPosition()), Integer.valueOf(gridLayoutManager.findLastVisibleItemPosition()));
            MethodTracer.onExit(30316L, "com.ss.android.ugc.aweme.utils.RecyclerViewUtils", "getVisibleItemRange", false);
            return range;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // One position per span: take the largest of the last positions and the smallest of the first ones.
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            spanCount = staggeredGridLayoutManager.getSpanCount();
            // The array needs one slot per span, which the manager fills in place.
            lastPositions = new int[spanCount];
            staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
            // Seeding with span 0 and scanning every span keeps the maximum; for example, last
            // positions [7, 9, 8] give 9.
            last = lastPositions[0];
            int length = lastPositions.length;
            index = 0;
            while (true) {
                int current = index;
                if (index >= length) {
                    break;
                }
                position = lastPositions[current];
                if (position > last) {
                    last = position;
                }
                index = current + 1;
            }
            int[] firstPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findFirstVisibleItemPositions(firstPositions);
            // The same scan keeps the minimum: first positions [0, 2, 1] give 0, so the range
            // becomes (0, 9). A span that reports -1 pulls first down to -1.
            int first = firstPositions[0];
            int firstLength = firstPositions.length;
            index = 0;
            while (true) {
                int current = index;
                if (index >= firstLength) {
                    break;
                }
                position = firstPositions[current];
                if (position < first) {
                    first = position;
                }
                index = current + 1;
            }
            range = new Pair(Integer.valueOf(first), Integer.valueOf(last));
            MethodTracer.onExit(30316L, "com.ss.android.ugc.aweme.utils.RecyclerViewUtils", "getVisibleItemRange", false);
            return range;
        } else {
            // A null layout manager fails every instanceof test above and also ends here.
            RuntimeException runtimeException = new RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager, StaggeredGridLayoutManager");
            MethodTracer.onExit(30316L, "com.ss.android.ugc.aweme.utils.RecyclerViewUtils", "getVisibleItemRange", false);
            throw runtimeException;
        }
    }
}
