/*
 * Fills two arrays indexed by RequestMethod ordinal once, at class load, with small case numbers
 * that switch code can test.
 */
package com.ss.android.ugc.aweme.commercialize.rifle.depend;

import com.bytedance.ies.android.base.runtime.network.RequestMethod;

/**
 * Ordinal lookup tables used by switches over {@link RequestMethod}.
 */
public final class RifleHttpMethodSwitchMap {
    /**
     * Any method other than GET, POST and HEAD stays 0 in this table, so a switch on it falls to
     * its default.
     */
    public static final int[] REQUEST_METHOD_MAP = new int[RequestMethod.values().length];
    public static final int[] DOWNLOAD_METHOD_MAP;

    static {
        REQUEST_METHOD_MAP[RequestMethod.GET.ordinal()] = 1;
        REQUEST_METHOD_MAP[RequestMethod.POST.ordinal()] = 2;
        REQUEST_METHOD_MAP[RequestMethod.HEAD.ordinal()] = 3;
        DOWNLOAD_METHOD_MAP = new int[RequestMethod.values().length];
        DOWNLOAD_METHOD_MAP[RequestMethod.GET.ordinal()] = 1;
        DOWNLOAD_METHOD_MAP[RequestMethod.POST.ordinal()] = 2;
        // In this table DOWNLOAD takes case 3, which HEAD holds in the request table, and HEAD
        // stays 0 here.
        DOWNLOAD_METHOD_MAP[RequestMethod.DOWNLOAD.ordinal()] = 3;
    }
}
