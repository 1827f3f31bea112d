// Stand-in for the location SDK's result: an Android fix with the type of the locate that gave it.
package com.bytedance.bdlocation;

import android.location.Location;

public class BDLocation extends Location {
    private final int mLocationType;

    public BDLocation(Location location, int locationType) {
        super(location);
        mLocationType = locationType;
    }

    public int getLocationType() {
        return mLocationType;
    }
}
