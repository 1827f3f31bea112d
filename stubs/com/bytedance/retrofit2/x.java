// Stand-in for the vendor retrofit fork's Response (obfuscated x): raw response a, converted body b, error body c; d() = 2xx.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.b.RawResponse;

public final class x<T> {
    public final RawResponse a;
    public final T b;
    public final com.bytedance.retrofit2.e.g c;

    public x(RawResponse raw, T body, com.bytedance.retrofit2.e.g errorBody) {
        this.a = raw;
        this.b = body;
        this.c = errorBody;
    }

    public boolean d() {
        return a.status >= 200 && a.status < 300;
    }

    public int code() {
        return a.status;
    }
}
