// Stand-in for the location SDK's upload controller: each run asks for one fix, kept in the service cache for upload;
// the upload itself belongs to the SDK's network layer, which is not part of this stand-in.
package com.bytedance.bdlocation.service;

import android.content.Context;

import com.bytedance.bdlocation.BDLocation;
import com.bytedance.bdlocation.client.BDLocationClient;
import com.bytedance.bdlocation.client.BDLocationException;
import com.bytedance.bdlocation.utils.Logger;

public final class UploadScheduleController implements IScheduleController {
    private static final long UPLOAD_INTERVAL_MS = 30 * 60 * 1000L;
    private static UploadScheduleController sInstance;

    private final BDLocationClient mClient = new BDLocationClient("upload");

    private UploadScheduleController() {
    }

    public static synchronized UploadScheduleController getUploadScheduleController(Context context) {
        if (sInstance == null) {
            sInstance = new UploadScheduleController();
        }
        return sInstance;
    }

    @Override
    public long getIntervalMs() {
        return UPLOAD_INTERVAL_MS;
    }

    @Override
    public void onStart() {
        mClient.getLocation(new BDLocationClient.Callback() {
            @Override
            public void onLocationChanged(BDLocation location) {
                Logger.d("upload location ready: " + location);
            }

            @Override
            public void onError(BDLocationException e) {
                Logger.e("upload location failed", e);
            }
        });
    }
}
