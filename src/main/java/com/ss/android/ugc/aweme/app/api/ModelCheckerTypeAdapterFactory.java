package com.ss.android.ugc.aweme.app.api;

import com.google.a.u;
import com.google.a.w;
import com.google.a.x;
import com.ss.android.ugc.aweme.base.api.ValidatableModel;
import com.ss.android.ugc.rhea.trace.Method;

/**
 * Handles ValidatableModel types only and returns null for all others.
 */
final class ModelCheckerTypeAdapterFactory implements x {
    @Override
    public final <T> w<T> a(com.google.a.f gson, com.google.a.c.a_2<T> typeToken) {
        Method.in(7081L, "com.ss.android.ugc.aweme.app.api.ModelCheckerTypeAdapterFactory", "create", false);
        if (ValidatableModel.class.isAssignableFrom(typeToken.getRawType())) {
            final w delegate = gson.a(this, typeToken);
            w<T> typeAdapter = new w<T>() {
                @Override
                public final void a(com.google.a.d.c_2 writer, T value) {
                    Method.in(7077L, "com.ss.android.ugc.aweme.app.api.ModelCheckerTypeAdapterFactory$1", "write", false);
                    if (value == null) {
                        writer.f();
                    } else {
                        delegate.a(writer, value);
                    }
                    Method.out(7077L, "com.ss.android.ugc.aweme.app.api.ModelCheckerTypeAdapterFactory$1", "write", false);
                }

                // Reads the model and rejects it when its own validity check fails
                @Override
                public final T a(com.google.a.d.a_2 reader) {
                    Method.in(7078L, "com.ss.android.ugc.aweme.app.api.ModelCheckerTypeAdapterFactory$1", "read", false);
                    // A NULL token yields null, and checkValid is not called.
                    if (reader.f() == com.google.a.d.b_2.NULL) {
                        reader.k();
                        Method.out(7078L, "com.ss.android.ugc.aweme.app.api.ModelCheckerTypeAdapterFactory$1", "read", false);
                        return null;
                    }
                    // checkValid runs only on a fully parsed model. Parsing errors from delegate
                    // propagate before it is reached.
                    ValidatableModel model = (ValidatableModel) delegate.a(reader);
                    try {
                        model.checkValid();
                    } catch (com.google.a.p e) {
                        Method.onCatch(7078L, "com.ss.android.ugc.aweme.app.api.ModelCheckerTypeAdapterFactory$1", "read", false);
                        Method.out(7078L, "com.ss.android.ugc.aweme.app.api.ModelCheckerTypeAdapterFactory$1", "read", false);
                        throw e;
                    } catch (Throwable throwable) {
                        Method.onCatch(7078L, "com.ss.android.ugc.aweme.app.api.ModelCheckerTypeAdapterFactory$1", "read", false);
                        u syntaxException = new u(throwable);
                        Method.out(7078L, "com.ss.android.ugc.aweme.app.api.ModelCheckerTypeAdapterFactory$1", "read", false);
                        throw syntaxException;
                    }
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
