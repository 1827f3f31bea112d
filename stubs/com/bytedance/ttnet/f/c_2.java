// Stand-in for the vendor TTNet client (obfuscated f.c_2): the retrofit fork's Client over the shared OkHttp client.
package com.bytedance.ttnet.f;

import com.bytedance.retrofit2.b.OkCall;
import com.bytedance.retrofit2.b.a_2;
import com.bytedance.retrofit2.b.e_2;

public final class c_2 implements a_2 {
    @Override
    public e_2 a(com.bytedance.retrofit2.b.c_2 request) {
        return new OkCall(com.bytedance.ttnet.g.c_2.a(), request);
    }
}
