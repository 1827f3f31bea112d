/*
 * Gives static access to feature switches by forwarding each query to the shared switchProvider
 * field and returning its answer unchanged. The field starts as a NoopSwitchProvider, so every
 * switch reads false until other code assigns a different provider. Five of the interface's six
 * lookups are exposed here; getDefaultSwitch has no forwarder.
 */
package com.bytedance.apm.samplers;

import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class SamplerHelper {

    /**
     * Public, static and mutable, so a replacement is seen by all five lookups. If set to null,
     * each lookup throws NullPointerException after its enter marker runs and before its exit
     * marker.
     */
    public static SwitchProvider switchProvider = new NoopSwitchProvider();

    // Each lookup is wrapped in method enter/exit trace markers.
    public static boolean getServiceSwitch(String name) {
        MethodTracer.enter(27803L, "com.bytedance.apm.samplers.SamplerHelper", "getServiceSwitch", false);
        // The answer is held in a local so the exit marker, with the same id and names as the
        // enter call, is recorded before returning.
        boolean result = switchProvider.getServiceSwitch(name);
        MethodTracer.exit(27803L, "com.bytedance.apm.samplers.SamplerHelper", "getServiceSwitch", false);
        return result;
    }

    public static boolean getMetricSwitch(String name) {
        MethodTracer.enter(27807L, "com.bytedance.apm.samplers.SamplerHelper", "getMetricSwitch", false);
        boolean result = switchProvider.getMetricSwitch(name);
        MethodTracer.exit(27807L, "com.bytedance.apm.samplers.SamplerHelper", "getMetricSwitch", false);
        return result;
    }

    public static boolean getPerfAllowSwitch(String name) {
        MethodTracer.enter(27811L, "com.bytedance.apm.samplers.SamplerHelper", "getPerfAllowSwitch", false);
        boolean result = switchProvider.getPerfAllowSwitch(name);
        MethodTracer.exit(27811L, "com.bytedance.apm.samplers.SamplerHelper", "getPerfAllowSwitch", false);
        return result;
    }

    /**
     * Both bizTag and name go to the provider unchanged, and this method adds no check of its own.
     */
    public static boolean getPerfFpsAllowSwitch(String bizTag, String name) {
        MethodTracer.enter(27818L, "com.bytedance.apm.samplers.SamplerHelper", "getPerfFpsAllowSwitch", false);
        boolean result = switchProvider.getPerfFpsAllowSwitch(bizTag, name);
        MethodTracer.exit(27818L, "com.bytedance.apm.samplers.SamplerHelper", "getPerfFpsAllowSwitch", false);
        return result;
    }

    public static boolean getPerfSecondStageSwitch(String name) {
        MethodTracer.enter(27822L, "com.bytedance.apm.samplers.SamplerHelper", "getPerfSecondStageSwitch", false);
        boolean result = switchProvider.getPerfSecondStageSwitch(name);
        MethodTracer.exit(27822L, "com.bytedance.apm.samplers.SamplerHelper", "getPerfSecondStageSwitch", false);
        return result;
    }
}
