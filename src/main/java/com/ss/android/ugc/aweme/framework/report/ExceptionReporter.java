/*
 * Every entry point ends in one Logger.e call under a fixed tag; nothing is rethrown or sent
 * anywhere else.
 */
package com.ss.android.ugc.aweme.framework.report;

import com.bytedance.common.utility.Logger;

/**
 * Records exceptions the app catches and goes on from.
 */
public final class ExceptionReporter {
    private static final String TAG = "ExceptionReporter";

    private ExceptionReporter() {
    }

    public static void report(Throwable throwable) {
        Logger.e(TAG, "caught", throwable);
    }

    /**
     * Alias of report(Throwable).
     */
    public static void reportException(Throwable throwable) {
        report(throwable);
    }

    public static void report(String name, String message) {
        Logger.e(TAG, name + ": " + message);
    }
}
