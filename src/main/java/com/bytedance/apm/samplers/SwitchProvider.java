/*
 * Declares six boolean switch lookups, each keyed by a name and one also by a bizTag.
 */
package com.bytedance.apm.samplers;

public interface SwitchProvider {
    boolean getDefaultSwitch(String name);

    boolean getPerfFpsAllowSwitch(String bizTag, String name);

    boolean getServiceSwitch(String name);

    boolean getMetricSwitch(String name);

    boolean getPerfAllowSwitch(String name);

    boolean getPerfSecondStageSwitch(String name);
}
