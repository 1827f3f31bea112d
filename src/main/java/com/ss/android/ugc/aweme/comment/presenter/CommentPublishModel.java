/*
 * Publishes a comment by running CommentApi.publishComment on the TaskExecutor, delivering the
 * created Comment through the inherited handler. The background task picks the call shape from the
 * number of parameters: three with a List third, or four with a List fourth.
 */
package com.ss.android.ugc.aweme.comment.presenter;

import com.ss.android.ugc.aweme.base.TaskExecutor;
import com.ss.android.ugc.aweme.comment.api.CommentApi;
import com.ss.android.ugc.aweme.comment.model.Comment;
import com.ss.android.ugc.aweme.common.RequestTask;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * <p>
 * 描述: 评论发布model
 */

public final class CommentPublishModel extends RequestTask<Comment> {

    @Override
    public boolean isValidParams(Object... params) {
        // Three or more parameters pass this check, but the task only publishes with exactly three
        // or four. Any other count yields a null Comment.
        return params != null && params.length > 2;
    }

    @Override
    public boolean sendRequest(final Object... params) {
        MethodTracer.enter(17181L, "com.ss.android.ugc.aweme.comment.presenter.CommentPublishModel", "sendRequest", false);
        if (!super.sendRequest(params)) {
            MethodTracer.exit(17181L, "com.ss.android.ugc.aweme.comment.presenter.CommentPublishModel", "sendRequest", false);
            return false;
        }
        TaskExecutor.getInstance().commit(handler, new Callable<Comment>() {
            @Override
            public Comment call() {
                MethodTracer.enter(17170L, "com.ss.android.ugc.aweme.comment.presenter.CommentPublishModel$1", "call", false);
                Comment comment;
                // Three parameters with a List third, such as (id, text, list), publish with null
                // as publishComment's third argument. Three with a non-List third fall through and
                // return null.
                if (params.length == 3 && (params[2] instanceof List)) {
                    comment = CommentApi.publishComment((String) params[0], (String) params[1], null, (List) params[2]);
                    MethodTracer.exit(17170L, "com.ss.android.ugc.aweme.comment.presenter.CommentPublishModel$1", "call", false);
                    return comment;
                } else if (params.length != 4) {
                    MethodTracer.exit(17170L, "com.ss.android.ugc.aweme.comment.presenter.CommentPublishModel$1", "call", false);
                    return null;
                } else {
                    // Four parameters, such as (id, text, null, list) from
                    // CommentPublishPresenter, pass the third as a String and the fourth as the
                    // List.
                    comment = CommentApi.publishComment((String) params[0], (String) params[1], (String) params[2], (List) params[3]);
                    MethodTracer.exit(17170L, "com.ss.android.ugc.aweme.comment.presenter.CommentPublishModel$1", "call", false);
                    return comment;
                }
            }
        }, 0);
        MethodTracer.exit(17181L, "com.ss.android.ugc.aweme.comment.presenter.CommentPublishModel", "sendRequest", false);
        return true;
    }
}
