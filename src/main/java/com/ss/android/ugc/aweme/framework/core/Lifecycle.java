/*
 * Eager singleton holding one mutable public flag; get always returns the same instance.
 */
package com.ss.android.ugc.aweme.framework.core;

/**
 * The app-wide debug flag, set once at start by Utils.checkDebugMode.
 */
public final class Lifecycle {
    private static final Lifecycle INSTANCE = new Lifecycle();

    public boolean isDebug;

    public static Lifecycle get() {
        return INSTANCE;
    }
}
