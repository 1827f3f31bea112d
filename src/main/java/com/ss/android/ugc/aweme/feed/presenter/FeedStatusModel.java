/*
 * Sends a request that changes the visibility of one aweme. The arguments are positional: args[0]
 * is the aweme id string and args[1] is the int visibility type. Once the base class accepts them,
 * sendRequest hands a background task to TaskExecutor together with the model's handler and
 * returns at once. The task builds a GET URL with aweme_id and type and parses the JSON reply into
 * a FeedStatusResponse.
 */
package com.ss.android.ugc.aweme.feed.presenter;

import com.ss.android.common.util.UrlBuilder;
import com.ss.android.ugc.aweme.app.api.Api;
import com.ss.android.ugc.aweme.base.TaskExecutor;
import com.ss.android.ugc.aweme.common.RequestTask;
import com.ss.android.ugc.aweme.feed.model.FeedStatusResponse;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.concurrent.Callable;

public final class FeedStatusModel extends RequestTask<FeedStatusResponse> {
    @Override
    public final boolean isValidArgs(Object... args) {
        // Checks only the argument count; the types are checked later, by the casts inside call().
        return args != null && args.length == 2;
    }

    @Override
    public final boolean sendRequest(final Object... args) {
        MethodTracer.enter(32500L, "com.ss.android.ugc.aweme.feed.presenter.FeedStatusModel",
                "sendRequest", false);
        // If the base class refuses, nothing is scheduled.
        if (!super.sendRequest(args)) {
            MethodTracer.exit(32500L, "com.ss.android.ugc.aweme.feed.presenter.FeedStatusModel",
                    "sendRequest", false);
            return false;
        }
        TaskExecutor.getInstance().execute(handler, new Callable<FeedStatusResponse>() {

            @Override
            public FeedStatusResponse call() throws Exception {
                MethodTracer.enter(32174L, "com.ss.android.ugc.aweme.feed.presenter.FeedStatusModel$1",
                        "call", false);
                // args is captured by the anonymous task. A value of the wrong type fails here
                // with a ClassCastException on the background thread.
                String awemeId = (String) args[0];
                // Unboxes an Integer, so a null second argument throws a NullPointerException
                // here.
                int type = (int) args[1];
                MethodTracer.enter(32481L, "com.ss.android.ugc.aweme.feed.api.FeedStatsApi", "feedStats",
                        false);
                UrlBuilder urlBuilder = new UrlBuilder("https://api.example/aweme/v1/aweme/modify/visibility/");
                urlBuilder.addParam("aweme_id", awemeId);
                urlBuilder.addParam("type", type);
                FeedStatusResponse response = Api.executeGetJSONObject(urlBuilder.toString(),
                        FeedStatusResponse.class, null);
                MethodTracer.exit(32481L, "com.ss.android.ugc.aweme.feed.api.FeedStatsApi", "feedStats",
                        false);
                MethodTracer.exit(32174L, "com.ss.android.ugc.aweme.feed.presenter.FeedStatusModel$1",
                        "call", false);
                return response;
            }
        }, 0);
        MethodTracer.exit(32500L, "com.ss.android.ugc.aweme.feed.presenter.FeedStatusModel",
                "sendRequest", false);
        // True means the task was scheduled, not that the request has completed.
        return true;
    }


}
