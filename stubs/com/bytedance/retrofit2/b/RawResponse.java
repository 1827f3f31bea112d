// Stand-in for the vendor retrofit fork's raw HTTP response: URL, status, headers and the body as a TypedInput.
package com.bytedance.retrofit2.b;

import java.util.List;

public final class RawResponse {
    public final String url;
    public final int status;
    public final String reason;
    public final List<b_2> headers;
    public final com.bytedance.retrofit2.e.g body;

    public RawResponse(String url, int status, String reason, List<b_2> headers, com.bytedance.retrofit2.e.g body) {
        this.url = url;
        this.status = status;
        this.reason = reason;
        this.headers = headers;
        this.body = body;
    }

    public String header(String name) {
        for (b_2 header : headers) {
            if (header.a().equalsIgnoreCase(name)) {
                return header.b();
            }
        }
        return null;
    }
}
