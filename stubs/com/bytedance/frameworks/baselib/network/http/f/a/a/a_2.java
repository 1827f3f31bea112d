// Stand-in for the vendor network library's Gson converter factory (obfuscated f.a.a.a_2): bodies to and from JSON.
package com.bytedance.frameworks.baselib.network.http.f.a.a;

import com.bytedance.retrofit2.e.TypedBytes;
import com.bytedance.retrofit2.f.Converter;
import com.bytedance.retrofit2.s;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

public final class a_2 extends com.bytedance.retrofit2.f.a_2 {
    private final Gson gson;

    private a_2(Gson gson) {
        this.gson = gson;
    }

    public static a_2 a(Gson gson) {
        return new a_2(gson);
    }

    @Override
    public Converter<com.bytedance.retrofit2.e.g, ?> responseBodyConverter(Type type, Annotation[] annotations, s retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return body -> {
            try (InputStream in = body.f_(); JsonReader reader = gson.newJsonReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                return adapter.read(reader);
            }
        };
    }

    @Override
    public Converter<?, com.bytedance.retrofit2.e.h> requestBodyConverter(Type type, Annotation[] annotations, s retrofit) {
        return value -> new TypedBytes("application/json; charset=UTF-8", gson.toJson(value, type).getBytes(StandardCharsets.UTF_8));
    }
}
