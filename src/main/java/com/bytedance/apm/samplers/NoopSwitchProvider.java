/*
 * Implements SwitchProvider with every switch turned off: each of its six lookups ignores its
 * arguments and returns false, so any caller that consults it sees every feature disabled.
 */
package com.bytedance.apm.samplers;

public final class NoopSwitchProvider implements SwitchProvider {

    @Override public boolean getServiceSwitch(String name) {
        return false;
    }

    @Override public boolean getMetricSwitch(String name) {
        return false;
    }

    @Override public boolean getPerfAllowSwitch(String name) {
        return false;
    }

    @Override public boolean getPerfFpsAllowSwitch(String bizTag, String name) {
        return false;
    }

    @Override public boolean getPerfSecondStageSwitch(String name) {
        return false;
    }

    @Override public boolean getDefaultSwitch(String name) {
        return false;
    }
}
