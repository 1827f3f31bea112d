/*
 * Adds a fixed horizontal gap after each RecyclerView item except the last, by writing only the
 * right edge of the item offsets. The gap is 12dp, converted to pixels with the screen density on
 * every call.
 */
package com.ss.android.ugc.aweme.carplay.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ss.android.ugc.rhea.trace.MethodTracer;

/**
 * Horizontal spacing item decoration.
 */
public final class HorizontalItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Read as a dp value by getItemOffsets; the constructor never writes it, so every instance
     * uses 12.
     */
    private int spacing = 12;

    // The spacing is fixed at 12dp; the argument is not used.
    public HorizontalItemDecoration(int spacing) {
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        MethodTracer.enter(14659L, "com.ss.android.ugc.aweme.carplay.common.widget.HorizontalItemDecoration", "getItemOffsets", false);
        // The cast needs the RecyclerView to use a LinearLayoutManager or a subclass of it; the
        // item count for the last-item test comes from this manager.
        LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();

        // The last item gets no trailing spacing.
        if (parent.getChildAdapterPosition(view) == manager.getItemCount() - 1) {
            outRect.right = 0;
        } else {
            Context context = view.getContext();
            float dp = spacing;
            MethodTracer.enter(14660L, "com.ss.android.ugc.aweme.carplay.common.widget.HorizontalItemDecoration", "dp2px", false);
            // Rounds to the nearest pixel: at density 2.0, 12 * 2.0 + 0.5 = 24.5, which truncates
            // to 24; at density 1.5, 18 + 0.5 = 18.5 gives 18.
            int px = (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
            MethodTracer.exit(14660L, "com.ss.android.ugc.aweme.carplay.common.widget.HorizontalItemDecoration", "dp2px", false);
            outRect.right = px;
        }
        MethodTracer.exit(14659L, "com.ss.android.ugc.aweme.carplay.common.widget.HorizontalItemDecoration", "getItemOffsets", false);
    }
}
