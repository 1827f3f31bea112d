// Stand-in for the utility library's NetworkClient: posts over OkHttp through ServerAddress to the API server stand-in.
package com.bytedance.common.utility;

import com.ss.android.ugc.aweme.server.ServerAddress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetworkClient {
    public static final NetworkClient instance = new NetworkClient();

    /**
     * Posts the body as it is (its one caller asks for no gzip and no common parameters) and returns the response
     * text; a failed or refused request throws IOException.
     */
    public String post(String url, byte[] body, boolean gzip, String contentType, boolean addCommonParams)
            throws IOException {
        Request request = new Request.Builder().url(url).post(RequestBody.create(body, MediaType.parse(contentType))).build();
        try (Response response = ServerAddress.client().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return response.body().string();
        }
    }
}
