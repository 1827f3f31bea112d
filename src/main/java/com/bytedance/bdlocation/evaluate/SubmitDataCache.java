/*
 * Holds the device location and status captured when an evaluation is sampled, until a later
 * matching result collects them. The constructor sets only those two; the location option stays
 * null until setLocationOption is called.
 */
package com.bytedance.bdlocation.evaluate;

import com.bytedance.bdlocation.client.LocationOption;
import com.bytedance.bdlocation.netwok.model.DeviceLocation;
import com.bytedance.bdlocation.netwok.model.DeviceStatus;

/**
 * 打点缓存
 */
public class SubmitDataCache {
    public SubmitDataCache(DeviceLocation deviceLocation,DeviceStatus deviceStatus){
        mDeviceLocation = deviceLocation;
        mDeviceStatus = deviceStatus;
    }

    private  DeviceLocation mDeviceLocation;

    public DeviceLocation getDeviceLocation() {
        return mDeviceLocation;
    }

    public void setDeviceLocation(DeviceLocation mDeviceLocation) {
        this.mDeviceLocation = mDeviceLocation;
    }

    public DeviceStatus getDeviceStatus() {
        return mDeviceStatus;
    }

    public void setDeviceStatus(DeviceStatus mDeviceStatus) {
        this.mDeviceStatus = mDeviceStatus;
    }

    private DeviceStatus mDeviceStatus;

    public LocationOption getLocationOption() {
        return mLocationOption;
    }

    public void setLocationOption(LocationOption mLocationOption) {
        this.mLocationOption = mLocationOption;
    }

    private LocationOption mLocationOption;
}
