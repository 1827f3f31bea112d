/*
 * Namespace for FrameworkParams, a plain holder of start-up settings: project name, channel, debug
 * flag and application.
 */
package com.ss.android.ugc.aweme.framework.core;

import android.app.Application;

public final class Framework {
    private Framework() {
    }

    public static final class FrameworkParams {
        public String projectName;
        public String channel;
        public boolean debug;
        public Application application;
    }
}
