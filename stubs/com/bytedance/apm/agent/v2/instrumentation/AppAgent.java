// Stand-in for the vendor APM agent's AppAgent: its trace calls land here and do nothing.
package com.bytedance.apm.agent.v2.instrumentation;

public final class AppAgent {
    private AppAgent() {
    }

    public static void onTrace(String className, String method, boolean enter) {
    }

    public static void onTrace(String method, boolean enter) {
    }
}
