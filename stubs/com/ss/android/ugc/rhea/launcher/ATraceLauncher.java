// Stand-in for the Rhea tracing SDK's ATrace launcher: starts an "ATrace" trace for the context.
package com.ss.android.ugc.rhea.launcher;

import android.content.Context;

import com.ss.android.ugc.rhea.Rhea;

public final class ATraceLauncher {
    public static final ATraceLauncher INSTANCE = new ATraceLauncher();

    private ATraceLauncher() {
    }

    public static void launch(Context context) {
        INSTANCE.start(context);
    }

    public void start(Context context) {
        Rhea.startTrace("ATrace", context);
    }
}
