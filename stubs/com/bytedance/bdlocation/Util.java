// Stand-in for the location SDK's device checks: location permission and the system location mode.
package com.bytedance.bdlocation;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

public final class Util {
    public static final int PERMISSION_NONE = 71;
    public static final int PERMISSION_COARSE = 72;
    public static final int PERMISSION_FINE = 73;

    private Util() {
    }

    public static int checkLocationPermissions(Context context) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return PERMISSION_FINE;
        }
        if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return PERMISSION_COARSE;
        }
        return PERMISSION_NONE;
    }

    /** The system's Settings.Secure location mode (0 off, 1 sensors only, 2 battery saving, 3 high accuracy). */
    @SuppressWarnings("deprecation")
    public static int getLocationMode(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
    }
}
