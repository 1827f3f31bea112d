// Stand-in for the location SDK's locate interface: one source of fixes the scheduler can start and stop.
package com.bytedance.bdlocation;

import android.os.Looper;

import com.bytedance.bdlocation.client.BDLocationClient;
import com.bytedance.bdlocation.client.LocationOption;

public interface ILocate {
    void startLocation(BDLocationClient.Callback callback, LocationOption option, Looper looper);

    void stopLocation();

    String getLocateName();
}
