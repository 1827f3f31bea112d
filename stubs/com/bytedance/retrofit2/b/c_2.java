// Stand-in for the vendor retrofit fork's Request (obfuscated b.c_2): method a, URL b, headers c, body e, extra info f.
package com.bytedance.retrofit2.b;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class c_2 {
    public final String a;
    public final String b;
    public final List<b_2> c;
    public final com.bytedance.retrofit2.e.h e;
    public final Object f;

    public c_2(String method, String url, List<b_2> headers, com.bytedance.retrofit2.e.h body, Object extraInfo) {
        this.a = method;
        this.b = url;
        this.c = Collections.unmodifiableList(new ArrayList<>(headers));
        this.e = body;
        this.f = extraInfo;
    }

    /** The URL. */
    public String d() {
        return b;
    }

    public String header(String name) {
        for (b_2 header : c) {
            if (header.a().equalsIgnoreCase(name)) {
                return header.b();
            }
        }
        return null;
    }

    public c_2 withUrl(String url) {
        return new c_2(a, url, c, e, f);
    }

    /** A copy with the header set (replacing one of the same name). */
    public c_2 withHeader(String name, String value) {
        List<b_2> headers = new ArrayList<>();
        for (b_2 header : c) {
            if (!header.a().equalsIgnoreCase(name)) {
                headers.add(header);
            }
        }
        headers.add(new b_2(name, value));
        return new c_2(a, b, headers, e, f);
    }
}
