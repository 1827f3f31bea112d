// Stand-in for the Rhea tracing SDK's build config: tracing is off (no trace type, not enabled, not debuggable).
package com.ss.android.ugc.rhea;

public final class RheaConfig {
    public static volatile boolean debuggable = false;
    public static volatile boolean enabled = false;
    public static volatile boolean traceEnabled = false;
    /** "MTrace", "manuallyATrace", "manuallyMTrace", "systrace", or "" for none. */
    public static volatile String traceType = "";
    public static volatile int startupMode = 0;
    public static volatile long startTime = 0L;
    /** Debuggable builds trace the startup with this count. */
    public static volatile int testGroup = 0;
    /** Percentage (1 to 100) of those startups that are traced. */
    public static volatile int sampleRate = 0;

    private RheaConfig() {
    }
}
