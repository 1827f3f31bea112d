// Stand-in for the vendor utility library's Logger: levels as android.util.Log, a replaceable delegate.
package com.bytedance.common.utility;

import android.util.Log;

public final class Logger {
    private static int level = Log.WARN;
    private static LogDelegate delegate = new LogDelegate();

    private Logger() {
    }

    public static class LogDelegate {
        public boolean isLoggable(int level) {
            return level >= Logger.level;
        }

        public void logVerbose(String tag, String msg) {
            Log.v(tag, msg);
        }

        public void logVerbose(String tag, String msg, Throwable throwable) {
            Log.v(tag, msg, throwable);
        }

        public void logDebug(String tag, String msg) {
            Log.d(tag, msg);
        }

        public void logDebug(String tag, String msg, Throwable throwable) {
            Log.d(tag, msg, throwable);
        }

        public void logInfo(String tag, String msg) {
            Log.i(tag, msg);
        }

        public void logInfo(String tag, String msg, Throwable throwable) {
            Log.i(tag, msg, throwable);
        }

        public void logWarning(String tag, String msg) {
            Log.w(tag, msg);
        }

        public void logWarning(String tag, String msg, Throwable throwable) {
            Log.w(tag, msg, throwable);
        }

        public void logError(String tag, String msg) {
            Log.e(tag, msg);
        }

        public void logError(String tag, String msg, Throwable throwable) {
            Log.e(tag, msg, throwable);
        }
    }

    public static void registerLogHandler(LogDelegate handler) {
        delegate = handler;
    }

    public static void setLogLevel(int level) {
        Logger.level = level;
    }

    public static int getLogLevel() {
        return level;
    }

    public static boolean debug() {
        return level <= Log.DEBUG;
    }

    public static void v(String tag, String msg) {
        if (delegate.isLoggable(Log.VERBOSE)) {
            delegate.logVerbose(tag, msg);
        }
    }

    public static void d(String msg) {
        d("Logger", msg);
    }

    public static void d(String tag, String msg) {
        if (delegate.isLoggable(Log.DEBUG)) {
            delegate.logDebug(tag, msg);
        }
    }

    public static void i(String msg) {
        i("Logger", msg);
    }

    public static void i(String tag, String msg) {
        if (delegate.isLoggable(Log.INFO)) {
            delegate.logInfo(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (delegate.isLoggable(Log.WARN)) {
            delegate.logWarning(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (delegate.isLoggable(Log.ERROR)) {
            delegate.logError(tag, msg);
        }
    }

    public static void e(String tag, Throwable throwable) {
        e(tag, "", throwable);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        if (delegate.isLoggable(Log.ERROR)) {
            delegate.logError(tag, msg, throwable);
        }
    }
}
