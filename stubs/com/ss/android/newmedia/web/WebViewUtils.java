// Stand-in for the news-media library's WebViewUtils (web): releases a WebView (stops it, detaches it, destroys it).
package com.ss.android.newmedia.web;

import android.webkit.WebView;

public final class WebViewUtils {
    private WebViewUtils() {
    }

    public static void releaseWebView(WebView webView) {
        com.ss.android.newmedia.app.WebViewUtils.destroyWebView(webView);
    }
}
