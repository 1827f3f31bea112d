// Stand-in for the location SDK's service: one LocationScheduler on its own thread, with the system location as base.
package com.bytedance.bdlocation.service;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.bytedance.bdlocation.SystemLocate;
import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.bdlocation.client.LocationRequest;
import com.bytedance.bdlocation.store.LocationCache;

public final class BDLocationService {
    private static BDLocationService sInstance;

    private final Context mContext;
    private final HandlerThread mThread;
    private final LocationCache mCaches = new LocationCache();
    private final LocationScheduler mScheduler;
    private final ConnectManager mConnectManager;

    private BDLocationService(Context context) {
        mContext = context;
        mThread = new HandlerThread("BDLocation");
        mThread.start();
        mScheduler = new LocationScheduler(context, null, new SystemLocate(context), mThread.getLooper());
        mConnectManager = new ConnectManager(mScheduler, mCaches, new Handler(mThread.getLooper()));
        mScheduler.setCallback(mConnectManager);
    }

    /** The service of the context BDLocationConfig.init was given; a later init gets a new one. */
    public static synchronized BDLocationService getInstance() {
        Context context = BDLocationConfig.getContext();
        if (sInstance == null || sInstance.mContext != context) {
            if (sInstance != null) {
                sInstance.mThread.quitSafely();
            }
            sInstance = new BDLocationService(context);
        }
        return sInstance;
    }

    public void startLocation(LocationRequest request) {
        mConnectManager.add(request);
        mScheduler.requestStartLocation(request.getOption());
    }

    public void stopLocation(LocationRequest request) {
        mConnectManager.remove(request);
    }

    public void registerController(IScheduleController controller) {
        mScheduler.registerController(controller);
    }

    public LocationCache getCaches() {
        return mCaches;
    }
}
