// Stand-in for the vendor's image network fetcher: Fresco's downloads go through the network stand-in's client.
package com.facebook.net;

import android.os.SystemClock;

import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.ss.android.ugc.aweme.server.ServerAddress;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class b_2 extends BaseNetworkFetcher<FetchState> {
    @Override
    public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
        return new FetchState(consumer, context);
    }

    @Override
    public void fetch(final FetchState fetchState, final Callback callback) {
        final long start = SystemClock.uptimeMillis();
        Request request;
        try {
            request = new Request.Builder().url(ServerAddress.rewrite(fetchState.getUri().toString())).build();
        } catch (IOException e) {
            callback.onFailure(e);
            return;
        }
        ServerAddress.client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        callback.onFailure(new IOException("HTTP " + response.code()));
                        return;
                    }
                    fetchState.setLastIntermediateResultTimeMs(SystemClock.uptimeMillis() - start);
                    callback.onResponse(response.body().byteStream(), (int) response.body().contentLength());
                } catch (IOException e) {
                    callback.onFailure(e);
                } finally {
                    response.close();
                }
            }
        });
    }
}
