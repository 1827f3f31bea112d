/*
 * Feeds a progress value to feed rows as the list scrolls. Each scroll event walks the attached
 * children and, for each row of view type 0, passes its GradualViewHolder how far the row's bottom
 * edge sits between two fixed limits. The limits are computed once at construction from the
 * application context and do not change afterwards.
 */
package com.ss.android.ugc.aweme.feed.listener;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bytedance.common.utility.j;
import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.aweme.feed.adapter.GradualViewHolder;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class GradualScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Both limits add the same j.e(app) term, so their difference depends only on the j.b calls
     * made with 80f and 141f.
     */
    private int topOffset;
    private int bottomOffset;

    public GradualScrollListener() {
        super();
        MethodTracer.enter(32358L, "com.ss.android.ugc.aweme.feed.listener.OnGradualScrollListener", "<init>", false);
        Application app = AwemeApplication.getApplication();
        topOffset = j.e(app) + (int) j.b(app, 80f);
        bottomOffset = j.e(app) + (int) j.b(app, 141f);
        MethodTracer.exit(32358L, "com.ss.android.ugc.aweme.feed.listener.OnGradualScrollListener", "<init>", false);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        MethodTracer.enter(32426L, "com.ss.android.ugc.aweme.feed.listener.OnGradualScrollListener", "onScrolled", false);
        super.onScrolled(recyclerView, dx, dy);
        int count = recyclerView.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View itemView = recyclerView.getChildAt(i);
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(itemView);
                // Rows of view type 0 are cast to GradualViewHolder, so that type must use that
                // holder. Progress is (bottom - topOffset) / (bottomOffset - topOffset) and is not
                // clamped: with limits 300 and 500, a bottom of 400 gives 0.5, 600 gives 1.5 and
                // 200 gives -0.5.
                if (viewHolder != null && viewHolder.getItemViewType() == 0) {
                    int bottom = itemView.getBottom();
                    ((GradualViewHolder) viewHolder).onGradualProgress(((float) bottom - topOffset) / (bottomOffset - topOffset));
                }
            }
        }
        MethodTracer.exit(32426L, "com.ss.android.ugc.aweme.feed.listener.OnGradualScrollListener", "onScrolled", false);
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
