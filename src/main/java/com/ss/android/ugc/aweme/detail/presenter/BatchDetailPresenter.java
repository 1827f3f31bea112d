/*
 * Bridges BatchDetailModel results to a BatchDetailView. On success it passes the parsed aweme
 * list to the view, on failure the exception, and it does nothing when no view is attached.
 * deleteItem edits the list held by the task's response, which is the same list object earlier
 * given to showAwemeList.
 */
package com.ss.android.ugc.aweme.detail.presenter;

import com.ss.android.ugc.aweme.common.BasePresenter;
import com.ss.android.ugc.aweme.detail.model.BatchDetailResponse;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class BatchDetailPresenter extends BasePresenter<BatchDetailModel, BatchDetailView> {
    @Override
    public final void onSuccess() {
        MethodTracer.enter(18476L, "com.ss.android.ugc.aweme.detail.presenter.BatchDetailPresenter",
                "onSuccess", false);
        // Calls the view only when a view, a task and its data all exist; awemeList itself may
        // still be null when it reaches the view.
        if (this.view != null && this.task != null && this.task.getData() != null) {
            this.view.showAwemeList(((BatchDetailResponse) this.task.getData()).awemeList);
        }
        MethodTracer.exit(18476L, "com.ss.android.ugc.aweme.detail.presenter.BatchDetailPresenter",
                "onSuccess", false);
    }

    @Override
    public final void onFailed(Exception exception) {
        MethodTracer.enter(18474L, "com.ss.android.ugc.aweme.detail.presenter.BatchDetailPresenter",
                "onFailed", false);
        if (this.view != null) {
            this.view.showBatchError(exception);
        }
        MethodTracer.exit(18474L, "com.ss.android.ugc.aweme.detail.presenter.BatchDetailPresenter",
                "onFailed", false);
    }

    public final boolean deleteItem(Object obj) {
        MethodTracer.enter(18478L, "com.ss.android.ugc.aweme.detail.presenter.BatchDetailPresenter",
                "deleteItem", false);
        // True only when task, data and list are all present and List.remove found an element
        // equal to obj; remove drops just the first match.
        boolean removed = (this.task == null || this.task.getData() == null || ((BatchDetailResponse) this.task.getData()).awemeList == null || !((BatchDetailResponse) this.task.getData()).awemeList.remove(obj)) ? false : true;
        MethodTracer.exit(18478L, "com.ss.android.ugc.aweme.detail.presenter.BatchDetailPresenter",
                "deleteItem", false);
        return removed;
    }
}
