/*
 * Base class for bridge handlers that lets a subclass answer a JavaScript call later instead of
 * before returning. The bridge invokes call, which adds the function name to the params, clears
 * the message's needCallback flag, and passes the params to the subclass's handle along with a
 * JsCallback. That callback keeps the message's callback id. When the subclass reports success or
 * failure, it builds a JSON result and sends it through the bridge. With a null bridge, no result
 * is ever sent.
 */
package com.ss.android.ugc.aweme.web.jsbridge;

import android.arch.lifecycle.LifecycleObserver;
import android.content.Context;

import com.bytedance.ies.web.jsbridge.JavaMethod;
import com.bytedance.ies.web.jsbridge.JsMsg;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseCommonJavaMethod implements LifecycleObserver, JavaMethod {
    /**
     * Weak, so the handler does not keep the WebView's context from being garbage collected; it
     * stays null when there is no bridge.
     */
    protected WeakReference<Context> contextRef;
    protected com.bytedance.ies.web.jsbridge.JsBridge bridge;


    /**
     * Leaves bridge and contextRef null, so every later callback result is dropped.
     */
    public BaseCommonJavaMethod() {

    }

    public BaseCommonJavaMethod(com.bytedance.ies.web.jsbridge.JsBridge bridge) {
        this.bridge = bridge;
        if (bridge != null) {
            // The context is read once from the bridge's WebView, at construction.
            this.contextRef = new WeakReference<>(bridge.getWebView().getContext());
        }
    }

    /**
     * Subclasses report the outcome through the given callback. params is null when the message
     * carried none.
     */
    public abstract void handle(JSONObject params, JsCallback callback) throws JSONException;


    @Override
    public final void call(JsMsg msg, JSONObject res) {
        MethodTracer.enter(29884L, "com.ss.android.ugc.aweme.web.jsbridge.BaseCommonJavaMethod", "call", false);
        try {
            JSONObject params = msg.params;
            if (params != null) {
                // Puts the function name under "func" so handle can tell which bridge call it is
                // serving. This is skipped when params is null.
                params.put("func", msg.func);
            }

            // Captured here so the anonymous callback can answer this message even after call has
            // returned.
            String callbackId = msg.callbackId;
            // the response is sent through the callback below
            msg.needCallback = false;
            handle(params, new JsCallback() {
                @Override
                public final void onSuccess(Object data) {
                    MethodTracer.enter(29925L, "com.ss.android.ugc.aweme.web.jsbridge.BaseCommonJavaMethod$1", "onSuccess", false);
                    if (bridge != null) {
                        JSONObject resultJson = new JSONObject();
                        try {
                            // Success result: for example, data "ok" is sent as
                            // {"code":1,"data":"ok"}.
                            resultJson.put("code", 1);
                            resultJson.put("data", data);
                        } catch (JSONException e) {
                            MethodTracer.catchException(29925L, "com.ss.android.ugc.aweme.web.jsbridge.BaseCommonJavaMethod$1", "onSuccess", false);
                            e.printStackTrace();
                        }
                        bridge.invokeJsCallback(callbackId, resultJson);
                    }
                    MethodTracer.exit(29925L, "com.ss.android.ugc.aweme.web.jsbridge.BaseCommonJavaMethod$1", "onSuccess", false);
                }

                @Override
                public final void onRawSuccess(JSONObject jsonObject) {
                    MethodTracer.enter(30094L, "com.ss.android.ugc.aweme.web.jsbridge.BaseCommonJavaMethod$1", "onRawSuccess", false);
                    if (bridge != null) {
                        // Sent unwrapped, for handlers that build the whole response object
                        // themselves.
                        bridge.invokeJsCallback(callbackId, jsonObject);
                    }
                    MethodTracer.exit(30094L, "com.ss.android.ugc.aweme.web.jsbridge.BaseCommonJavaMethod$1", "onRawSuccess", false);
                }

                @Override
                public final void onFailed(int code, String msg) {
                    MethodTracer.enter(30187L, "com.ss.android.ugc.aweme.web.jsbridge.BaseCommonJavaMethod$1", "onFailed", false);
                    JSONObject resultJson = new JSONObject();
                    try {
                        // Failure result: for example, onFailed(5, "denied") sends
                        // {"code":-1,"msg":"denied"}.
                        resultJson.put("code", -1);
                        resultJson.put("msg", msg);
                    } catch (JSONException e) {
                        MethodTracer.catchException(30187L, "com.ss.android.ugc.aweme.web.jsbridge.BaseCommonJavaMethod$1", "onFailed", false);
                        e.printStackTrace();
                    }
                    if (bridge != null) {
                        bridge.invokeJsCallback(callbackId, resultJson);
                    }
                    MethodTracer.exit(30187L, "com.ss.android.ugc.aweme.web.jsbridge.BaseCommonJavaMethod$1", "onFailed", false);
                }
            });
        } catch (Exception e) {
            // Any exception thrown while preparing or running handle is only printed. JavaScript
            // gets a result only if handle already used the callback.
            MethodTracer.catchException(29884L, "com.ss.android.ugc.aweme.web.jsbridge.BaseCommonJavaMethod", "call", false);
            e.printStackTrace();
        }
        MethodTracer.exit(29884L, "com.ss.android.ugc.aweme.web.jsbridge.BaseCommonJavaMethod", "call", false);

    }


    /**
     * Each of the three methods ends in a single invokeJsCallback on the captured callback id when
     * a bridge is set.
     */
    public interface JsCallback {

        void onSuccess(Object json);

        void onRawSuccess(JSONObject jsonObject);

        void onFailed(int code, String msg);

    }
}
