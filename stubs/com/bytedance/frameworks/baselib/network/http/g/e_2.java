// Stand-in for the vendor network library's URL splitter (obfuscated g.e_2): a(url, params) gives (base URL, path)
// and puts the query parameters into params.
package com.bytedance.frameworks.baselib.network.http.g;

import android.util.Pair;

import java.util.Map;

import okhttp3.HttpUrl;

public final class e_2 {
    private e_2() {
    }

    public static Pair<String, String> a(String url, Map<String, String> params) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("bad url " + url);
        }
        for (String name : parsed.queryParameterNames()) {
            params.put(name, parsed.queryParameter(name));
        }
        String base = parsed.scheme() + "://" + parsed.host()
                + (parsed.port() == HttpUrl.defaultPort(parsed.scheme()) ? "" : ":" + parsed.port());
        return new Pair<>(base, parsed.encodedPath());
    }
}
