/*
 * Fits a RecyclerView with a scroll attachment built from the application, plus a fling listener
 * built from the view and the given paging controller.
 */
package com.ss.android.ugc.aweme.utils;

import android.support.v7.widget.RecyclerView;

import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.aweme.feed.listener.PagingController;
import com.ss.android.ugc.aweme.feed.listener.PreloadFlingListener;
import com.ss.android.ugc.aweme.framework.view.RecyclerViewAttachment;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class RecyclerViewHelper {
    /**
     * Returns the same view for chaining. Scroll listeners accumulate, so calling this twice on
     * one view adds a second attachment; the fling listener set here replaces any earlier one.
     */
    public static RecyclerView buildBaseRecyclerView(RecyclerView recyclerView,
            PagingController pagingController) {
        MethodTracer.onEnter(30149L, "com.ss.android.ugc.aweme.utils.RcHelper", "buildBaseRecyclerView", false);
        recyclerView.addOnScrollListener(new RecyclerViewAttachment(AwemeApplication.getApplication()));
        recyclerView.setOnFlingListener(new PreloadFlingListener(recyclerView, pagingController));
        MethodTracer.onExit(30149L, "com.ss.android.ugc.aweme.utils.RcHelper", "buildBaseRecyclerView", false);
        return recyclerView;
    }
}
