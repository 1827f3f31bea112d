// Stand-in for the vendor network library's OkHttp3 client (obfuscated d.a.e_2): the retrofit fork's Client over
// OkHttp; the static e is the OkHttp client it uses (the stand-ins' shared client when unset).
package com.bytedance.frameworks.baselib.network.http.d.a;

import android.content.Context;

import com.bytedance.retrofit2.b.OkCall;
import com.bytedance.retrofit2.b.a_2;

import okhttp3.OkHttpClient;

public final class e_2 implements a_2 {
    public static volatile OkHttpClient e;

    private e_2() {
    }

    public static e_2 a(Context context) {
        return new e_2();
    }

    @Override
    public com.bytedance.retrofit2.b.e_2 a(com.bytedance.retrofit2.b.c_2 request) {
        return new OkCall(e, request);
    }
}
