/*
 * Holds a single static helper that switches off the refresh UI on a given switch.
 */
package com.ss.android.ugc.aweme.main;

import com.ss.android.ugc.aweme.base.opensourcemodified.android.support.v4.widget.RefreshUiSwitch;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class MainSwipeRefreshABManager {
    public static void refreshUIEnabled(RefreshUiSwitch refreshUiSwitch) {
        MethodTracer.onMethodEnter(31533L, "com.ss.android.ugc.aweme.main.MainSwipeRefreshABManager", "refreshUIEnabled", false);
        // The value is fixed at false whatever the caller wants, and a null switch throws
        // NullPointerException here.
        refreshUiSwitch.setRefreshUiEnabled(false);
        MethodTracer.onMethodExit(31533L, "com.ss.android.ugc.aweme.main.MainSwipeRefreshABManager", "refreshUIEnabled", false);
    }
}
