// Stand-in for the vendor JSON library's GsonBuilderFactory: a fresh GsonBuilder.
package com.json.builder;

import com.google.gson.GsonBuilder;

public final class GsonBuilderFactory {
    private GsonBuilderFactory() {
    }

    public static GsonBuilder newBuilder() {
        return new GsonBuilder();
    }
}
