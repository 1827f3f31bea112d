// Stand-in for the image statistics SDK's Fresco listener: times image requests and tells FrescoMonitor's listeners.
package com.optimize.statistics;

import android.os.SystemClock;

import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FrescoTraceListener extends BaseRequestListener {
    private final Map<String, Long> startTimes = new ConcurrentHashMap<>();

    @Override
    public void onRequestStart(ImageRequest request, Object callerContext, String requestId, boolean isPrefetch) {
        startTimes.put(requestId, SystemClock.uptimeMillis());
    }

    @Override
    public void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch) {
        finish(request, requestId, isPrefetch, null);
    }

    @Override
    public void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
        finish(request, requestId, isPrefetch, throwable);
    }

    @Override
    public void onRequestCancellation(String requestId) {
        startTimes.remove(requestId);
    }

    private void finish(ImageRequest request, String requestId, boolean isPrefetch, Throwable error) {
        Long start = startTimes.remove(requestId);
        long cost = start == null ? 0L : SystemClock.uptimeMillis() - start;
        String uri = request == null ? null : String.valueOf(request.getSourceUri());
        FrescoMonitor.onRequestFinished(uri, cost, isPrefetch, error);
    }
}
