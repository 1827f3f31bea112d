// Stand-in for the IES network library's HttpClientProvider: the http client adapter the host gives the library.
package com.bytedance.ies.net.http;

public final class HttpClientProvider {
    public static volatile Object httpClient;

    private HttpClientProvider() {
    }
}
