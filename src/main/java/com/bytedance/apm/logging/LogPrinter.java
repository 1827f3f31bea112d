/*
 * Log destination with one method per level, each taking a tag and string fragments.
 */
package com.bytedance.apm.logging;

public interface LogPrinter {
    void debug(String str, String... strArr);

    void error(String str, String... strArr);

    void info(String str, String... strArr);

    void verbose(String str, String... strArr);

    void warn(String str, String... strArr);
}
