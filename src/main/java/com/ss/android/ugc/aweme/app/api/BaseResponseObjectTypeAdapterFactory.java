/*
 * Gson factory that wraps the normal adapter of every BaseResponse subtype. On reading, it records
 * the server time reported in the response and lets a server error raised during parsing surface
 * as an ApiServerException. On writing, it only adds explicit null handling. Types outside
 * BaseResponse get null, which tells Gson to try other factories.
 */
package com.ss.android.ugc.aweme.app.api;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ss.android.ugc.aweme.base.api.BaseResponse;
import com.ss.android.ugc.aweme.base.api.exceptions.server.ApiServerException;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.io.IOException;

public final class BaseResponseObjectTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public final <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> typeToken) {
        MethodTracer.enter(6950L, "com.ss.android.ugc.aweme.app.api.BaseResponseObjectTypeAdapterFactory", "create", false);
        if (!BaseResponse.class.isAssignableFrom(typeToken.getRawType())) {
            MethodTracer.exit(6950L, "com.ss.android.ugc.aweme.app.api.BaseResponseObjectTypeAdapterFactory", "create", false);
            return null;
        }
        // getDelegateAdapter skips this factory when finding the adapter, so the wrapper does not
        // end up calling itself.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, typeToken);
        TypeAdapter<T> anonymousClass1 = new TypeAdapter<T>() {
            @Override
            public final void write(JsonWriter jsonWriter, T t) throws IOException {
                MethodTracer.enter(6941L, "com.ss.android.ugc.aweme.app.api.BaseResponseObjectTypeAdapterFactory$1", "write", false);
                if (t == null) {
                    jsonWriter.nullValue();
                } else {
                    delegate.write(jsonWriter, t);
                }
                MethodTracer.exit(6941L, "com.ss.android.ugc.aweme.app.api.BaseResponseObjectTypeAdapterFactory$1", "write", false);
            }

            @Override
            public final T read(JsonReader jsonReader) throws IOException {
                MethodTracer.enter(6944L, "com.ss.android.ugc.aweme.app.api.BaseResponseObjectTypeAdapterFactory$1", "read", false);
                T t;
                // A JSON null is consumed and read as a null object, so extra is never touched for
                // it.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    t = null;
                } else {
                    try {
                        BaseResponse baseResponse = (BaseResponse) delegate.read(jsonReader);
                        // Only a positive extra.now overwrites the shared
                        // ServerTimeHolder.serverTime, so a missing extra or a zero time keeps the
                        // previous value.
                        if (baseResponse.extra != null && baseResponse.extra.now > 0L) {
                            ServerTimeHolder.serverTime = baseResponse.extra.now;
                        }
                        t = (T) baseResponse;
                    } catch (JsonParseException e) {
                        MethodTracer.onCatch(6944L, "com.ss.android.ugc.aweme.app.api.BaseResponseObjectTypeAdapterFactory$1", "read", false);
                        // A JsonParseException whose cause is an ApiServerException is unwrapped,
                        // so callers catch the server error type directly. Any other parse failure
                        // is rethrown as is.
                        if (e.getCause() instanceof ApiServerException) {
                            ApiServerException cause = (ApiServerException) e.getCause();
                            MethodTracer.exit(6944L, "com.ss.android.ugc.aweme.app.api.BaseResponseObjectTypeAdapterFactory$1", "read", false);
                            throw cause;
                        }
                        MethodTracer.exit(6944L, "com.ss.android.ugc.aweme.app.api.BaseResponseObjectTypeAdapterFactory$1", "read", false);
                        throw e;
                    }
                }
                MethodTracer.exit(6944L, "com.ss.android.ugc.aweme.app.api.BaseResponseObjectTypeAdapterFactory$1", "read", false);
                return t;
            }
        };
        MethodTracer.exit(6950L, "com.ss.android.ugc.aweme.app.api.BaseResponseObjectTypeAdapterFactory", "create", false);
        return anonymousClass1;
    }
}
