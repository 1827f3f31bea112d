/*
 * Routes DetailModel results to a DetailView: the loaded aweme on success, the exception on
 * failure, and nothing when no view is attached.
 */
package com.ss.android.ugc.aweme.detail.presenter;

import com.ss.android.ugc.aweme.common.BasePresenter;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class DetailPresenter extends BasePresenter<DetailModel, DetailView> {
    @Override
    public final void onSuccess() {
        MethodTracer.enter(18491L, "com.ss.android.ugc.aweme.detail.presenter.DetailPresenter",
                "onSuccess", false);
        // Unlike the batch presenter it does not check getData(), so showAweme receives whatever
        // the task holds, null included.
        if (this.view != null && this.task != null) {
            this.view.showAweme(this.task.getData());
        }
        MethodTracer.exit(18491L, "com.ss.android.ugc.aweme.detail.presenter.DetailPresenter",
                "onSuccess", false);
    }

    @Override
    public final void onFailed(Exception exception) {
        MethodTracer.enter(18489L, "com.ss.android.ugc.aweme.detail.presenter.DetailPresenter", "onFailed",
                false);
        if (this.view != null) {
            this.view.showError(exception);
        }
        MethodTracer.exit(18489L, "com.ss.android.ugc.aweme.detail.presenter.DetailPresenter", "onFailed",
                false);
    }
}
