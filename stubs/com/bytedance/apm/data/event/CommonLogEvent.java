// Stand-in for the vendor APM SDK's common-log event: a log type and its data.
package com.bytedance.apm.data.event;

import org.json.JSONObject;

public final class CommonLogEvent {
    public final String logType;
    public final JSONObject logData;
    public final boolean enabled;

    public CommonLogEvent(String logType, JSONObject logData, boolean enabled) {
        this.logType = logType;
        this.logData = logData;
        this.enabled = enabled;
    }
}
