// Stand-in for the vendor retrofit fork's Converter.Factory (obfuscated f.a_2); null means "not my type".
package com.bytedance.retrofit2.f;

import com.bytedance.retrofit2.s;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public abstract class a_2 {
    public Converter<com.bytedance.retrofit2.e.g, ?> responseBodyConverter(Type type, Annotation[] annotations, s retrofit) {
        return null;
    }

    public Converter<?, com.bytedance.retrofit2.e.h> requestBodyConverter(Type type, Annotation[] annotations, s retrofit) {
        return null;
    }
}
