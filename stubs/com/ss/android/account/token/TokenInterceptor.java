// Stand-in for the vendor account SDK's token interceptor: sends the saved X-Tt-Token and saves the one a response sets.
package com.ss.android.account.token;

import com.bytedance.retrofit2.d.a_2;
import com.bytedance.retrofit2.x;

public final class TokenInterceptor implements a_2 {
    public static final String HEADER = "X-Tt-Token";

    private static volatile String token;

    @Override
    public x a(a_2.a_3 chain) {
        com.bytedance.retrofit2.b.c_2 request = chain.a();
        String saved = token;
        if (saved != null && !saved.isEmpty() && request.header(HEADER) == null) {
            request = request.withHeader(HEADER, saved);
        }
        x response = chain.a(request);
        String received = response == null ? null : response.a.header(HEADER);
        if (received != null) {
            token = received;
        }
        return response;
    }
}
