// Stand-in for the vendor utility library's NetworkClient, over OkHttp: every request goes through the network
// stand-ins' client (ServerAddress), so it reaches the API server stand-in, keeping path and query.
package com.bytedance.common.utility;

import com.ss.android.ugc.aweme.server.ServerAddress;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetworkClient {
    public static final NetworkClient instance = new NetworkClient();

    /** Posts the body and returns the response text; a failed or refused request throws IOException. */
    public String post(String url, byte[] body, boolean gzip, String contentType, boolean addCommonParams)
            throws IOException {
        Request.Builder request = new Request.Builder().url(url);
        if (gzip) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
                out.write(body);
            }
            body = zipped.toByteArray();
            request.header("Content-Encoding", "gzip");
        }
        request.post(RequestBody.create(body, MediaType.parse(contentType)));
        try (Response response = ServerAddress.client().newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return response.body().string();
        }
    }
}
