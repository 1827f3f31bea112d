// Stand-in for the location SDK's request option: what one location request asks for, with its trace.
package com.bytedance.bdlocation.client;

import com.bytedance.bdlocation.utils.Logger;

public class LocationOption {
    /** 0 asks for a single fix; more asks for a fix every that many milliseconds. */
    private long mInterval;
    /** 0 GPS, 1 network, 2 both. */
    private int mMode;
    private int mLocateAccuracy;
    private long mLocationTimeOutMs = 30000L;
    private int mGeocodeMode;
    private long mMaxCacheTime;
    private long mMaxCacheTimeForLocateFail;
    private String mTimeStamp;
    private boolean mIndoor;
    private final Trace mTrace = new Trace();

    public LocationOption() {
    }

    public LocationOption(LocationOption other) {
        mInterval = other.mInterval;
        mMode = other.mMode;
        mLocateAccuracy = other.mLocateAccuracy;
        mLocationTimeOutMs = other.mLocationTimeOutMs;
        mGeocodeMode = other.mGeocodeMode;
        mMaxCacheTime = other.mMaxCacheTime;
        mMaxCacheTimeForLocateFail = other.mMaxCacheTimeForLocateFail;
        mTimeStamp = other.mTimeStamp;
        mIndoor = other.mIndoor;
    }

    public long getInterval() {
        return mInterval;
    }

    public void setInterval(long interval) {
        mInterval = interval;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public int getLocateAccuracy() {
        return mLocateAccuracy;
    }

    public void setLocateAccuracy(int locateAccuracy) {
        mLocateAccuracy = locateAccuracy;
    }

    public long getLocationTimeOutMs() {
        return mLocationTimeOutMs;
    }

    public void setLocationTimeOutMs(long locationTimeOutMs) {
        mLocationTimeOutMs = locationTimeOutMs;
    }

    public int geocodeMode() {
        return mGeocodeMode;
    }

    public void setGeocodeMode(int geocodeMode) {
        mGeocodeMode = geocodeMode;
    }

    public long getMaxCacheTime() {
        return mMaxCacheTime;
    }

    public void setMaxCacheTime(long maxCacheTime) {
        mMaxCacheTime = maxCacheTime;
    }

    public long getMaxCacheTimeForLocateFail() {
        return mMaxCacheTimeForLocateFail;
    }

    public void setMaxCacheTimeForLocateFail(long maxCacheTimeForLocateFail) {
        mMaxCacheTimeForLocateFail = maxCacheTimeForLocateFail;
    }

    public String getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        mTimeStamp = timeStamp;
    }

    public void setIndoor(boolean indoor) {
        mIndoor = indoor;
    }

    public Trace getTrace() {
        return mTrace;
    }

    @Override
    public String toString() {
        return "LocationOption{interval=" + mInterval + ", mode=" + mMode + ", accuracy=" + mLocateAccuracy
                + ", timeout=" + mLocationTimeOutMs + ", maxCacheTime=" + mMaxCacheTime + ", timeStamp=" + mTimeStamp
                + ", indoor=" + mIndoor + "}";
    }

    /** Reports what happened to one request: its locate errors and its switches of SDK. */
    public static class Trace {
        public void error(String locateName, BDLocationException e) {
            Logger.e(locateName + " locate error", e);
        }

        public void reduce(BDLocationException e) {
            Logger.e("locate SDK switched after an error of " + e.getLocateName(), e);
        }
    }
}
