// Stand-in for the Rhea tracing SDK's method-trace launcher: starts an "MTrace" trace for the context.
package com.ss.android.ugc.rhea.launcher;

import android.content.Context;

import com.ss.android.ugc.rhea.Rhea;

public final class MTraceLauncher {
    public static final MTraceLauncher INSTANCE = new MTraceLauncher();

    private MTraceLauncher() {
    }

    public static void launch(Context context) {
        Rhea.startTrace("MTrace", context);
    }
}
