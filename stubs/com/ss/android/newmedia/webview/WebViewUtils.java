// Stand-in for the news-media library's WebViewUtils (webview): tears a WebView down (stops it, detaches it, destroys it).
package com.ss.android.newmedia.webview;

import android.view.ViewGroup;
import android.webkit.WebView;

public final class WebViewUtils {
    private WebViewUtils() {
    }

    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.removeAllViews();
        webView.destroy();
    }
}
