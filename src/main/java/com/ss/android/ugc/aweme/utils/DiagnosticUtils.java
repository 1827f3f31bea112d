/*
 * Static forwarder with no instances; as in Utils, a null activity shows nothing.
 */
package com.ss.android.ugc.aweme.utils;

import android.app.Activity;

/**
 * The name the menu uses for Utils's diagnostic dialog.
 */
public final class DiagnosticUtils {
    private DiagnosticUtils() {
    }

    public static void showDiagnosticInfo(Activity activity) {
        Utils.showDiagnosticInfo(activity);
    }
}
