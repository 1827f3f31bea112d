/*
 * Routes log calls to a LogPrinter held in a static field that starts as a default printer. The
 * default printer joins the string fragments with wrap and passes them to android.util.Log at the
 * matching level. Each level method reads the field, does nothing when it is null, and otherwise
 * passes the tag and contents on. infoJson instead builds a JSONObject from key/value pairs and
 * logs its string form at info level. Every method, including the default printer's, wraps its
 * body in MethodTracer enter/exit calls keyed by a numeric id.
 */
package com.bytedance.apm.logging;

import android.util.Log;

import com.ss.android.ugc.rhea.trace.MethodTracer;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApmLogger {
    /**
     * Each level concatenates its fragments with no separator, so the caller supplies any spacing,
     * and then calls the android.util.Log method of the same level.
     */
    private static LogPrinter defaultPrinter = new LogPrinter() {
        @Override
        public final void verbose(String tag, String... contents) {
            MethodTracer.enter(27940L, "com.bytedance.apm.logging.Logger$1", "v", false);
            Log.v(tag, ApmLogger.wrap(contents));
            MethodTracer.exit(27940L, "com.bytedance.apm.logging.Logger$1", "v", false);
        }

        @Override
        public final void error(String tag, String... contents) {
            MethodTracer.enter(27971L, "com.bytedance.apm.logging.Logger$1", "e", false);
            Log.e(tag, ApmLogger.wrap(contents));
            MethodTracer.exit(27971L, "com.bytedance.apm.logging.Logger$1", "e", false);
        }

        @Override
        public final void warn(String tag, String... contents) {
            MethodTracer.enter(27965L, "com.bytedance.apm.logging.Logger$1", "w", false);
            Log.w(tag, ApmLogger.wrap(contents));
            MethodTracer.exit(27965L, "com.bytedance.apm.logging.Logger$1", "w", false);
        }

        @Override
        public final void info(String tag, String... contents) {
            MethodTracer.enter(27951L, "com.bytedance.apm.logging.Logger$1", "i", false);
            Log.i(tag, ApmLogger.wrap(contents));
            MethodTracer.exit(27951L, "com.bytedance.apm.logging.Logger$1", "i", false);
        }

        @Override
        public final void debug(String tag, String... contents) {
            MethodTracer.enter(27956L, "com.bytedance.apm.logging.Logger$1", "d", false);
            Log.d(tag, ApmLogger.wrap(contents));
            MethodTracer.exit(27956L, "com.bytedance.apm.logging.Logger$1", "d", false);
        }
    };
    /**
     * All logging methods check this field for null before use, so a null printer silences logging
     * instead of throwing.
     */
    private static LogPrinter printer = defaultPrinter;

    public static void verbose(String tag, String... contents) {
        MethodTracer.enter(27935L, "com.bytedance.apm.logging.Logger", "v", false);
        // Copying the field to a local means the null check and the call use the same printer,
        // even if the field is reassigned in between.
        LogPrinter logPrinter = printer;
        if (logPrinter != null) {
            logPrinter.verbose(tag, contents);
        }
        MethodTracer.exit(27935L, "com.bytedance.apm.logging.Logger", "v", false);
    }

    public static void error(String tag, String... contents) {
        MethodTracer.enter(27943L, "com.bytedance.apm.logging.Logger", "e", false);
        LogPrinter logPrinter = printer;
        if (logPrinter != null) {
            logPrinter.error(tag, contents);
        }
        MethodTracer.exit(27943L, "com.bytedance.apm.logging.Logger", "e", false);
    }

    public static void warn(String tag, String... contents) {
        MethodTracer.enter(27952L, "com.bytedance.apm.logging.Logger", "w", false);
        LogPrinter logPrinter = printer;
        if (logPrinter != null) {
            logPrinter.warn(tag, contents);
        }
        MethodTracer.exit(27952L, "com.bytedance.apm.logging.Logger", "w", false);
    }

    public static void info(String tag, String... contents) {
        MethodTracer.enter(27962L, "com.bytedance.apm.logging.Logger", "i", false);
        LogPrinter logPrinter = printer;
        if (logPrinter != null) {
            logPrinter.info(tag, contents);
        }
        MethodTracer.exit(27962L, "com.bytedance.apm.logging.Logger", "i", false);
    }

    // contents are alternating key/value pairs logged as one JSON object
    public static void infoJson(String tag, Object... contents) {
        MethodTracer.enter(27999L, "com.bytedance.apm.logging.Logger", "iJson", false);
        if (printer != null) {
            JSONObject json = new JSONObject();
            int index = 0;
            int length = contents.length;
            // An odd count such as three items throws IllegalArgumentException. Zero items passes
            // the check and logs an empty object, {}.
            if (length % 2 == 0) {
                while (index < length) {
                    try {
                        // String.valueOf turns null keys or values into "null", so ("a", 1, "b",
                        // null) stores "1" and "null" as strings. A repeated key is overwritten by
                        // the later pair.
                        json.put(String.valueOf(contents[index]), String.valueOf(contents[index + 1]));
                        index += 2;
                    } catch (JSONException exception) {
                        MethodTracer.exceptionCaught(27999L, "com.bytedance.apm.logging.Logger", "iJson", false);
                        exception.printStackTrace();
                        // Stopping here still logs the pairs stored before the failure.
                        break;
                    }
                }
                printer.info(tag, json.toString());
            } else {
                IllegalArgumentException exception2 = new IllegalArgumentException();
                // The exit is recorded before the throw, so this path also closes the tracer's
                // enter/exit pair.
                MethodTracer.exit(27999L, "com.bytedance.apm.logging.Logger", "iJson", false);
                throw exception2;
            }
        }
        MethodTracer.exit(27999L, "com.bytedance.apm.logging.Logger", "iJson", false);
    }

    public static void debug(String tag, String... contents) {
        MethodTracer.enter(28009L, "com.bytedance.apm.logging.Logger", "d", false);
        LogPrinter logPrinter = printer;
        if (logPrinter != null) {
            logPrinter.debug(tag, contents);
        }
        MethodTracer.exit(28009L, "com.bytedance.apm.logging.Logger", "d", false);
    }

    private static String wrap(String... contents) {
        MethodTracer.enter(27916L, "com.bytedance.apm.logging.Logger", "wrap", false);
        // The capacity of 400 only presizes the buffer, and longer output grows it. A null
        // fragment appends the text "null".
        StringBuilder buffer = new StringBuilder(400);
        for (String load : contents) {
            buffer.append(load);
        }
        String bufferString = buffer.toString();
        MethodTracer.exit(27916L, "com.bytedance.apm.logging.Logger", "wrap", false);
        return bufferString;
    }
}
