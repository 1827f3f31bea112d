// Stand-in for the DMT UI kit's colour mode holder: 0 is the light mode, any other value the dark mode (the car
// screen's, the default here).
package com.bytedance.ies.dmt.ui.common;

public final class ColorModeManager {
    public int colorMode = 1;

    private ColorModeManager() {
    }

    public static final class Holder {
        public static final ColorModeManager INSTANCE = new ColorModeManager();

        private Holder() {
        }
    }
}
