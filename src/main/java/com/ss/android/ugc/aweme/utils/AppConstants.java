/*
 * Holds three public static fields that any code can read or reassign.
 */
package com.ss.android.ugc.aweme.utils;

public final class AppConstants {
    public static int index;

    public static String baseUrl = "https://server.example:8890/";

    public static String thumbnailSize = "96_96";
}
