// Stand-in for the vendor retrofit fork's TypedString (obfuscated e.i): UTF-8 text.
package com.bytedance.retrofit2.e;

import java.nio.charset.StandardCharsets;

public class i extends e_2 {
    public i(String text) {
        super("text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
