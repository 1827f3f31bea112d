// Stand-in for the web JS bridge SDK: a page calls native methods as
// window.<bridgeName>.call(JSON.stringify({func, params, callback_id})) (a JavaScript interface on the WebView);
// replies go back through window.<bridgeName>_callback(callback_id, result) (evaluateJavascript). Only methods
// both registered and listed in publicMethods run.
package com.bytedance.ies.web.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsBridge {
    private static final String TAG = "JsBridge";

    public String bridgeName = "JsBridge";
    public List<String> publicMethods = new ArrayList<>();

    private final WebView webView;
    private final Map<String, JavaMethod> methods = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String attachedName;

    private JsBridge(WebView webView) {
        this.webView = webView;
    }

    public static JsBridge create(WebView webView) {
        return new JsBridge(webView);
    }

    public WebView getWebView() {
        return webView;
    }

    public JsBridge setWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client);
        return this;
    }

    public JsBridge setWebChromeClient(WebChromeClient client) {
        webView.setWebChromeClient(client);
        return this;
    }

    /** Registers the method under name and puts the bridge on the page under bridgeName (once). */
    public JsBridge registerMethod(String name, JavaMethod method) {
        methods.put(name, method);
        if (attachedName == null) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(new PageInterface(), bridgeName);
            attachedName = bridgeName;
        }
        return this;
    }

    /** Sends result to the page's callback of that id; a message without a callback id gets none. */
    public void invokeJsCallback(String callbackId, JSONObject result) {
        if (callbackId == null || callbackId.isEmpty() || attachedName == null) {
            return;
        }
        String callback = "window['" + attachedName + "_callback']";
        String script = "(function(){var f=" + callback + ";if(typeof f==='function'){f("
                + JSONObject.quote(callbackId) + "," + (result == null ? "{}" : result.toString()) + ");}})();";
        mainHandler.post(() -> webView.evaluateJavascript(script, null));
    }

    /** Takes the bridge off the page and forgets the methods. */
    public void release() {
        if (attachedName != null) {
            webView.removeJavascriptInterface(attachedName);
            attachedName = null;
        }
        methods.clear();
    }

    void dispatch(String message) {
        JsMsg msg = new JsMsg();
        try {
            JSONObject json = new JSONObject(message);
            msg.func = json.optString("func");
            JSONObject params = json.optJSONObject("params");
            msg.params = params != null ? params : new JSONObject();
            msg.callbackId = json.optString("callback_id", null);
        } catch (JSONException e) {
            Log.w(TAG, "bad message from the page: " + message);
            return;
        }
        JavaMethod method = methods.get(msg.func);
        if (method == null || publicMethods == null || !publicMethods.contains(msg.func)) {
            Log.w(TAG, "the page called " + msg.func + ", which is not open to it");
            return;
        }
        msg.needCallback = true;
        JSONObject res = new JSONObject();
        try {
            method.call(msg, res);
        } catch (Exception e) {
            Log.w(TAG, "method " + msg.func + " failed", e);
            return;
        }
        if (msg.needCallback) {
            invokeJsCallback(msg.callbackId, res);
        }
    }

    /** What the page sees as window.<bridgeName>; calls arrive off the main thread and run on it. */
    final class PageInterface {
        @JavascriptInterface
        public void call(String message) {
            mainHandler.post(() -> dispatch(message));
        }
    }
}
