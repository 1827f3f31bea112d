/*
 * Supplies the client factory that createRetrofit installs when sslEnabled is set. Each call to
 * a() creates a new OkRetrofitClient, and that client turns each request into a call made by an
 * e_2 client obtained from the TTNet dependency's context.
 */
package com.ss.android.ugc.aweme.app.api.client;

import android.content.Context;

import com.bytedance.retrofit2.b.c_2;
import com.bytedance.retrofit2.b.e_2;
import com.bytedance.ttnet.TTNetInit;
import com.ss.android.ugc.rhea.d.d_2;

public final class OkClientFactory implements com.bytedance.retrofit2.b.a_2.a_3 {
    @Override
    public final com.bytedance.retrofit2.b.a_2 a() {
        d_2.a(7587L, "com.ss.android.ugc.aweme.app.api.client.OkClient", "get", false);
        OkRetrofitClient okRetrofitClient = new OkRetrofitClient();
        d_2.b(7587L, "com.ss.android.ugc.aweme.app.api.client.OkClient", "get", false);
        return okRetrofitClient;
    }

    /**
     * 一个ok http的适配器
     */
    static final class OkRetrofitClient implements com.bytedance.retrofit2.b.a_2 {
        /**
         * The private constructor means only the enclosing factory creates instances.
         */
        private OkRetrofitClient() {
        }

        @Override
        public final e_2 a(c_2 request) {
            d_2.a(7581L, "com.ss.android.ugc.aweme.app.api.client.OkClient$OkRetrofitClient", "newSsCall", false);
            Context context = TTNetInit.getTTNetDepend().getContext();
            com.bytedance.frameworks.baselib.network.http.d.a.e_2 client = com.bytedance.frameworks.baselib.network.http.d.a.e_2.a(context);
            // When the b_2 check on the context passes, the static field e on e_2 is set before
            // the call is created, so this value is shared by every e_2 user.
            if (com.bytedance.frameworks.baselib.network.http.g.b_2.a(context)) {
                com.bytedance.frameworks.baselib.network.http.d.a.e_2.e = com.bytedance.ttnet.g.c_2.a();
            }
            e_2 call = client.a(request);
            d_2.b(7581L, "com.ss.android.ugc.aweme.app.api.client.OkClient$OkRetrofitClient", "newSsCall", false);
            return call;
        }
    }
}
