// Stand-in for the Rhea tracing SDK's permission helper: a running trace writes to storage, so it needs the permission.
package com.ss.android.ugc.rhea.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ss.android.ugc.rhea.Rhea;

public final class RheaPermissionHelper {
    private RheaPermissionHelper() {
    }

    /** True while a trace runs. */
    public static boolean isEnabled() {
        return Rhea.runningTrace() != null;
    }

    public static boolean hasStoragePermission(Context context) {
        return Build.VERSION.SDK_INT < 23
                || context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }
}
