/*
 * Posts an AppExitEvent built from 0.0F and true to the default EventBus when run, with
 * MethodTracer enter and exit calls around it that share id 14846 and one label string.
 */
package com.ss.android.ugc.aweme.carplay.greatwall;

import com.ss.android.ugc.aweme.carplay.event.AppExitEvent;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import org.greenrobot.eventbus.EventBus;

public final class SpeedAlertCancelCallback implements Runnable {
    @Override
    public final void run() {
        MethodTracer.enter(14846L, "com.ss.android.ugc.aweme.carplay.greatwall.SpeedSettingsMonitor$4", "run", false);
        EventBus.getDefault().post(new AppExitEvent(0.0F, true));
        MethodTracer.exit(14846L, "com.ss.android.ugc.aweme.carplay.greatwall.SpeedSettingsMonitor$4", "run", false);
    }
}
