/*
 * Fetches several awemes in one GET request and normalises the result. sendRequest queues a
 * Callable on TaskExecutor under taskName; the Callable builds the URL from the single string
 * argument and parses the body into a BatchDetailResponse. handleData, given such a response,
 * swaps each item for the instance AwemeManager returns and records the response's request id and
 * the item's position. BatchDetailPresenter later reads the same response object through the
 * task's getData.
 */
package com.ss.android.ugc.aweme.detail.presenter;

import com.ss.android.common.util.UrlBuilder;
import com.ss.android.ugc.aweme.app.api.Api;
import com.ss.android.ugc.aweme.common.RequestTask;
import com.ss.android.ugc.aweme.detail.model.BatchDetailResponse;
import com.ss.android.ugc.aweme.feed.AwemeManager;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.base.TaskExecutor;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.concurrent.Callable;

public final class BatchDetailModel extends RequestTask {
    private int sourceType;

    @Override
    public final boolean checkParams(Object... objArr) {
        return objArr != null && objArr.length == 1;
    }

    @Override
    public final void handleData(Object obj) {
        MethodTracer.enter(18470L, "com.ss.android.ugc.aweme.detail.presenter.BatchDetailModel",
                "handleData", false);
        BatchDetailResponse batchDetailResponse = (BatchDetailResponse) obj;
        MethodTracer.enter(18469L, "com.ss.android.ugc.aweme.detail.presenter.BatchDetailModel",
                "handleData", false);
        super.handleData(batchDetailResponse);
        int size = batchDetailResponse.awemeList.size();
        // Replace each aweme with its cached instance and record its request id and position
        for (int i = 0; i < size; i++) {
            Aweme aweme = batchDetailResponse.awemeList.get(i);
            // updateAweme may return a different object than it was given, so the returned one is
            // both keyed and stored back into the list at index i.
            aweme = AwemeManager.getInstance().updateAweme(aweme);
            // The key joins the aid with sourceType, which nothing here assigns, so it keeps its
            // default 0; the index is the item's position in this response, e.g. the third item is
            // recorded with 2.
            AwemeManager.getInstance().setRequestIdAndIndex(aweme.getAid() + this.sourceType, batchDetailResponse.requestId, i);
            batchDetailResponse.awemeList.set(i, aweme);
        }
        MethodTracer.exit(18469L, "com.ss.android.ugc.aweme.detail.presenter.BatchDetailModel",
                "handleData", false);
        MethodTracer.exit(18470L, "com.ss.android.ugc.aweme.detail.presenter.BatchDetailModel",
                "handleData", false);
    }

    @Override
    public final boolean sendRequest(Object... objArr) {
        MethodTracer.enter(18466L, "com.ss.android.ugc.aweme.detail.presenter.BatchDetailModel",
                "sendRequest", false);
        if (!super.sendRequest(objArr)) {
            // Each tracer enter is matched by an exit with the same id on every return path,
            // including this early false return.
            MethodTracer.exit(18466L, "com.ss.android.ugc.aweme.detail.presenter.BatchDetailModel",
                    "sendRequest", false);
            return false;
        }
        TaskExecutor.getInstance().commit(this.taskName, new Callable() {
            @Override
            public final Object call() {
                MethodTracer.enter(18461L, "com.ss.android.ugc.aweme.detail.presenter.BatchDetailModel$1",
                        "call", false);
                // objArr is read only when the task runs on the executor, so the caller must not
                // change element 0 after calling sendRequest.
                String str = (String) objArr[0];
                MethodTracer.enter(18383L, "com.ss.android.ugc.aweme.detail.api.DetailApi",
                        "queryBatchAweme", false);
                UrlBuilder urlBuilder = new UrlBuilder("https://api.example/aweme/v1/multi/aweme/detail/");
                urlBuilder.addParam("aweme_ids", str);
                BatchDetailResponse response = Api.executeGetJSONObject(urlBuilder.toString(), BatchDetailResponse.class, null);
                MethodTracer.exit(18383L, "com.ss.android.ugc.aweme.detail.api.DetailApi",
                        "queryBatchAweme", false);
                MethodTracer.exit(18461L, "com.ss.android.ugc.aweme.detail.presenter.BatchDetailModel$1",
                        "call", false);
                return response;
            }
        }, 0);
        MethodTracer.exit(18466L, "com.ss.android.ugc.aweme.detail.presenter.BatchDetailModel",
                "sendRequest", false);
        return true;
    }
}
