// Stand-in for the location SDK's base locate: fixes from Android's LocationManager.
package com.bytedance.bdlocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.bytedance.bdlocation.client.BDLocationClient;
import com.bytedance.bdlocation.client.LocationOption;

import java.util.ArrayList;
import java.util.List;

public class SystemLocate extends BaseLocate {
    /** Location type of the fixes this locate gives. */
    public static final int LOCATION_TYPE = 0;

    private final Context mContext;
    private LocationManager mManager;
    private LocationListener mListener;

    public SystemLocate(Context context) {
        mContext = context;
    }

    /**
     * Mode 0 asks the GPS, 1 the network, 2 both. A fix the system already holds is used when it is no older than the
     * option's max cache time; otherwise the enabled providers are asked for updates on the given looper.
     */
    @Override
    public void startLocation(final BDLocationClient.Callback callback, LocationOption option, Looper looper) {
        mManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<>();
        if (option.getMode() != 1) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (option.getMode() != 0) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        for (String provider : providers) {
            Location last = mManager.getLastKnownLocation(provider);
            if (last != null && System.currentTimeMillis() - last.getTime() <= option.getMaxCacheTime()) {
                callback.onLocationChanged(new BDLocation(last, LOCATION_TYPE));
                if (option.getInterval() == 0) {
                    return;
                }
                break;
            }
        }
        mListener = location -> callback.onLocationChanged(new BDLocation(location, LOCATION_TYPE));
        boolean requested = false;
        for (String provider : providers) {
            if (mManager.isProviderEnabled(provider)) {
                mManager.requestLocationUpdates(provider, option.getInterval(), 0f, mListener, looper);
                requested = true;
            }
        }
        if (!requested) {
            throw new IllegalStateException("No location provider enabled for mode " + option.getMode());
        }
    }

    @Override
    public void stopLocation() {
        if (mListener != null) {
            mManager.removeUpdates(mListener);
            mListener = null;
        }
    }

    @Override
    public String getLocateName() {
        return "system";
    }
}
