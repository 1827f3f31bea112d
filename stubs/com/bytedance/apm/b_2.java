// Stand-in for the vendor APM SDK's obfuscated event entry: the same role as ApmAgent.monitorEvent.
package com.bytedance.apm;

import org.json.JSONObject;

public final class b_2 {
    private b_2() {
    }

    public static void a(String name, JSONObject metricCategory, JSONObject perfData, JSONObject extJson) {
        ApmAgent.monitorEvent(name, metricCategory, perfData, extJson);
    }
}
