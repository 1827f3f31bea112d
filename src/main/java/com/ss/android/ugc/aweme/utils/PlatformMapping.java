/*
 * Maps platform keys to display names in a static map that is filled once when the class loads.
 * TAG holds the simple class name.
 */
package com.ss.android.ugc.aweme.utils;

import java.util.HashMap;
import java.util.Map;

public class PlatformMapping {
    public static final Map<String, String> PLATFORM_NAMES = new HashMap<>();
    public static final String TAG = PlatformMapping.class.getSimpleName();

    static {
        PLATFORM_NAMES.put("mobile", "phone");
        PLATFORM_NAMES.put("toutiao", "toutiao");
    }
}
