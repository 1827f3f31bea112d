/*
 * Supplies the client factory createRetrofit installs when sslEnabled is false, and each call to
 * a() returns a new com.bytedance.ttnet.f.c_2 instance.
 */
package com.ss.android.ugc.aweme.app.api.client;

import com.bytedance.ttnet.f.c_2;
import com.ss.android.ugc.rhea.d.d_2;

public final class TTNetClientFactory implements com.bytedance.retrofit2.b.a_2.a_3 {
    @Override
    public final com.bytedance.retrofit2.b.a_2 a() {
        d_2.a(7594L, "com.ss.android.ugc.aweme.app.api.client.TTNetClient", "get", false);
        c_2 client = new c_2();
        d_2.b(7594L, "com.ss.android.ugc.aweme.app.api.client.TTNetClient", "get", false);
        return client;
    }
}
