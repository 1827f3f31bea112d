/*
 * An ApiServerException, subclasses included, yields the error code it carries; anything else,
 * null included because instanceof fails on null, yields TerminalMonitor.STATUS_ERROR, so all
 * non-server failures share one status.
 */
package com.ss.android.ugc.aweme.app;

import com.ss.android.ugc.aweme.base.TerminalMonitor;
import com.ss.android.ugc.aweme.base.api.exceptions.server.ApiServerException;

public final class ApiErrorUtils {
    private ApiErrorUtils() {
    }

    /**
     * The status an API failure is counted under: the server's error code when the server answered
     * with one, else the monitor's error status. The remote address is left to the request info.
     */
    public static int getErrorStatus(Throwable throwable, String[] remoteIp) {
        if (throwable instanceof ApiServerException) {
            return ((ApiServerException) throwable).getErrorCode();
        }
        return TerminalMonitor.STATUS_ERROR;
    }
}
