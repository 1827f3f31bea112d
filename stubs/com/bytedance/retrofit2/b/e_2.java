// Stand-in for the vendor retrofit fork's raw call (obfuscated b.e_2): a() executes, b() cancels.
package com.bytedance.retrofit2.b;

import java.io.IOException;

public interface e_2 {
    RawResponse a() throws IOException;

    void b();
}
