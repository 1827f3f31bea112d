// Stand-in for the common library's WebViewCompatMethods: WebView's onResume and onPause looked up by reflection,
// for platforms that don't expose them.
package com.bytedance.common.util;

import android.webkit.WebView;

import java.lang.reflect.Method;

public final class WebViewCompatMethods {
    public static Method resumeMethod;
    public static Method pauseMethod;
    private static boolean looked;

    private WebViewCompatMethods() {
    }

    public static synchronized void ensureMethods() {
        if (looked) {
            return;
        }
        looked = true;
        try {
            resumeMethod = WebView.class.getMethod("onResume");
            pauseMethod = WebView.class.getMethod("onPause");
        } catch (NoSuchMethodException e) {
            resumeMethod = null;
            pauseMethod = null;
        }
    }
}
