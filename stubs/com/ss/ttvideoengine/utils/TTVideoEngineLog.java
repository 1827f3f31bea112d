// Stand-in for the vendor video engine's log switch: engines write their console lines to the listener while it is on.
package com.ss.ttvideoengine.utils;

public final class TTVideoEngineLog {
    private static volatile int level = 0;
    private static volatile TTVideoEngineLogListener listener;

    private TTVideoEngineLog() {
    }

    /** level 0 is off; lower levels log more (1 everything, 5 errors only). */
    public static void turnOn(int level, int flag) {
        TTVideoEngineLog.level = flag == 0 ? 0 : level;
    }

    public static void setListener(TTVideoEngineLogListener listener) {
        TTVideoEngineLog.listener = listener;
    }

    public static void d(String message) {
        log(1, message);
    }

    public static void e(String message) {
        log(5, message);
    }

    private static void log(int messageLevel, String message) {
        TTVideoEngineLogListener target = listener;
        if (target != null && level > 0 && messageLevel >= level) {
            target.consoleLog(message);
        }
    }
}
