// Stand-in for the vendor network library's NetworkUnavailableException: no network to send on.
package com.bytedance.frameworks.baselib.network.http.exception;

import com.bytedance.frameworks.baselib.network.http.b.d_2;

public class NetworkUnavailableException extends d_2 {
    public NetworkUnavailableException() {
        super("network unavailable");
    }
}
