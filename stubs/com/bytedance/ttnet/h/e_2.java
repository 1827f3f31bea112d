// Stand-in for the vendor TTNet service maker (obfuscated h.e_2): a(baseUrl, service) is the service over the TTNet
// client, with one retrofit per base URL.
package com.bytedance.ttnet.h;

import com.bytedance.retrofit2.s;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class e_2 {
    private static final Map<String, s> RETROFITS = new ConcurrentHashMap<>();

    private e_2() {
    }

    public static <T> T a(String baseUrl, Class<T> service) {
        s retrofit = RETROFITS.computeIfAbsent(baseUrl, url -> new s.a_2().a(url)
                .a((com.bytedance.retrofit2.b.a_2.a_3) com.bytedance.ttnet.f.c_2::new)
                .a(new com.bytedance.ttnet.f.b_2())
                .a());
        return retrofit.a(service);
    }
}
