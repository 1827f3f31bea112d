// Stand-in for the vendor SDK's initializer: keeps the application context the SDK works with.
package com.ss.android.sdk.init;

import android.content.Context;

public final class SdkInitializer {
    private static volatile Context context;

    private SdkInitializer() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }
}
