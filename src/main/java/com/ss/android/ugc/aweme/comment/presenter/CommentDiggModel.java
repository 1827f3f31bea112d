/*
 * Sends a digg request for a comment. isValidParams accepts exactly three parameters, and
 * sendRequest runs CommentApi.diggComment on the TaskExecutor. The String result reaches the
 * inherited handler rather than the caller.
 */
package com.ss.android.ugc.aweme.comment.presenter;

import com.ss.android.ugc.aweme.base.TaskExecutor;
import com.ss.android.ugc.aweme.comment.api.CommentApi;
import com.ss.android.ugc.aweme.common.BaseModel;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.concurrent.Callable;

/**
 * <p>
 * 描述: 评论点赞model
 */

public final class CommentDiggModel extends BaseModel<String> {

    @Override
    public boolean isValidParams(Object... params) {
        // Exactly three parameters are accepted. Each is cast to String inside the task, so a
        // non-String value fails there rather than here.
        return params != null && params.length == 3;
    }

    @Override
    public boolean sendRequest(final Object... params) {
        MethodTracer.enter(17122L, "com.ss.android.ugc.aweme.comment.presenter.CommentDiggModel", "sendRequest", false);
        // When the base request rejects the call, nothing is queued. The tracer exit is repeated
        // so that every enter is matched on this early return.
        if (!super.sendRequest(params)) {
            MethodTracer.exit(17122L, "com.ss.android.ugc.aweme.comment.presenter.CommentDiggModel", "sendRequest", false);
            return false;
        }
        TaskExecutor.getInstance().commit(handler, new Callable<String>() {
            @Override
            public String call() {
                MethodTracer.enter(17115L, "com.ss.android.ugc.aweme.comment.presenter.CommentDiggModel$1", "call", false);
                String str = CommentApi.diggComment((String) params[0], (String) params[1], (String) params[2]);
                MethodTracer.exit(17115L, "com.ss.android.ugc.aweme.comment.presenter.CommentDiggModel$1", "call", false);
                return str;
            }
        }, 0);
        MethodTracer.exit(17122L, "com.ss.android.ugc.aweme.comment.presenter.CommentDiggModel", "sendRequest", false);
        // True means the task was queued, not that the server accepted the digg.
        return true;
    }
}
