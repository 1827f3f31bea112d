// Stand-in for the news-media library's AppUtil (web part): http(s) test, wap headers from JSON, and loading a page.
// Like the network stand-ins, a page never goes to the host its URL names: http(s) pages load from the API server
// stand-in (aweme.api.server, path and query kept); with no server set, nothing loads.
package com.ss.android.newmedia;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.ss.android.ugc.aweme.server.ServerAddress;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class AppUtil {
    private AppUtil() {
    }

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** Puts each member of wapHeaders into headers, and the referer when one is given. */
    public static void buildWapHeaders(Map<String, String> headers, String referer, JSONObject wapHeaders) {
        if (headers == null) {
            return;
        }
        if (!TextUtils.isEmpty(referer)) {
            headers.put("Referer", referer);
        }
        if (wapHeaders != null) {
            Iterator<String> keys = wapHeaders.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                headers.put(key, wapHeaders.optString(key));
            }
        }
    }

    public static void loadWebViewUrl(String url, WebView webView, Map<String, String> headers) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        String target = url;
        if (isHttpUrl(url)) {
            try {
                target = ServerAddress.rewrite(url);
            } catch (IOException e) {
                Log.w("AppUtil", "page not loaded: " + e.getMessage());
                return;
            }
        }
        webView.loadUrl(target, headers != null ? headers : new HashMap<String, String>());
    }
}
