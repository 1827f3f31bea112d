package com.ss.android.ugc.aweme.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The pending runtime permission request: the caller stores its callback and request code here before
 * it asks the system, and the activity hands the result to handleResult.
 */
public final class PermissionUtils {
    public static PermissionCallback callback;
    public static int requestCode;

    private PermissionUtils() {
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * The permissions of the list the activity does not hold yet.
     */
    public static List<String> getDeniedPermissions(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * A result for the pending request goes to its callback, once: granted when every permission was
     * granted, denied otherwise. Results of other request codes are left alone.
     */
    public static void handleResult(int code, int[] grantResults) {
        PermissionCallback pending = callback;
        if (pending == null || code != requestCode) {
            return;
        }
        callback = null;
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            pending.onGranted();
        } else {
            pending.onDenied();
        }
    }
}
