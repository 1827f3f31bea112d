/*
 * Holds one package-level switch that setReportMessage turns on and that nothing shown turns off;
 * each call also writes an error-level log line.
 */
package com.bytedance.apm;

import android.util.Log;

import com.ss.android.ugc.rhea.trace.MethodTrace;

public class PerfConfig {
    static boolean reportMessageEnabled;

    public static void setReportMessage() {
        MethodTrace.enter(21439L, "com.bytedance.apm.PerfConfig", "setReportMessage", false);
        Log.e("PerfConfig", "setReportMessage set true");
        reportMessageEnabled = true;
        MethodTrace.exit(21439L, "com.bytedance.apm.PerfConfig", "setReportMessage", false);
    }
}
