// Stand-in for the Rhea tracing SDK's startup-trace launcher: starts a "StartupTrace" trace for the context.
package com.ss.android.ugc.rhea.launcher;

import android.content.Context;

import com.ss.android.ugc.rhea.Rhea;

public final class StartupTraceLauncher {
    public static final StartupTraceLauncher INSTANCE = new StartupTraceLauncher();

    private StartupTraceLauncher() {
    }

    public static void launch(Context context) {
        Rhea.startTrace("StartupTrace", context);
    }
}
