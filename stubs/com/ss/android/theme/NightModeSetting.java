// Stand-in for the theme library's NightModeSetting: whether the app is in night mode.
package com.ss.android.theme;

public final class NightModeSetting {
    public static boolean nightMode;

    private NightModeSetting() {
    }
}
