// Stand-in for the location SDK's Wi-Fi collector: keeps the latest Wi-Fi scan results while collecting.
package com.bytedance.bdlocation.module.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.bytedance.bdlocation.module.listener.ICollectManager;

import java.util.Collections;
import java.util.List;

public class WifiCollectionManager implements ICollectManager {
    private final Context mContext;
    private volatile List<ScanResult> mScanResults = Collections.emptyList();
    private boolean mRegistered;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            mScanResults = wifi.getScanResults();
        }
    };

    public WifiCollectionManager(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void startCollect() {
        if (!mRegistered) {
            mContext.registerReceiver(mReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION), Context.RECEIVER_NOT_EXPORTED);
            mRegistered = true;
        }
    }

    @Override
    public void stop() {
        if (mRegistered) {
            mContext.unregisterReceiver(mReceiver);
            mRegistered = false;
        }
    }

    public List<ScanResult> getScanResults() {
        return mScanResults;
    }
}
