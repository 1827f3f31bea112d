// Stand-in for the vendor TTNet SDK's client holder (obfuscated g.c_2): a() is the shared OkHttp client of the network stand-ins.
package com.bytedance.ttnet.g;

import com.ss.android.ugc.aweme.server.ServerAddress;

import okhttp3.OkHttpClient;

public final class c_2 {
    private c_2() {
    }

    public static OkHttpClient a() {
        return ServerAddress.client();
    }
}
