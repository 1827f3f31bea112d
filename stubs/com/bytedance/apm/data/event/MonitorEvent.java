// Stand-in for the vendor APM SDK's monitor event: a service's status, duration, category, metric and extra log.
package com.bytedance.apm.data.event;

import org.json.JSONObject;

public final class MonitorEvent {
    public final String serviceName;
    public final int status;
    public final JSONObject duration;
    public final JSONObject category;
    public final JSONObject metric;
    public final JSONObject extraLog;
    public final boolean enabled;

    public MonitorEvent(String serviceName, int status, JSONObject duration, JSONObject category,
                        JSONObject metric, JSONObject extraLog) {
        this(serviceName, status, duration, category, metric, extraLog, false);
    }

    public MonitorEvent(String serviceName, int status, JSONObject duration, JSONObject category,
                        JSONObject metric, JSONObject extraLog, boolean enabled) {
        this.serviceName = serviceName;
        this.status = status;
        this.duration = duration;
        this.category = category;
        this.metric = metric;
        this.extraLog = extraLog;
        this.enabled = enabled;
    }
}
