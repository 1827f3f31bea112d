// Stand-in for the vendor retrofit fork's CallAdapter (obfuscated c_2): a() the response type, a(call) adapts the call;
// a_2 is the factory, with the type helpers a(Type) (raw class) and a(index, type) (type argument).
package com.bytedance.retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

public interface c_2<R> {
    Type a();

    Object a(b_2<R> call);

    abstract class a_2 {
        public abstract c_2<?> a(Type returnType, Annotation[] annotations, s retrofit);

        protected static Type a(int index, ParameterizedType type) {
            Type argument = type.getActualTypeArguments()[index];
            if (argument instanceof WildcardType) {
                return ((WildcardType) argument).getUpperBounds()[0];
            }
            return argument;
        }

        protected static Class<?> a(Type type) {
            return rawType(type);
        }

        static Class<?> rawType(Type type) {
            if (type instanceof Class) {
                return (Class<?>) type;
            }
            if (type instanceof ParameterizedType) {
                return (Class<?>) ((ParameterizedType) type).getRawType();
            }
            if (type instanceof GenericArrayType) {
                return java.lang.reflect.Array.newInstance(rawType(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
            }
            if (type instanceof WildcardType) {
                return rawType(((WildcardType) type).getUpperBounds()[0]);
            }
            if (type instanceof TypeVariable) {
                return Object.class;
            }
            throw new IllegalArgumentException("unexpected type " + type);
        }
    }
}
