// Stand-in for the vendor retrofit fork's TypedOutput (obfuscated e.h): a body to send.
package com.bytedance.retrofit2.e;

import java.io.IOException;
import java.io.OutputStream;

public interface h {
    String mimeType();

    long length();

    void writeTo(OutputStream out) throws IOException;
}
