/*
 * Publishes comments through a CommentPublishModel it creates and binds itself. It then reports
 * the created Comment, or the error, to a CommentPublishView.
 */
package com.ss.android.ugc.aweme.comment.presenter;

import com.ss.android.ugc.aweme.captcha.BaseCaptchaPresenter;
import com.ss.android.ugc.rhea.trace.MethodTracer;

/**
 * <p>
 * 描述: 评论发布presenter
 */

public final class CommentPublishPresenter extends BaseCaptchaPresenter<CommentPublishModel, CommentPublishView> {

    public CommentPublishPresenter() {
        MethodTracer.enter(17183L, "com.ss.android.ugc.aweme.comment.presenter.CommentPublishPresenter", "<init>", false);
        // Binding in the constructor means publishComment can be called as soon as the presenter
        // exists.
        bindModel(new CommentPublishModel());
        MethodTracer.exit(17183L, "com.ss.android.ugc.aweme.comment.presenter.CommentPublishPresenter", "<init>", false);
    }

    /**
     * Publishes text as a comment on the video awemeId (no reply id), with its mentions
     * (textExtras, a List or null).
     */
    public boolean publishComment(String awemeId, String text, Object textExtras) {
        // Always sends four parameters, so the model takes its four-parameter branch with a null
        // third argument. A null textExtras reaches publishComment as a null List.
        return sendRequest(awemeId, text, null, textExtras);
    }

    @Override
    public void onFailed(Exception e) {
        MethodTracer.enter(17184L, "com.ss.android.ugc.aweme.comment.presenter.CommentPublishPresenter", "onFailed", false);
        // Without a bound view, the error is dropped.
        if (view != null) {
            view.onPublishError(e);
        }
        MethodTracer.exit(17184L, "com.ss.android.ugc.aweme.comment.presenter.CommentPublishPresenter", "onFailed", false);
    }

    @Override
    public void onSuccess() {
        MethodTracer.enter(17185L, "com.ss.android.ugc.aweme.comment.presenter.CommentPublishPresenter", "onSuccess", false);
        if (view != null && model != null) {
            // Hands the view the Comment that the model's background task produced.
            view.onCommentPublished(model.getData());
        }
        MethodTracer.exit(17185L, "com.ss.android.ugc.aweme.comment.presenter.CommentPublishPresenter", "onSuccess", false);
    }
}
