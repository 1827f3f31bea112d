// Stand-in for the vendor retrofit fork's TypedByteArray (obfuscated e.e_2): a body of bytes with a MIME type.
package com.bytedance.retrofit2.e;

import java.io.IOException;
import java.io.OutputStream;

public class e_2 implements h {
    private final String mimeType;
    private final byte[] bytes;

    public e_2(String mimeType, byte[] bytes) {
        this.mimeType = mimeType == null ? "application/unknown" : mimeType;
        this.bytes = bytes;
    }

    @Override
    public String mimeType() {
        return mimeType;
    }

    @Override
    public long length() {
        return bytes.length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(bytes);
    }
}
