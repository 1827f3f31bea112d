// Stand-in for the vendor Cronet client's HTTP status failure (obfuscated cronet.a.b_2).
package com.bytedance.frameworks.baselib.network.http.cronet.a;

import java.io.IOException;

public class b_2 extends IOException {
    public final int statusCode;

    public b_2(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }
}
