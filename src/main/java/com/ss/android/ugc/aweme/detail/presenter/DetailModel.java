/*
 * Loads one aweme by id. sendRequest takes the id as its single argument and queues a Callable on
 * TaskExecutor under taskName. That Callable issues a GET with the aweme_id parameter and parses
 * the reply into an Aweme. RequestTask<Aweme> types that result, so DetailPresenter passes
 * getData() straight to its view.
 */
package com.ss.android.ugc.aweme.detail.presenter;

import com.ss.android.common.util.UrlBuilder;
import com.ss.android.ugc.aweme.app.api.Api;
import com.ss.android.ugc.aweme.common.RequestTask;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.base.TaskExecutor;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.concurrent.Callable;

public final class DetailModel extends RequestTask<Aweme> {
    @Override
    public final boolean checkParams(Object... objArr) {
        return objArr != null && objArr.length == 1;
    }

    @Override
    public final boolean sendRequest(Object... objArr) {
        MethodTracer.enter(18485L, "com.ss.android.ugc.aweme.detail.presenter.DetailModel", "sendRequest",
                false);
        if (!super.sendRequest(objArr)) {
            MethodTracer.exit(18485L, "com.ss.android.ugc.aweme.detail.presenter.DetailModel",
                    "sendRequest", false);
            return false;
        }
        // The id is read and cast before the task is queued, so a non-String argument fails here
        // on the calling thread rather than inside the task.
        final String awemeId = (String) objArr[0];
        TaskExecutor.getInstance().commit(this.taskName, new Callable() {
            @Override
            public final Object call() {
                MethodTracer.enter(18480L, "com.ss.android.ugc.aweme.detail.presenter.DetailModel$1",
                        "call", false);
                String str = awemeId;
                MethodTracer.enter(18382L, "com.ss.android.ugc.aweme.detail.api.DetailApi", "queryAweme",
                        false);
                UrlBuilder urlBuilder = new UrlBuilder("https://api.example/aweme/v1/aweme/detail/");
                urlBuilder.addParam("aweme_id", str);
                Aweme aweme = Api.executeGetJSONObject(urlBuilder.toString(), Aweme.class, "aweme_detail");
                MethodTracer.exit(18382L, "com.ss.android.ugc.aweme.detail.api.DetailApi", "queryAweme",
                        false);
                MethodTracer.exit(18480L, "com.ss.android.ugc.aweme.detail.presenter.DetailModel$1",
                        "call", false);
                return aweme;
            }
        }, 0);
        MethodTracer.exit(18485L, "com.ss.android.ugc.aweme.detail.presenter.DetailModel", "sendRequest",
                false);
        return true;
    }
}
