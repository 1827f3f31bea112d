// Stand-in for the vendor APM SDK's service log event: a service name and its extra data.
package com.bytedance.apm.data.event;

import org.json.JSONObject;

public final class LogEvent {
    public final String serviceName;
    public final JSONObject extra;

    public LogEvent(String serviceName, JSONObject extra) {
        this.serviceName = serviceName;
        this.extra = extra;
    }
}
