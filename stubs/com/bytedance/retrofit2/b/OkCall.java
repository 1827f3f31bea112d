// Stand-in for the vendor's network clients: runs a retrofit-fork request over OkHttp, through the API server routing;
// a request that gets no answer fails with the network failure (b.d_2).
package com.bytedance.retrofit2.b;

import com.ss.android.ugc.aweme.server.ServerAddress;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public final class OkCall implements e_2 {
    private final OkHttpClient client;
    private final c_2 request;
    private volatile Call call;

    public OkCall(OkHttpClient client, c_2 request) {
        this.client = client == null ? ServerAddress.client() : client;
        this.request = request;
    }

    @Override
    public RawResponse a() throws IOException {
        Request.Builder builder = new Request.Builder().url(request.b);
        for (b_2 header : request.c) {
            builder.addHeader(header.a(), header.b());
        }
        RequestBody body = null;
        if (request.e != null) {
            com.bytedance.retrofit2.e.h output = request.e;
            body = new RequestBody() {
                @Override
                public MediaType contentType() {
                    return output.mimeType() == null ? null : MediaType.parse(output.mimeType());
                }

                @Override
                public long contentLength() {
                    return output.length();
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    OutputStream out = sink.outputStream();
                    output.writeTo(out);
                    out.flush();
                }
            };
        } else if ("POST".equals(request.a) || "PUT".equals(request.a)) {
            body = RequestBody.create(new byte[0], null);
        }
        builder.method(request.a, body);
        call = client.newCall(builder.build());
        Response answer;
        try {
            answer = call.execute();
        } catch (IOException e) {
            throw new com.bytedance.frameworks.baselib.network.http.b.d_2(e);
        }
        try (Response response = answer) {
            List<b_2> headers = new ArrayList<>();
            for (String name : response.headers().names()) {
                for (String value : response.headers(name)) {
                    headers.add(new b_2(name, value));
                }
            }
            String type = response.header("Content-Type");
            byte[] bytes = response.body() == null ? new byte[0] : response.body().bytes();
            return new RawResponse(request.b, response.code(), response.message(), headers,
                    new com.bytedance.retrofit2.e.TypedBytes(type, bytes));
        }
    }

    @Override
    public void b() {
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }
}
