// Stand-in for the vendor network library's network failure (obfuscated b.d_2): the request got no HTTP answer.
package com.bytedance.frameworks.baselib.network.http.b;

import java.io.IOException;

public class d_2 extends IOException {
    public d_2(String message) {
        super(message);
    }

    public d_2(Throwable cause) {
        super(cause);
    }
}
