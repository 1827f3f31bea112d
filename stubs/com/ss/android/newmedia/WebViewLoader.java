// Stand-in for the news-media library's WebViewLoader: loads a URL into a WebView the way AppUtil does.
package com.ss.android.newmedia;

import android.webkit.WebView;

public final class WebViewLoader {
    private WebViewLoader() {
    }

    public static void loadUrl(WebView webView, String url) {
        AppUtil.loadWebViewUrl(url, webView, null);
    }
}
