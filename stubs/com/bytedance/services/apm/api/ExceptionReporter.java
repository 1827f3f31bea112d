// Stand-in for the vendor APM SDK's exception reporter: an "exception" log event with the stack trace, to the
// in-memory event dispatcher.
package com.bytedance.services.apm.api;

import android.util.Log;

import com.bytedance.apm.data.dispatch.EventDispatcher;
import com.bytedance.apm.data.event.LogEvent;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExceptionReporter {
    private ExceptionReporter() {
    }

    public static void report(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put("stack", Log.getStackTraceString(throwable));
        } catch (JSONException ignored) {
        }
        EventDispatcher.getInstance().dispatch(new LogEvent("exception", extra));
    }
}
