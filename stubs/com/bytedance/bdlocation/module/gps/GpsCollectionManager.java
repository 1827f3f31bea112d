// Stand-in for the location SDK's GPS collector: keeps the fixes other apps obtain (passive provider) in the service cache.
package com.bytedance.bdlocation.module.gps;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

import com.bytedance.bdlocation.BDLocation;
import com.bytedance.bdlocation.SystemLocate;
import com.bytedance.bdlocation.Util;
import com.bytedance.bdlocation.module.listener.ICollectManager;
import com.bytedance.bdlocation.service.BDLocationService;

public class GpsCollectionManager implements ICollectManager {
    private final Context mContext;
    private final LocationListener mListener =
            location -> BDLocationService.getInstance().getCaches().setLocation(new BDLocation(location, SystemLocate.LOCATION_TYPE));

    public GpsCollectionManager(Context context) {
        mContext = context;
    }

    /** Runs on the scheduler's looper; nothing is collected without the fine location permission. */
    @Override
    public void startCollect() {
        if (Util.checkLocationPermissions(mContext) != Util.PERMISSION_FINE) {
            return;
        }
        manager().requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0L, 0f, mListener);
    }

    @Override
    public void stop() {
        manager().removeUpdates(mListener);
    }

    private LocationManager manager() {
        return (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }
}
