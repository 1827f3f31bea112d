// Stand-in for the vendor retrofit fork's Response (obfuscated x): raw response a, converted body b, error body c;
// b() the status, c() the headers, d() true for 2xx, e() the body.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.b.RawResponse;

import java.util.List;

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

    public int b() {
        return a.status;
    }

    public List<com.bytedance.retrofit2.b.b_2> c() {
        return a.headers;
    }

    public T e() {
        return b;
    }
}
