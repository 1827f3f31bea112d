// Stand-in for the vendor utility library's NetworkClient, over OkHttp: every request goes to the API server named
// by the system property aweme.api.server (e.g. http://127.0.0.1:PORT), keeping path and query, never to the
// named host.
package com.bytedance.common.utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetworkClient {
    public static final NetworkClient instance = new NetworkClient();

    private final OkHttpClient client = new OkHttpClient();

    /** Posts the body and returns the response text; a failed or refused request throws IOException. */
    public String post(String url, byte[] body, boolean gzip, String contentType, boolean addCommonParams)
            throws IOException {
        Request.Builder request = new Request.Builder().url(toServer(url));
        if (gzip) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
                out.write(body);
            }
            body = zipped.toByteArray();
            request.header("Content-Encoding", "gzip");
        }
        request.post(RequestBody.create(body, MediaType.parse(contentType)));
        try (Response response = client.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return response.body().string();
        }
    }

    private static HttpUrl toServer(String url) throws IOException {
        String server = System.getProperty("aweme.api.server");
        HttpUrl named = HttpUrl.parse(url);
        HttpUrl target = server == null ? null : HttpUrl.parse(server);
        if (named == null || target == null) {
            throw new IOException("no API server (-Daweme.api.server) for " + url);
        }
        return named.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }
}
