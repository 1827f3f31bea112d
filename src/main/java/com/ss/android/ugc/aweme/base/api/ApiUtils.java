/*
 * Looks up X-Tt-Logid, the same header RequestIdCall reads, in the context's response header map;
 * a null context returns null without touching the map.
 */
package com.ss.android.ugc.aweme.base.api;

import com.ss.android.network.http.model.RequestContext;

/**
 * Facts about an API call that its request context brought back.
 */
public final class ApiUtils {
    static final String REQUEST_ID_HEADER = "X-Tt-Logid";

    private ApiUtils() {
    }

    /**
     * The server's id of the request (its X-Tt-Logid response header), or null when it sent none.
     */
    public static String getRequestId(RequestContext context) {
        return context == null ? null : context.responseHeaders.get(REQUEST_ID_HEADER);
    }
}
