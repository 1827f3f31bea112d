// Stand-in for the web JS bridge SDK: the WebViewClient a bridged page uses; pages reach the bridge through the
// JavaScript interface, so page loads are the WebView's own.
package com.bytedance.ies.web.jsbridge;

import android.webkit.WebViewClient;

public class JsBridgeWebViewClient extends WebViewClient {
}
