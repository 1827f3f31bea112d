// Stand-in for the vendor APM SDK's default switches: all off unless set.
package com.bytedance.apm.config;

public final class DefaultSwitches {
    public static boolean enableIoStats;
    public static boolean enableBlockMonitor;
    public static boolean dataEnabled;

    private DefaultSwitches() {
    }
}
