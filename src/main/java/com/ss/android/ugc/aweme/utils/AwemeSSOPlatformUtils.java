/*
 * Non-instantiable holder of a public log tag string equal to the class name.
 */
package com.ss.android.ugc.aweme.utils;

/**
 * Pushes the logged-in user to the platform SDK; its refresh work is AccountRefreshCallback.
 */
public final class AwemeSSOPlatformUtils {
    public static final String TAG = "AwemeSSOPlatformUtils";

    private AwemeSSOPlatformUtils() {
    }
}
