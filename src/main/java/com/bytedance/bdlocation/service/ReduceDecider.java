/*
 * Wraps one chosen location provider and serves as its callback, passing fixes and errors on to an
 * inner callback and switching to another provider when errors build up. attachAndStart stores the
 * option, looper and a Handler, picks a provider with decideLocation, then starts it with this
 * object as the callback. onError counts failures and may call reduceLocationSDK, which stops the
 * current provider, reports to the option's trace, picks a downgrade target and queues a restart
 * on the handler. The amap, google and byte providers are only considered once setLocation has
 * supplied them.
 */
package com.bytedance.bdlocation.service;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.bdlocation.BDLocation;
import com.bytedance.bdlocation.BaseLocate;
import com.bytedance.bdlocation.ILocate;
import com.bytedance.bdlocation.client.BDLocationClient;
import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.bdlocation.client.BDLocationException;
import com.bytedance.bdlocation.client.LocationOption;
import com.bytedance.bdlocation.indoor.IndoorLocManager;
import com.bytedance.bdlocation.interception.LocationFailureInterceptor;
import com.bytedance.bdlocation.utils.Logger;

public class ReduceDecider implements BDLocationClient.Callback {
    private final BDLocationClient.Callback innerCallback;

    private final ILocate thirdPartLocation;
    private final ILocate baseLocation;

    /**
     * Provider now in use; null until attachAndStart runs, and replaced later by
     * reduceLocationSDK.
     */
    private ILocate location;

    private final LocationScheduler scheduler;
    /**
     * Failures since the last fix; reset by attachAndStart and by every fix.
     */
    private int errorCount;
    private boolean isOnceLocation;
    private LocationOption option;
    private Handler handler;
    private Looper looper;
    private ILocate googleLocation;
    private ILocate amapLocation;
    private ILocate byteLocation;

    public ReduceDecider(BDLocationClient.Callback innerCallback, ILocate thirdPartLocation, ILocate baseLocation, LocationScheduler scheduler) {
        this.innerCallback = innerCallback;
        this.thirdPartLocation = thirdPartLocation;
        this.baseLocation = baseLocation;
        this.scheduler = scheduler;
        if (BDLocationConfig.isAllowLocateFallback()) {
            // Without the interceptor, decideDownGradeLocation never takes its switch to the byte
            // provider.
            mInterceptor = new LocationFailureInterceptor();
        }
    }

    private LocationFailureInterceptor mInterceptor;


    public void attachAndStart(LocationOption option, Looper looper) {
        // An interval of 0 marks a single request; any other interval means continuous updates.
        isOnceLocation = option.getInterval() == 0;
        errorCount = 0;
        this.option = option;
        this.looper = looper;
        this.handler = new Handler(looper);
        location = decideLocation(option);
        locationStart(this, option, looper);
    }

    public void locationStart(BDLocationClient.Callback innerCallback, LocationOption option, Looper looper) {
        // Any exception while starting becomes error code "28". It goes through onError, which may
        // already switch provider, is recorded on the provider, and then the scheduler is asked to
        // stop.
        try {
            ((BaseLocate) location).setLocateCallback(option.getTrace());
            location.startLocation(innerCallback, option, looper);
        } catch (Exception e) {
            BDLocationException exception = new BDLocationException(e, location.getLocateName(), "28");
            onError(exception);
            ((BaseLocate) location).onLocateError(location.getLocateName(), exception);
            scheduler.requestStopLocation();
        }
    }
    public void setLocation(ILocate amapLocation, ILocate googleLocation, ILocate byteLocation) {
        this.amapLocation = amapLocation;
        this.googleLocation = googleLocation;
        this.byteLocation = byteLocation;
    }

    public void detachAndEnd(boolean timeout) {
        if (location != null) {
            // On timeout the error is recorded on the provider before it is stopped.
            if (timeout) {
                ((BaseLocate) location).onLocateError(location.getLocateName(), new BDLocationException("Timeout.", location.getLocateName(), "0"));
            }
            location.stopLocation();
        }
    }

