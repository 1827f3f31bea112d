/*
 * Answers whether the device has a usable internet connection, from the application's
 * ConnectivityManager and the capabilities of the active network. Every failure path returns
 * false: no service, no active network, or any exception. Callers therefore never see an
 * exception.
 */
package com.ss.android.ugc.aweme.lancet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.bytedance.common.utility.Logger;
import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.rhea.trace.MethodTracer;

/**
 * 检查当前是否有可用的网络
 */
public final class NetworkChecker {

    public static boolean hasNetwork() {
        MethodTracer.enter(31811L, "com.ss.android.ugc.aweme.lancet.NetworkLancet", "hasNetwork",
            false);
        try {
            ConnectivityManager cm = (ConnectivityManager) AwemeApplication.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null service is treated as no network.
            if (cm == null) {
                MethodTracer
                    .exit(31811L, "com.ss.android.ugc.aweme.lancet.NetworkLancet", "hasNetwork",
                        false);
                return false;
            }

            // With no default network, getActiveNetwork returns null and getNetworkCapabilities
            // then returns null, which the next check handles.
            NetworkCapabilities capabilities = cm
                .getNetworkCapabilities(cm.getActiveNetwork());
            if (null == capabilities) {
                MethodTracer
                    .exit(31811L, "com.ss.android.ugc.aweme.lancet.NetworkLancet", "hasNetwork",
                        false);
                return false;
            }

            // Both flags are required. INTERNET marks a network meant to reach the internet, and
            // VALIDATED means the system's connectivity check passed. A network lacking
            // validation, such as one behind a captive portal, counts as no network.
            boolean result = capabilities
                .hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            MethodTracer
                .exit(31811L, "com.ss.android.ugc.aweme.lancet.NetworkLancet", "hasNetwork",
                    false);
            return result;
        } catch (Exception e) {
            MethodTracer.onException(31811L, "com.ss.android.ugc.aweme.lancet.NetworkLancet", "hasNetwork",
                false);
            e.printStackTrace();
            Logger.d("NetworkLancet", "error occurs");
        }
        MethodTracer.exit(31811L, "com.ss.android.ugc.aweme.lancet.NetworkLancet", "hasNetwork",
            false);
        return false;
    }
}
