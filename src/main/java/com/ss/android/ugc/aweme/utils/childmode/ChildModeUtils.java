/*
 * getInstance only forwards to ChildModeState.getInstance, so both names give the same shared
 * instance.
 */
package com.ss.android.ugc.aweme.utils.childmode;

/**
 * The name some readers use for ChildModeState.
 */
public final class ChildModeUtils {
    private ChildModeUtils() {
    }

    public static ChildModeState getInstance() {
        return ChildModeState.getInstance();
    }
}
