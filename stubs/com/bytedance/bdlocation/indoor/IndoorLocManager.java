// Stand-in for the location SDK's indoor detector: indoors means on Wi-Fi with the GPS off.
package com.bytedance.bdlocation.indoor;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.bdlocation.client.BDLocationException;

public final class IndoorLocManager {
    /** Error code of a failure of the indoor positioning. */
    public static final String INDOOR_ERROR_CODE = "40";

    private IndoorLocManager() {
    }

    public static boolean isIndoorException(BDLocationException e) {
        return e != null && INDOOR_ERROR_CODE.equals(e.getCode());
    }

    @SuppressWarnings("deprecation")
    public static boolean checkIndoorStatus() {
        Context context = BDLocationConfig.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        LocationManager location = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return network != null && network.getType() == ConnectivityManager.TYPE_WIFI && network.isConnected()
                && !location.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
