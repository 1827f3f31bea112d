// Stand-in for the news-media library's WebViewUtils (webview): tears a WebView down (stops it, detaches it, destroys it).
package com.ss.android.newmedia.webview;

import android.webkit.WebView;

public final class WebViewUtils {
    private WebViewUtils() {
    }

    public static void destroyWebView(WebView webView) {
        com.ss.android.newmedia.app.WebViewUtils.destroyWebView(webView);
    }
}
