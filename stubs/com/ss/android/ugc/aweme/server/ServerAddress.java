// Stand-in network routing: every network stand-in sends its requests to the API server stand-in named by the
// system property aweme.api.server (scheme, host and port swapped, path and query kept), with cookies kept per named host.
package com.ss.android.ugc.aweme.server;

import android.webkit.CookieManager;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class ServerAddress {
    /** The one setting: base address of the API server, e.g. http://127.0.0.1:40123 (ApiServer.start sets it). */
    public static final String PROPERTY = "aweme.api.server";

    private static OkHttpClient client;

    private ServerAddress() {
    }

    /** The URL with scheme, host and port of the server; fails when no server is set, so no request leaves for the named host. */
    public static HttpUrl rewrite(HttpUrl url) throws IOException {
        String server = System.getProperty(PROPERTY);
        HttpUrl target = server == null ? null : HttpUrl.parse(server);
        if (target == null) {
            throw new IOException("no API server address in -D" + PROPERTY);
        }
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    public static String rewrite(String url) throws IOException {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IOException("bad url: " + url);
        }
        return rewrite(parsed).toString();
    }

    /** The shared client of the network stand-ins: routes every request to the server and keeps cookies for the named host. */
    public static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(ServerAddress::route).build();
        }
        return client;
    }

    private static Response route(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String named = request.url().toString();
        Request.Builder routed = request.newBuilder().url(rewrite(request.url()));
        // The app's hosts share their session the way one parent cookie domain would: cookies are
        // kept for the named host and for the server; the named host's own win over the shared ones.
        String shared = System.getProperty(PROPERTY) + "/";
        Map<String, String> cookies = new LinkedHashMap<>();
        for (String source : new String[] {CookieManager.getInstance().getCookie(shared), CookieManager.getInstance().getCookie(named)}) {
            if (source != null) {
                for (String pair : source.split(";\\s*")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        cookies.put(pair.substring(0, eq), pair);
                    }
                }
            }
        }
        if (!cookies.isEmpty() && request.header("Cookie") == null) {
            routed.header("Cookie", String.join("; ", cookies.values()));
        }
        Response response = chain.proceed(routed.build());
        List<String> setCookies = response.headers("Set-Cookie");
        for (String setCookie : setCookies) {
            CookieManager.getInstance().setCookie(named, setCookie);
            CookieManager.getInstance().setCookie(shared, setCookie);
        }
        return response;
    }
}
