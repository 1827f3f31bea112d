/*
 * requestPermissions finds the permissions still missing: with none it tells the callback granted
 * at once, otherwise it stores callback and code in the static fields and asks the activity. The
 * answer comes back through handleResult or its alias onRequestPermissionsResult, which acts only
 * on a matching code and clears the pending pair first. Only one request can be pending, and a new
 * one replaces the stored callback and code.
 */
package com.ss.android.ugc.aweme.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests: the callback and request code of the pending request are kept
 * here, and the activity hands its permission result back through handleResult.
 */
public final class PermissionUtils {
    /**
     * Told whether every permission of the request was granted.
     */
    public interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied();

        default void onGranted() {
            onPermissionGranted();
        }
    }

    public static PermissionCallback callback;
    /**
     * -1 means no request is pending; handleResult resets it to -1 once it has taken a result.
     */
    public static int requestCode = -1;

    private PermissionUtils() {
    }

    /**
     * The permissions of the list not granted yet; all of them before Android 6 are granted.
     */
    public static List<String> getDeniedPermissions(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        // Below Android 6 permissions are granted at install, so the empty list means all granted;
        // a null context or array also gives an empty list, which requestPermissions reports as
        // granted.
        if (context == null || permissions == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return denied;
        }
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * Asks for the denied ones under the request code; with none denied the callback is told at
     * once.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int code, PermissionCallback cb) {
        List<String> denied = getDeniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            if (cb != null) {
                cb.onPermissionGranted();
            }
            return;
        }
        callback = cb;
        requestCode = code;
        activity.requestPermissions(denied.toArray(new String[0]), code);
    }

    /**
     * A result for the pending request tells its callback, once.
     */
    public static void handleResult(int code, int[] grantResults) {
        if (code != requestCode || callback == null) {
            return;
        }
        PermissionCallback cb = callback;
        // Cleared before the callback runs, so a repeated result is ignored and the callback may
        // start a new request itself.
        callback = null;
        requestCode = -1;
        // An empty result array, as when the request is interrupted, counts as denied; otherwise
        // one non-granted entry is enough, so results {0, -1} end denied.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (grantResults != null) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
        }
        if (granted) {
            cb.onPermissionGranted();
        } else {
            cb.onPermissionDenied();
        }
    }

    public static void onRequestPermissionsResult(int code, int[] grantResults) {
        handleResult(code, grantResults);
    }
}
