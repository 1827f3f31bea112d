/*
 * Static holder for one network type; it is volatile so a value written on one thread is seen by
 * the others.
 */
package com.ss.android.ugc.aweme.framework.manager;

import com.ss.android.common.util.NetworkUtils;

/**
 * The last network type seen; view holders refresh it when it is unknown.
 */
public final class NetworkManager {
    public static volatile NetworkUtils.NetworkType networkType;

    private NetworkManager() {
    }
}
