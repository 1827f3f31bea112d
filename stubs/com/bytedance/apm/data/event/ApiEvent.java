// Stand-in for the vendor APM SDK's API event ("api_all" / "api_error"): one network call's timing and result.
package com.bytedance.apm.data.event;

import org.json.JSONObject;

public final class ApiEvent {
    public final String type;
    public final long duration;
    public final long sendTime;
    public final String url;
    public final String ip;
    public final String traceCode;
    public final int status;
    public final JSONObject extra;

    public ApiEvent(String type, long duration, long sendTime, String url, String ip,
                    String traceCode, int status, JSONObject extra) {
        this.type = type;
        this.duration = duration;
        this.sendTime = sendTime;
        this.url = url;
        this.ip = ip;
        this.traceCode = traceCode;
        this.status = status;
        this.extra = extra;
    }
}
