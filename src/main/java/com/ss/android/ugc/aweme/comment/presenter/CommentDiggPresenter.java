/*
 * Connects the digg model to a CommentDiggView. On success it hands the model's String result to
 * onDiggSuccess; on failure it does nothing beyond tracing, so the view hears only of successes.
 */
package com.ss.android.ugc.aweme.comment.presenter;

import com.ss.android.ugc.aweme.common.BaseViewPresenter;
import com.ss.android.ugc.rhea.trace.MethodTracer;

/**
 * <p>
 * 描述: 评论点赞presenter
 */

public final class CommentDiggPresenter extends BaseViewPresenter<CommentDiggModel, CommentDiggView> {

    @Override
    public void onFailed(Exception e) {
        MethodTracer.enter(17126L, "com.ss.android.ugc.aweme.comment.presenter.CommentDiggPresenter", "onFailed", false);
        MethodTracer.exit(17126L, "com.ss.android.ugc.aweme.comment.presenter.CommentDiggPresenter", "onFailed", false);
    }

    public boolean isViewBound() {
        return view != null;
    }

    @Override
    public void onSuccess() {
        MethodTracer.enter(17127L, "com.ss.android.ugc.aweme.comment.presenter.CommentDiggPresenter", "onSuccess", false);
        // Both checks guard against a view or model that was never bound or has been released; if
        // either is missing, the result is dropped.
        if (view != null && model != null) {
            view.onDiggSuccess(model.getData());
        }
        MethodTracer.exit(17127L, "com.ss.android.ugc.aweme.comment.presenter.CommentDiggPresenter", "onSuccess", false);
    }
}
