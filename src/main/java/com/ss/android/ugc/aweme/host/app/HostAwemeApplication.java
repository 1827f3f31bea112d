/*
 * Application entry point. It starts the startup tracker first, then runs the base application's
 * onCreate, then initialises the shared AwemeApplication with this instance.
 */
package com.ss.android.ugc.aweme.host.app;

import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.aweme.app.StartupTracker;
import com.ss.android.ugc.aweme.BaseAwemeApplication;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public class HostAwemeApplication extends BaseAwemeApplication {

    @Override
    public void onCreate() {
        MethodTracer.enter(5664L, "com.ss.android.ugc.aweme.host.app.HostAwemeApplication", "onCreate",
            false);
        // The startup clock starts here; the first resume of the feed reports the time since.
        StartupTracker.getInstance(this);
        super.onCreate();

        // This runs after super.onCreate, so the base application is already created when the
        // shared instance is initialised with it.
        AwemeApplication.getInstance().init(this, 2955);
        MethodTracer.exit(5664L, "com.ss.android.ugc.aweme.host.app.HostAwemeApplication", "onCreate",
            false);
    }
}
