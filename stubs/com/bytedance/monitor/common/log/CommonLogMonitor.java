// Stand-in for the vendor monitor SDK's common-log entry: the same role as ApmAgent.monitorCommonLog.
package com.bytedance.monitor.common.log;

import com.bytedance.apm.ApmAgent;

import org.json.JSONObject;

public final class CommonLogMonitor {
    private CommonLogMonitor() {
    }

    public static void monitorCommonLog(String logType, JSONObject logData) {
        ApmAgent.monitorCommonLog(logType, logData);
    }
}
