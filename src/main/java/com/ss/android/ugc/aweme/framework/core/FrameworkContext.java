/*
 * Eagerly created singleton whose public fields are written at start and read anywhere, with no
 * synchronization and only Java's default values.
 */
package com.ss.android.ugc.aweme.framework.core;

import android.app.Application;

/**
 * The framework parameters SdkInitTask sets at start.
 */
public final class FrameworkContext {
    private static final FrameworkContext INSTANCE = new FrameworkContext();

    public String projectName;
    public String channel;
    public boolean debug;
    public Application application;

    public static FrameworkContext getInstance() {
        return INSTANCE;
    }
}
