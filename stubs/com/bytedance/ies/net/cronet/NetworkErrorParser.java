// Stand-in for the network library's NetworkErrorParser: the error code of a failed request, read from the exception
// chain. 1 no network, 2 unknown host, 3 connection refused, 13 connect timeout, 14 read timeout, 4 other I/O,
// 0 anything else.
package com.bytedance.ies.net.cronet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public final class NetworkErrorParser {
    private NetworkErrorParser() {
    }

    public static int getErrorCode(Context context, Throwable throwable) {
        if (context != null && !isConnected(context)) {
            return 1;
        }
        for (Throwable t = throwable; t != null; t = t.getCause() == t ? null : t.getCause()) {
            if (t instanceof SocketTimeoutException) {
                String message = t.getMessage();
                return message != null && message.toLowerCase().contains("connect") ? 13 : 14;
            }
            if (t instanceof UnknownHostException) {
                return 2;
            }
            if (t instanceof ConnectException) {
                return 3;
            }
        }
        for (Throwable t = throwable; t != null; t = t.getCause() == t ? null : t.getCause()) {
            if (t instanceof IOException) {
                return 4;
            }
        }
        return 0;
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
