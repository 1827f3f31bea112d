package com.ss.android.ugc.aweme.app.api;

import com.google.a.w;
import com.google.a.x;
import com.ss.android.ugc.rhea.trace.Method;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Handles every Collection type and returns null for all other types. All actual reading and
 * writing is done by delegate.
 */
final class CollectionTypeAdapterFactory implements x {
    @Override
    public final <T> w<T> a(com.google.a.f gson, com.google.a.c.a_2<T> typeToken) {
        Method.in(6990L, "com.ss.android.ugc.aweme.app.api.CollectionTypeAdapterFactory", "create", false);
        if (Collection.class.isAssignableFrom(typeToken.getRawType())) {
            final w delegate = gson.a(this, typeToken);
            w<T> typeAdapter = new w<T>() {
                @Override
                public final void a(com.google.a.d.c_2 writer, T value) {
                    Method.in(6984L, "com.ss.android.ugc.aweme.app.api.CollectionTypeAdapterFactory$1", "write", false);
                    // A null collection is never handed to delegate.
                    if (value == null) {
                        writer.f();
                    } else {
                        delegate.a(writer, value);
                    }
                    Method.out(6984L, "com.ss.android.ugc.aweme.app.api.CollectionTypeAdapterFactory$1", "write", false);
                }

                // Reads the collection and drops its null elements
                @Override
                public final T a(com.google.a.d.a_2 reader) {
                    Method.in(6986L, "com.ss.android.ugc.aweme.app.api.CollectionTypeAdapterFactory$1", "read", false);
                    // A NULL token yields null, not an empty collection.
                    if (reader.f() == com.google.a.d.b_2.NULL) {
                        reader.k();
                        Method.out(6986L, "com.ss.android.ugc.aweme.app.api.CollectionTypeAdapterFactory$1", "read", false);
                        return null;
                    }
                    Collection col = (Collection) delegate.a(reader);
                    if (col instanceof ArrayList) {
                        ArrayList arrayList = (ArrayList) col;
                        // Walks backwards so removing index i does not shift elements that are
                        // still unchecked. For [a, null, null], index 2 is removed, then index 1.
                        for (int i = arrayList.size() - 1; i >= 0; i--) {
                            if (arrayList.get(i) == null) {
                                arrayList.remove(i);
                            }
                        }
                        Method.out(6986L, "com.ss.android.ugc.aweme.app.api.CollectionTypeAdapterFactory$1", "read", false);
                        return (T) arrayList;
                    }
                    // Any other collection is filtered through its iterator, so it must support
                    // Iterator.remove.
                    Iterator it = col.iterator();
                    while (it.hasNext()) {
                        if (it.next() == null) {
                            it.remove();
                        }
                    }
                    Method.out(6986L, "com.ss.android.ugc.aweme.app.api.CollectionTypeAdapterFactory$1", "read", false);
                    return (T) col;
                }
            };
            Method.out(6990L, "com.ss.android.ugc.aweme.app.api.CollectionTypeAdapterFactory", "create", false);
            return typeAdapter;
        }
        Method.out(6990L, "com.ss.android.ugc.aweme.app.api.CollectionTypeAdapterFactory", "create", false);
        return null;
    }
}
