/*
 * Static helper with no instances that reads one global system setting.
 */
package com.ss.android.ugc.aweme.setting;

import android.content.Context;
import android.provider.Settings;

/**
 * Whether the device plays animations: off when the system animator duration scale is 0.
 */
public final class AnimationSettings {
    private AnimationSettings() {
    }

    public static boolean isAnimationEnabled(Context context) {
        // The default of 1 makes a missing setting count as enabled.
        return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f;
    }
}
