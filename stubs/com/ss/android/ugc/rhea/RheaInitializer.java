// Stand-in for the Rhea tracing SDK's initializer: the application and base context the host hands it; systrace mode.
package com.ss.android.ugc.rhea;

import android.app.Application;
import android.content.Context;

public final class RheaInitializer {
    public static volatile Application application;
    public static volatile Context context;

    private RheaInitializer() {
    }

    public static void startSystrace() {
        Rhea.startTrace("systrace", context);
    }
}
