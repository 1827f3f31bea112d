// Stand-in for the vendor network library's HTTP status exception (obfuscated b.c_2): a response outside 2xx.
package com.bytedance.frameworks.baselib.network.http.b;

import java.io.IOException;

public class c_2 extends IOException {
    public final int statusCode;

    public c_2(int statusCode, String message) {
        super(statusCode + " " + message);
        this.statusCode = statusCode;
    }
}
