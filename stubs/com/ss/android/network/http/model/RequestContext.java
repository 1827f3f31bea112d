// Stand-in for the vendor network library's RequestContext: per-request options in, response facts out.
package com.ss.android.network.http.model;

import java.util.HashMap;
import java.util.Map;

public class RequestContext {
    /** Response headers of the request, filled in by NetworkUtils. */
    public final Map<String, String> responseHeaders = new HashMap<>();
}
