// Stand-in for the vendor retrofit fork's MultipartTypedOutput (obfuscated e.d_2): a(name, part) adds a form part.
package com.bytedance.retrofit2.e;

import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;

public class d_2 implements h {
    private final Map<String, h> parts = new LinkedHashMap<>();
    private final String boundary = "----" + Long.toHexString(System.nanoTime());

    public void a(String name, h part) {
        parts.put(name, part);
    }

    @Override
    public String mimeType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public long length() {
        return -1;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder(boundary).setType(MultipartBody.FORM);
        for (Map.Entry<String, h> part : parts.entrySet()) {
            Buffer buffer = new Buffer();
            part.getValue().writeTo(buffer.outputStream());
            String fileName = part.getValue() instanceof f ? ((f) part.getValue()).fileName() : null;
            body.addFormDataPart(part.getKey(), fileName,
                    RequestBody.create(buffer.readByteArray(), MediaType.parse(part.getValue().mimeType())));
        }
        Buffer buffer = new Buffer();
        body.build().writeTo(buffer);
        buffer.writeTo(out);
    }
}
