/*
 * Request task that passes a show report to FeedApi.reportShow on the TaskExecutor.
 */
package com.ss.android.ugc.aweme.feed.presenter;

import com.ss.android.ugc.aweme.base.TaskExecutor;
import com.ss.android.ugc.aweme.base.api.BaseResponse;
import com.ss.android.ugc.aweme.common.RequestTask;
import com.ss.android.ugc.aweme.feed.api.FeedApi;

/**
 * Counts a show of an aweme: sendRequest(aid, shareDelta, playDelta, awemeType[, page]).
 */
public final class ShowStatsModel extends RequestTask<BaseResponse> {

    @Override
    public boolean isValidParams(Object... params) {
        // Only the count and the aid's type are checked. Arguments 1 to 4 must be Integers, since
        // they are cast directly below.
        return params != null && (params.length == 4 || params.length == 5) && params[0] instanceof String;
    }

    @Override
    public boolean sendRequest(Object... params) {
        if (!super.sendRequest(params)) {
            return false;
        }
        // All values are read before the commit, so the lambda captures plain finals.
        final String aid = (String) params[0];
        final int shareDelta = (Integer) params[1];
        final int playDelta = (Integer) params[2];
        final int awemeType = (Integer) params[3];
        // Without the fifth argument, page is -1.
        final int page = params.length == 5 ? (Integer) params[4] : -1;
        TaskExecutor.getInstance().commit(handler, () -> FeedApi.reportShow(aid, shareDelta, playDelta, awemeType, page), 0);
        return true;
    }
}
