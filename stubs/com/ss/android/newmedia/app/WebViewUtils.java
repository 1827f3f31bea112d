// Stand-in for the news-media library's WebViewUtils: whether a finishing page leaves a snapshot behind, and
// tearing a WebView down.
package com.ss.android.newmedia.app;

import android.view.ViewGroup;
import android.webkit.WebView;

public final class WebViewUtils {
    /** Above 0, a page whose activity finishes is covered by a snapshot of its last content. */
    public static int snapshotWhenFinishing = 0;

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
