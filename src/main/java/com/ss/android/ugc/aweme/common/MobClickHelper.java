/*
 * Exposes EventLogger's static methods under another name; it cannot be instantiated.
 */
package com.ss.android.ugc.aweme.common;

/**
 * The name some screens use for EventLogger.
 */
public class MobClickHelper extends EventLogger {
    private MobClickHelper() {
    }
}