    public void detachAndEnd() {
        if (location != null) {
            location.stopLocation();
        }
    }

    @Override
    public void onLocationChanged(BDLocation bdLocation) {
        errorCount = 0;
        innerCallback.onLocationChanged(bdLocation);
    }


    @Override
    public void onError(BDLocationException error) {
        errorCount++;

        // Indoor errors still raise errorCount but are passed on without any provider switch.
        if(IndoorLocManager.isIndoorException(error)){
            innerCallback.onError(error);
            return;
        }

        // For a single request, the first error switches to the base provider, and a true result
        // keeps the error from being forwarded. For continuous updates, only the third error in a
        // row or later (errorCount 3 or more) switches, and the error is always forwarded.
        if (isOnceLocation) {
            if (reduceLocationSDK(baseLocation, error)) return;
        } else {
            if (errorCount > 2) {
                reduceLocationSDK(baseLocation, error);
            }
        }
        innerCallback.onError(error);
    }

    // 选择使用哪个定位SDK
    public ILocate decideLocation(LocationOption option) {
        Logger.d("IndoorLoc","The method decideLocation is executed");
        ILocate location;

        // Indoor mode with a byte provider forces mode 0 and the indoor flag onto the caller's
        // option.
        if (IndoorLocManager.checkIndoorStatus() && byteLocation != null) {
            Logger.d("IndoorLoc","The method decideLocation is executed and decide the byteLocation");

            option.setMode(0);
            option.setIndoor(true);
            location = byteLocation;

        }else{
            // Accuracy 0 takes the first non-null of byte, amap, google, then base; accuracy 1
            // prefers the third-party provider; any other value uses base.
            if (option.getLocateAccuracy() == 0) {
                if (byteLocation != null) {
                    location = byteLocation;
                } else if (amapLocation != null) {
                    location = amapLocation;
                } else if (googleLocation != null) {
                    location = googleLocation;
                } else {
                    location = baseLocation;
                }
            } else if (option.getLocateAccuracy() == 1) {
                location = decideLocation(thirdPartLocation, baseLocation);
            } else {
                location = baseLocation;
            }
        }
        return location;
    }

    public ILocate decideDownGradeLocation(ILocate location, BDLocationException exception) {
        if (mInterceptor != null && mInterceptor.needLocateWithByteLocation(exception)) {
            Logger.d("LocationFailureInterceptor","com.bytedance.bdlocation.service.ReduceDecider.decideDownGradeLocation is executed!");
            // Used only if it is not already the active provider; otherwise the accuracy rule
            // below applies.
            if (byteLocation != null && this.location != byteLocation) {
                return byteLocation;
            }
        }
        // With accuracy 0, a failing byte provider falls back to amap rather than to the requested
        // target.
        if (option.getLocateAccuracy() == 0) {
            if (this.location == byteLocation && amapLocation != null) {
                return amapLocation;
            }
        }
        return location;
    }

    public boolean reduceLocationSDK(ILocate newLocation, BDLocationException e) {
        // Already on the target: nothing changes, and false lets onError forward the error.
        if (location != newLocation) {
            // 替换底层定位libs
            location.stopLocation();
            // 错误信息上报
            option.getTrace().reduce(e);
            if (innerCallback instanceof ConnectManager) {
                ((ConnectManager) innerCallback).clear();
            }
            location = decideDownGradeLocation(newLocation, e);
            // 重新定位
            handler.post(() -> {
                locationStart(ReduceDecider.this, option, looper);
            });
            return true;
        }
        return false;
    }


    public ILocate decideLocation(ILocate thirdLocation, ILocate fuseLocate) {
        // A null third-party provider falls back to the fused one.
        return thirdLocation == null ? fuseLocate : thirdLocation;
    }
}
