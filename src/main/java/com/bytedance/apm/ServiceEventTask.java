/*
 * Deferred dispatch of a service log: the service name and extra JSON are kept by reference and,
 * when run, sent to the EventDispatcher singleton as a LogEvent, with no timestamp added here.
 */
package com.bytedance.apm;

import com.bytedance.apm.data.dispatch.EventDispatcher;
import com.bytedance.apm.data.event.LogEvent;
import com.ss.android.ugc.rhea.trace.MethodTrace;

import org.json.JSONObject;

public final class ServiceEventTask implements Runnable {

    final String serviceName;

    final JSONObject extra;

    public ServiceEventTask(String serviceName, JSONObject extra) {
        this.serviceName = serviceName;
        this.extra = extra;
    }

    @Override
    public final void run() {
        MethodTrace.enter(21730L, "com.bytedance.apm.ApmAgent$12", "run", false);
        EventDispatcher.getInstance().dispatch(new LogEvent(serviceName, extra));
        MethodTrace.exit(21730L, "com.bytedance.apm.ApmAgent$12", "run", false);
    }
}
