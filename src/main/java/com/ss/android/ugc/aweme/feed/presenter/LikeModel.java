/*
 * Request task for FeedApi.diggItem. It remembers the action of the last accepted request in
 * likeAction, which LikePresenter reads.
 */
package com.ss.android.ugc.aweme.feed.presenter;

import android.support.v4.util.Pair;

import com.ss.android.ugc.aweme.base.TaskExecutor;
import com.ss.android.ugc.aweme.common.RequestTask;
import com.ss.android.ugc.aweme.feed.api.FeedApi;

/**
 * Likes (action 1) or unlikes (action 0) an aweme: sendRequest(aid, action). The data is the pair
 * (aid, action) once the server has taken it.
 */
public final class LikeModel extends RequestTask<Pair<String, Integer>> {
    /**
     * Package-private so LikePresenter can read it; it keeps the previous value when a request is
     * refused.
     */
    int likeAction;

    @Override
    public boolean isValidParams(Object... params) {
        return params != null && params.length == 2 && params[0] instanceof String && params[1] instanceof Integer;
    }

    @Override
    public boolean sendRequest(Object... params) {
        if (!super.sendRequest(params)) {
            return false;
        }
        final String aid = (String) params[0];
        likeAction = (Integer) params[1];
        // Copied to a final local because the lambda runs later on the executor.
        final int action = likeAction;
        TaskExecutor.getInstance().commit(handler, () -> FeedApi.diggItem(aid, action), 0);
        return true;
    }
}
