// Stand-in for the vendor retrofit fork's TypedInput (obfuscated e.g): a body to read; f_() opens its stream.
package com.bytedance.retrofit2.e;

import java.io.IOException;
import java.io.InputStream;

public interface g {
    String mimeType();

    long length();

    InputStream f_() throws IOException;
}
