/*
 * Sends Logger delegate calls either to the agile logger (ALog) or to the platform
 * android.util.Log, and wraps every method in MethodTracer enter and exit calls that share one id
 * and name. isLoggable sets the shared useAgileLog flag from the base class's level check, then
 * reports every level as loggable. Each later log call therefore picks its output from whichever
 * level was checked last. Every log method first calls the matching super method, then writes to
 * exactly one output chosen by that flag.
 */
package com.ss.android.ugc.aweme.utils;

import android.util.Log;

import com.bytedance.common.utility.Logger;
import com.ss.android.agilelogger.ALog;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class LogHandler extends Logger.LogDelegate {
    /**
     * Only isLoggable sets this flag. Until it runs, the flag is false and log calls go to
     * android.util.Log. One field serves all levels and threads, so the most recent check decides
     * the output.
     */
    boolean useAgileLog = false;

    @Override
    public final boolean isLoggable(int level) {
        MethodTracer.onEnter(30117L, "com.ss.android.ugc.aweme.utils.Utils$2", "isLoggable", false);
        // The flag is the inverse of the base check. A level the base class rejects sets
        // useAgileLog to true, so the message goes to ALog instead of being dropped; a level it
        // accepts goes to the platform log.
        boolean agile = true;
        if (super.isLoggable(level)) {
            agile = false;
        }
        this.useAgileLog = agile;
        MethodTracer.onExit(30117L, "com.ss.android.ugc.aweme.utils.Utils$2", "isLoggable", false);
        // Returning true for every level means no call is filtered out here. The level check above
        // only chooses which log the message goes to.
        return true;
    }

    @Override
    public final void logVerbose(String tag, String msg) {
        MethodTracer.onEnter(30146L, "com.ss.android.ugc.aweme.utils.Utils$2", "logV", false);
        super.logVerbose(tag, msg);
        if (this.useAgileLog) {
            ALog.v(tag, msg);
        } else {
            Log.v(tag, msg);
        }
        MethodTracer.onExit(30146L, "com.ss.android.ugc.aweme.utils.Utils$2", "logV", false);
    }

    @Override
    public final void logVerbose(String tag, String msg, Throwable throwable) {
        MethodTracer.onEnter(30178L, "com.ss.android.ugc.aweme.utils.Utils$2", "logV", false);
        super.logVerbose(tag, msg, throwable);
        if (this.useAgileLog) {
            // The ALog branch passes only tag and message, so the throwable reaches only the base
            // class and the platform log. The info overload below behaves the same way.
            ALog.v(tag, msg);
        } else {
            Log.v(tag, msg, throwable);
        }
        MethodTracer.onExit(30178L, "com.ss.android.ugc.aweme.utils.Utils$2", "logV", false);
    }

    @Override
    public final void logDebug(String tag, String msg, Throwable throwable) {
        MethodTracer.onEnter(30194L, "com.ss.android.ugc.aweme.utils.Utils$2", "logD", false);
        super.logDebug(tag, msg, throwable);
        // Forwards to the two-argument form, which calls super.logDebug again without the
        // throwable and nests a second tracer enter and exit. The throwable reaches neither ALog
        // nor android.util.Log.
        logDebug(tag, msg);
        MethodTracer.onExit(30194L, "com.ss.android.ugc.aweme.utils.Utils$2", "logD", false);
    }

    @Override
    public final void logDebug(String tag, String msg) {
        MethodTracer.onEnter(30256L, "com.ss.android.ugc.aweme.utils.Utils$2", "logD", false);
        super.logDebug(tag, msg);
        if (this.useAgileLog) {
            ALog.d(tag, msg);
        } else {
            Log.d(tag, msg);
        }
        MethodTracer.onExit(30256L, "com.ss.android.ugc.aweme.utils.Utils$2", "logD", false);
    }

    @Override
    public final void logInfo(String tag, String msg) {
        MethodTracer.onEnter(30282L, "com.ss.android.ugc.aweme.utils.Utils$2", "logI", false);
        super.logInfo(tag, msg);
        if (this.useAgileLog) {
            ALog.i(tag, msg);
        } else {
            Log.i(tag, msg);
        }
        MethodTracer.onExit(30282L, "com.ss.android.ugc.aweme.utils.Utils$2", "logI", false);
    }

    @Override
    public final void logInfo(String tag, String msg, Throwable throwable) {
        MethodTracer.onEnter(30323L, "com.ss.android.ugc.aweme.utils.Utils$2", "logI", false);
        super.logInfo(tag, msg, throwable);
        if (this.useAgileLog) {
            ALog.i(tag, msg);
        } else {
            Log.i(tag, msg, throwable);
        }
        MethodTracer.onExit(30323L, "com.ss.android.ugc.aweme.utils.Utils$2", "logI", false);
    }

    @Override
    public final void logError(String tag, String msg) {
        MethodTracer.onEnter(32002L, "com.ss.android.ugc.aweme.utils.Utils$2", "logE", false);
        super.logError(tag, msg);
        if (this.useAgileLog) {
            ALog.e(tag, msg);
        } else {
            Log.e(tag, msg);
        }
        MethodTracer.onExit(32002L, "com.ss.android.ugc.aweme.utils.Utils$2", "logE", false);
    }

    @Override
    public final void logError(String tag, String msg, Throwable throwable) {
        MethodTracer.onEnter(32027L, "com.ss.android.ugc.aweme.utils.Utils$2", "logE", false);
        super.logError(tag, msg, throwable);
        if (this.useAgileLog) {
            // The error and warning overloads pass the throwable to both outputs, unlike the
            // verbose and info ones.
            ALog.e(tag, msg, throwable);
        } else {
            Log.e(tag, msg, throwable);
        }
        MethodTracer.onExit(32027L, "com.ss.android.ugc.aweme.utils.Utils$2", "logE", false);
    }

    @Override
    public final void logWarning(String tag, String msg) {
        MethodTracer.onEnter(32053L, "com.ss.android.ugc.aweme.utils.Utils$2", "logW", false);
        super.logWarning(tag, msg);
        if (this.useAgileLog) {
            ALog.w(tag, msg);
        } else {
            Log.w(tag, msg);
        }
        MethodTracer.onExit(32053L, "com.ss.android.ugc.aweme.utils.Utils$2", "logW", false);
    }

    @Override
    public final void logWarning(String tag, String msg, Throwable throwable) {
        MethodTracer.onEnter(32083L, "com.ss.android.ugc.aweme.utils.Utils$2", "logW", false);
        super.logWarning(tag, msg, throwable);
        if (this.useAgileLog) {
            ALog.w(tag, msg, throwable);
        } else {
            Log.w(tag, msg, throwable);
        }
        MethodTracer.onExit(32083L, "com.ss.android.ugc.aweme.utils.Utils$2", "logW", false);
    }
}
