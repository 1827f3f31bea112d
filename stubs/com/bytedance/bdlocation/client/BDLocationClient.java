// Stand-in for the location SDK's client: builds a LocationOption from its chainable setters and asks BDLocationService.
package com.bytedance.bdlocation.client;

import com.bytedance.bdlocation.BDLocation;
import com.bytedance.bdlocation.service.BDLocationService;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class BDLocationClient {
    public interface Callback {
        void onLocationChanged(BDLocation location);

        void onError(BDLocationException e);
    }

    private final String mBusiness;
    private LocationOption mOption;

    public BDLocationClient(String business) {
        mBusiness = business;
        reset();
    }

    public void reset() {
        mOption = new LocationOption();
    }

    public BDLocationClient setLocationMode(int mode) {
        mOption.setMode(mode);
        return this;
    }

    public BDLocationClient setLocationInterval(long interval) {
        mOption.setInterval(interval);
        return this;
    }

    public BDLocationClient setLocateAccuracy(int accuracy) {
        mOption.setLocateAccuracy(accuracy);
        return this;
    }

    public BDLocationClient setLocationTimeOut(long timeoutMs) {
        mOption.setLocationTimeOutMs(timeoutMs);
        return this;
    }

    public BDLocationClient setGeocodeMode(int geocodeMode) {
        mOption.setGeocodeMode(geocodeMode);
        return this;
    }

    public BDLocationClient setMaxCacheTime(long maxCacheTime) {
        mOption.setMaxCacheTime(maxCacheTime);
        return this;
    }

    public BDLocationClient setMaxCacheTimeForLocateFail(long maxCacheTime) {
        mOption.setMaxCacheTimeForLocateFail(maxCacheTime);
        return this;
    }

    public BDLocationClient setTimeStamp(String timeStamp) {
        mOption.setTimeStamp(timeStamp);
        return this;
    }

    public void getLocation(Callback callback) {
        BDLocationService.getInstance().startLocation(new LocationRequest(new LocationOption(mOption), callback));
    }

    /**
     * Asks for one fix and waits for it, at most the option's timeout. Must not run on the service's thread.
     */
    public BDLocation getLocation() throws BDLocationException {
        LocationOption option = new LocationOption(mOption);
        option.setInterval(0);
        final BlockingQueue<Object> result = new ArrayBlockingQueue<>(1);
        LocationRequest request = new LocationRequest(option, new Callback() {
            @Override
            public void onLocationChanged(BDLocation location) {
                result.offer(location);
            }

            @Override
            public void onError(BDLocationException e) {
                result.offer(e);
            }
        });
        BDLocationService service = BDLocationService.getInstance();
        service.startLocation(request);
        Object answer;
        try {
            answer = result.poll(option.getLocationTimeOutMs(), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            answer = null;
        }
        if (answer == null) {
            service.stopLocation(request);
            throw new BDLocationException("Timeout.", mBusiness, "0");
        }
        if (answer instanceof BDLocationException) {
            throw (BDLocationException) answer;
        }
        return (BDLocation) answer;
    }
}
