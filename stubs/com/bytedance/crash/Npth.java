// Stand-in for the crash SDK (Npth): Java crashes written as JSON under files/npth and told to the callbacks; no ANR capture.
package com.bytedance.crash;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Npth {
    private static final Map<CrashType, List<ICrashCallback>> callbacks = new ConcurrentHashMap<>();
    private static volatile Context appContext;
    private static volatile ICommonParams commonParams;

    private Npth() {
    }

    public static void registerCrashCallback(ICrashCallback callback, CrashType type) {
        callbacks.computeIfAbsent(type, key -> new CopyOnWriteArrayList<>()).add(callback);
    }

    public static synchronized void init(Context context, ICommonParams params, boolean javaCrash, boolean nativeCrash,
                                         boolean anr) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        commonParams = params;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (javaCrash && !(current instanceof JavaCrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new JavaCrashHandler(current));
        }
    }

    private static String report(Thread thread, Throwable throwable) {
        JSONObject report = new JSONObject();
        StringWriter stack = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stack));
        try {
            report.put("crash_type", CrashType.JAVA.name());
            report.put("crash_time", System.currentTimeMillis());
            report.put("thread", thread.getName());
            report.put("stack", stack.toString());
            ICommonParams params = commonParams;
            if (params != null) {
                report.put("device_id", params.getDeviceId());
                report.put("user_id", params.getUserId());
                report.put("session_id", params.getSessionId());
                Map<String, Object> common = params.getCommonParams();
                if (common != null) {
                    report.put("common_params", new JSONObject(common));
                }
            }
        } catch (JSONException | RuntimeException ignored) {
            // A report with what could be gathered is better than none.
        }
        return report.toString();
    }

    private static void save(String report) {
        Context context = appContext;
        if (context == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), "npth");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "crash_" + System.currentTimeMillis() + ".json"))) {
            out.write(report.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // The process is going down; nothing else to do with a write error.
        }
    }

    private static final class JavaCrashHandler implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;

        JavaCrashHandler(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            try {
                String report = report(thread, throwable);
                save(report);
                List<ICrashCallback> javaCallbacks = callbacks.get(CrashType.JAVA);
                if (javaCallbacks != null) {
                    for (ICrashCallback callback : javaCallbacks) {
                        callback.onCrash(CrashType.JAVA, report, thread);
                    }
                }
            } finally {
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        }
    }
}
