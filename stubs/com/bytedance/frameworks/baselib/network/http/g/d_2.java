// Stand-in for the vendor network library's URL builder (obfuscated g.d_2): a() is the URL it was given.
package com.bytedance.frameworks.baselib.network.http.g;

public final class d_2 {
    private final String url;

    public d_2(String url) {
        this.url = url;
    }

    public String a() {
        return url;
    }
}
