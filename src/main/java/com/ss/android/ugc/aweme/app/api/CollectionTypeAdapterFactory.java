/*
 * Removes null elements from every Collection that Gson decodes with this factory registered. For
 * a Collection raw type, create wraps the adapter Gson would otherwise have chosen: writing
 * forwards to it or emits JSON null, and reading decodes through it and then strips nulls in
 * place. For any other type create returns null, which tells Gson to ask the next factory. Each
 * method is bracketed by Method.in and Method.out calls carrying a numeric id and the class and
 * method names, with one Method.out on each return path.
 */
package com.ss.android.ugc.aweme.app.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ss.android.ugc.rhea.trace.Method;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

final class CollectionTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Method.in(6990L, "com.ss.android.ugc.aweme.app.api.CollectionTypeAdapterFactory", "create", false);
        // Matches any Collection subtype, so List, Set and their implementations such as ArrayList
        // all get the wrapper.
        if (Collection.class.isAssignableFrom(typeToken.getRawType())) {
            // getDelegateAdapter skips this factory, so the wrapper reads through the next adapter
            // instead of calling itself again.
            final TypeAdapter delegate = gson.getDelegateAdapter(this, typeToken);
            TypeAdapter<T> typeAdapter = new TypeAdapter<T>() {
                @Override
                public final void write(JsonWriter writer, T value) throws IOException {
                    Method.in(6984L, "com.ss.android.ugc.aweme.app.api.CollectionTypeAdapterFactory$1", "write", false);
                    if (value == null) {
                        writer.nullValue();
                    } else {
                        delegate.write(writer, value);
                    }
                    Method.out(6984L, "com.ss.android.ugc.aweme.app.api.CollectionTypeAdapterFactory$1", "write", false);
                }

                // Reads the collection and drops its null elements
                @Override
                public final T read(JsonReader reader) throws IOException {
                    Method.in(6986L, "com.ss.android.ugc.aweme.app.api.CollectionTypeAdapterFactory$1", "read", false);
                    // A JSON null stays a null collection rather than an empty one; nextNull
                    // consumes the token so the reader moves on.
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull();
                        Method.out(6986L, "com.ss.android.ugc.aweme.app.api.CollectionTypeAdapterFactory$1", "read", false);
                        return null;
                    }
                    Collection col = (Collection) delegate.read(reader);
                    if (col instanceof ArrayList) {
                        ArrayList arrayList = (ArrayList) col;
                        // Walks backwards so removing by index never shifts an element not yet
                        // visited: [a, null, null, b] goes i=3 keep, i=2 remove, i=1 remove, i=0
                        // keep, ending as [a, b].
                        for (int i = arrayList.size() - 1; i >= 0; i--) {
                            if (arrayList.get(i) == null) {
                                arrayList.remove(i);
                            }
                        }
                        Method.out(6986L, "com.ss.android.ugc.aweme.app.api.CollectionTypeAdapterFactory$1", "read", false);
                        return (T) arrayList;
                    }
                    // Other collection kinds rely on the iterator's remove, so the delegate must
                    // return a collection that supports it.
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
