/*
 * Validates every ValidatableModel that Gson decodes with this factory registered. create wraps
 * the adapter Gson would otherwise use for such a type: writing forwards to it or emits JSON null,
 * and reading decodes through it, then calls the model's checkValid. A failing check surfaces as a
 * Gson parse exception, so an invalid payload fails the same way as malformed JSON and reaches the
 * same error handling. Other types get null, which leaves them to later factories.
 */
package com.ss.android.ugc.aweme.app.api;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ss.android.ugc.aweme.base.api.ValidatableModel;
import com.ss.android.ugc.rhea.trace.Method;

import java.io.IOException;

final class ModelCheckerTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Method.in(7081L, "com.ss.android.ugc.aweme.app.api.ModelCheckerTypeAdapterFactory", "create", false);
        if (ValidatableModel.class.isAssignableFrom(typeToken.getRawType())) {
            // getDelegateAdapter skips this factory, so the delegate decodes the fields without
            // recursing back into this wrapper.
            final TypeAdapter delegate = gson.getDelegateAdapter(this, typeToken);
            TypeAdapter<T> typeAdapter = new TypeAdapter<T>() {
                @Override
                public final void write(JsonWriter writer, T value) throws IOException {
                    Method.in(7077L, "com.ss.android.ugc.aweme.app.api.ModelCheckerTypeAdapterFactory$1", "write", false);
                    if (value == null) {
                        writer.nullValue();
                    } else {
                        delegate.write(writer, value);
                    }
                    Method.out(7077L, "com.ss.android.ugc.aweme.app.api.ModelCheckerTypeAdapterFactory$1", "write", false);
                }

                // Reads the model and rejects it when its own validity check fails
                @Override
                public final T read(JsonReader reader) throws IOException {
                    Method.in(7078L, "com.ss.android.ugc.aweme.app.api.ModelCheckerTypeAdapterFactory$1", "read", false);
                    // JSON null yields null without running checkValid; nextNull advances past the
                    // token.
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull();
                        Method.out(7078L, "com.ss.android.ugc.aweme.app.api.ModelCheckerTypeAdapterFactory$1", "read", false);
                        return null;
                    }
                    // The cast holds because create only builds this wrapper for ValidatableModel
                    // subtypes.
                    ValidatableModel model = (ValidatableModel) delegate.read(reader);
                    try {
                        model.checkValid();
                    } catch (JsonParseException e) {
                        Method.onCatch(7078L, "com.ss.android.ugc.aweme.app.api.ModelCheckerTypeAdapterFactory$1", "read", false);
                        Method.out(7078L, "com.ss.android.ugc.aweme.app.api.ModelCheckerTypeAdapterFactory$1", "read", false);
                        // JsonParseException and its subclasses such as JsonSyntaxException pass
                        // through unchanged, keeping checkValid's own message; this clause must
                        // precede the Throwable one, since Java uses the first matching catch.
                        throw e;
                    } catch (Throwable throwable) {
                        Method.onCatch(7078L, "com.ss.android.ugc.aweme.app.api.ModelCheckerTypeAdapterFactory$1", "read", false);
                        // Any other throwable, even an Error, becomes a JsonSyntaxException with
                        // the original as cause; for example an IllegalStateException from
                        // checkValid reaches Gson callers as a JsonSyntaxException.
                        JsonSyntaxException syntaxException = new JsonSyntaxException(throwable);
                        Method.out(7078L, "com.ss.android.ugc.aweme.app.api.ModelCheckerTypeAdapterFactory$1", "read", false);
                        throw syntaxException;
                    }
                    // Reached only when checkValid returned normally.
                    Method.out(7078L, "com.ss.android.ugc.aweme.app.api.ModelCheckerTypeAdapterFactory$1", "read", false);
                    return (T) model;
                }
            };
            Method.out(7081L, "com.ss.android.ugc.aweme.app.api.ModelCheckerTypeAdapterFactory", "create", false);
            return typeAdapter;
        }
        Method.out(7081L, "com.ss.android.ugc.aweme.app.api.ModelCheckerTypeAdapterFactory", "create", false);
        return null;
    }
}
