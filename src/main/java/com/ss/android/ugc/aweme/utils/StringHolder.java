/*
 * Holds one public static string that any code can read or overwrite.
 */
package com.ss.android.ugc.aweme.utils;

public final class StringHolder {
    public static String value;
}
