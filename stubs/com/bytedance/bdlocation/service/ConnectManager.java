// Stand-in for the location SDK's connect manager: hands each fix or error of the scheduler to the waiting requests,
// times single requests out, and stops the scheduler when none is left.
package com.bytedance.bdlocation.service;

import android.os.Handler;
import android.os.SystemClock;

import com.bytedance.bdlocation.BDLocation;
import com.bytedance.bdlocation.client.BDLocationClient;
import com.bytedance.bdlocation.client.BDLocationException;
import com.bytedance.bdlocation.client.LocationRequest;
import com.bytedance.bdlocation.store.LocationCache;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConnectManager implements BDLocationClient.Callback {
    private final LocationScheduler mScheduler;
    private final LocationCache mCache;
    private final Handler mHandler;
    private final List<LocationRequest> mRequests = new CopyOnWriteArrayList<>();

    public ConnectManager(LocationScheduler scheduler, LocationCache cache, Handler handler) {
        mScheduler = scheduler;
        mCache = cache;
        mHandler = handler;
    }

    void add(LocationRequest request) {
        mRequests.add(request);
        armTimeout(request);
    }

    void remove(LocationRequest request) {
        if (mRequests.remove(request)) {
            mHandler.removeCallbacksAndMessages(request);
            stopIfIdle();
        }
    }

    private void armTimeout(final LocationRequest request) {
        long timeout = request.getOption().getLocationTimeOutMs();
        if (request.getOption().getInterval() == 0 && timeout > 0) {
            mHandler.postAtTime(() -> {
                if (mRequests.remove(request)) {
                    request.getCallback().onError(new BDLocationException("Timeout.", "connect", "0"));
                    stopIfIdle();
                }
            }, request, SystemClock.uptimeMillis() + timeout);
        }
    }

    @Override
    public void onLocationChanged(BDLocation location) {
        mCache.setLocation(location);
        for (LocationRequest request : mRequests) {
            finishIfSingle(request);
            request.getCallback().onLocationChanged(location);
        }
        stopIfIdle();
    }

    /** A request that allows a cached fix after a failure gets the last fix instead, if it is young enough. */
    @Override
    public void onError(BDLocationException e) {
        BDLocation cached = mCache.getLocation();
        for (LocationRequest request : mRequests) {
            finishIfSingle(request);
            if (cached != null && System.currentTimeMillis() - cached.getTime() <= request.getOption().getMaxCacheTimeForLocateFail()) {
                request.getCallback().onLocationChanged(cached);
            } else {
                request.getCallback().onError(e);
            }
        }
        stopIfIdle();
    }

    /** Called when the scheduler switches SDK: the waiting requests get a full timeout again. */
    public void clear() {
        for (LocationRequest request : mRequests) {
            mHandler.removeCallbacksAndMessages(request);
            armTimeout(request);
        }
    }

    private void finishIfSingle(LocationRequest request) {
        if (request.getOption().getInterval() == 0) {
            mRequests.remove(request);
            mHandler.removeCallbacksAndMessages(request);
        }
    }

    private void stopIfIdle() {
        if (mRequests.isEmpty()) {
            mScheduler.requestStopLocation();
        }
    }
}
