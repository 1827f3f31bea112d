// Stand-in for the location SDK's cache: the last seen permission and location mode, and the last fix.
package com.bytedance.bdlocation.store;

import com.bytedance.bdlocation.BDLocation;

public class LocationCache {
    private volatile int mLocationPermission;
    private volatile int mLocationMode;
    private volatile BDLocation mLocation;

    public int getLocationPermission() {
        return mLocationPermission;
    }

    public void setLocationPermission(int permission) {
        mLocationPermission = permission;
    }

    public int getLocationMode() {
        return mLocationMode;
    }

    public void setLocationMode(int mode) {
        mLocationMode = mode;
    }

    public BDLocation getLocation() {
        return mLocation;
    }

    public void setLocation(BDLocation location) {
        mLocation = location;
    }

    public void clearLocalLocationCache() {
        mLocation = null;
    }
}
