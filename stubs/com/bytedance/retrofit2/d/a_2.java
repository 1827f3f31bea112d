// Stand-in for the vendor retrofit fork's Interceptor (obfuscated d.a_2); a_3 is the chain: a() the request, a(request) proceeds.
package com.bytedance.retrofit2.d;

import com.bytedance.retrofit2.b.c_2;
import com.bytedance.retrofit2.x;

public interface a_2 {
    x a(a_3 chain) throws Exception;

    interface a_3 {
        c_2 a();

        x a(c_2 request);
    }
}
