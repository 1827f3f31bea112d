/*
 * Request task that sends one aweme's aid to FeedApi.dislikeItem on the TaskExecutor, with the
 * answer delivered through handler.
 */
package com.ss.android.ugc.aweme.feed.presenter;

import com.ss.android.ugc.aweme.base.TaskExecutor;
import com.ss.android.ugc.aweme.common.RequestTask;
import com.ss.android.ugc.aweme.feed.api.FeedApi;
import com.ss.android.ugc.aweme.feed.model.Aweme;

/**
 * Tells the server the user is not interested in an aweme: sendRequest(aweme). The data is its aid.
 */
public final class DislikeModel extends RequestTask<String> {

    @Override
    public boolean isValidParams(Object... params) {
        // There must be exactly one argument, and it must be an Aweme; anything else is refused.
        return params != null && params.length == 1 && params[0] instanceof Aweme;
    }

    @Override
    public boolean sendRequest(Object... params) {
        if (!super.sendRequest(params)) {
            return false;
        }
        // The aid is read now, on the caller's thread, so the background call never touches the
        // Aweme.
        final String aid = ((Aweme) params[0]).getAid();
        TaskExecutor.getInstance().commit(handler, () -> FeedApi.dislikeItem(aid), 0);
        return true;
    }
}
