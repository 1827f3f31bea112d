// Stand-in for the location SDK's settings holder: the index-evaluation limits in force.
package com.bytedance.bdlocation.gnss;

public final class GnssSetting {
    private static final GnssSetting INSTANCE = new GnssSetting();

    private volatile int mIndexEvaluateTotalTimes;
    private volatile long mIndexEvaluateInterval;

    private GnssSetting() {
    }

    public static GnssSetting getInstance() {
        return INSTANCE;
    }

    public int getIndexEvaluateTotalTimes() {
        return mIndexEvaluateTotalTimes;
    }

    public long getIndexEvaluateInterval() {
        return mIndexEvaluateInterval;
    }

    void update(int totalTimes, long interval) {
        mIndexEvaluateTotalTimes = totalTimes;
        mIndexEvaluateInterval = interval;
    }
}
