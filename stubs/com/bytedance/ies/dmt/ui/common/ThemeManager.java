// Stand-in for the DMT UI kit's theme holder: the accent colour widgets are drawn with.
package com.bytedance.ies.dmt.ui.common;

public final class ThemeManager {
    public int themeColor = 0xFFFE2C55;

    private ThemeManager() {
    }

    public static final class Holder {
        public static final ThemeManager instance = new ThemeManager();

        private Holder() {
        }
    }
}
