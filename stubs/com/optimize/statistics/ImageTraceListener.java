// Stand-in for the image statistics SDK's listener: told each finished image request with its time and outcome.
package com.optimize.statistics;

public interface ImageTraceListener {
    /** error is null when the request succeeded. */
    void onImageRequestFinished(String uri, long costMillis, boolean prefetch, Throwable error);
}
