// Stand-in for the vendor network library's RequestContext: per-request options in, response facts out.
package com.ss.android.network.http.model;

import java.util.Map;
import java.util.TreeMap;

public class RequestContext {
    /** Response headers of the request (names in any case), filled in by NetworkUtils. */
    public final Map<String, String> responseHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
}
