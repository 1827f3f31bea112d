/*
 * Same shape as ApiAllTask, but it tags the ApiEvent "api_error". It holds one failed API call's
 * start and end times, name, path, message, code and extra JSON, and on run dispatches them
 * through the EventDispatcherHolder instance. The extra JSON is held by reference, so changes the
 * caller makes before run executes are visible in the event.
 */
package com.bytedance.apm;

import com.bytedance.apm.data.dispatch.EventDispatcherHolder;
import com.bytedance.apm.data.event.ApiEvent;
import com.ss.android.ugc.rhea.trace.MethodTrace;

import org.json.JSONObject;

public final class ApiErrorTask implements Runnable {

    final long startTime;
    final long endTime;
    final String apiName;
    final String apiPath;
    final String apiMessage;
    final int code;
    final JSONObject extra;

    public ApiErrorTask(long startTime, long endTime, String apiName,
                        String apiPath, String apiMessage, int code, JSONObject extra) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.apiName = apiName;
        this.apiPath = apiPath;
        this.apiMessage = apiMessage;
        this.code = code;
        this.extra = extra;
    }

    @Override
    public final void run() {
        MethodTrace.enter(21869L, "com.bytedance.apm.ApmAgent$2", "run", false);
        EventDispatcherHolder.getInstance().dispatch(new ApiEvent("api_error", startTime, endTime,
                apiName, apiPath, apiMessage, code, extra));
        MethodTrace.exit(21869L, "com.bytedance.apm.ApmAgent$2", "run", false);
    }
}
