/*
 * Static forwarder with no instances that returns the base ScreenUtils screen width unchanged.
 */
package com.ss.android.ugc.aweme.utils;

/**
 * The name some lists use for base.utils.ScreenUtils.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return com.ss.android.ugc.aweme.base.utils.ScreenUtils.getScreenWidth();
    }
}
