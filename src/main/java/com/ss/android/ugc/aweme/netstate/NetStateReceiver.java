/*
 * Refreshes the shared NetworkManager.networkType on each connectivity broadcast, so code
 * elsewhere reads that cached value instead of asking the device.
 */
package com.ss.android.ugc.aweme.netstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ss.android.common.util.NetworkUtils;
import com.ss.android.ugc.aweme.framework.manager.NetworkManager;

/**
 * Keeps the app's cached network type current: each connectivity change reads the type again.
 */
public final class NetStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent, or any other action, leaves the cached type as it was.
        if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkManager.networkType = NetworkUtils.getNetworkType(context);
        }
    }
}
