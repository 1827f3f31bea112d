// Stand-in for the vendor retrofit fork's Retrofit (obfuscated s): a(service)/create(service) make a service proxy;
// a(skipPast, type, annotations) finds the next call adapter. a_2 is the builder.
package com.bytedance.retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class s {
    final String baseUrl;
    final List<com.bytedance.retrofit2.f.a_2> converterFactories;
    final List<c_2.a_2> adapterFactories;
    final List<com.bytedance.retrofit2.d.a_2> interceptors;
    final com.bytedance.retrofit2.b.a_2.a_3 clientProvider;
    final Executor executor;
    private final Map<Method, ServiceMethod> methods = new ConcurrentHashMap<>();

    s(a_2 builder) {
        this.baseUrl = builder.baseUrl;
        this.converterFactories = Collections.unmodifiableList(new ArrayList<>(builder.converterFactories));
        this.adapterFactories = Collections.unmodifiableList(new ArrayList<>(builder.adapterFactories));
        this.interceptors = Collections.unmodifiableList(new ArrayList<>(builder.interceptors));
        this.clientProvider = builder.clientProvider;
        this.executor = builder.executor != null ? builder.executor : Executors.newCachedThreadPool();
    }

    public String baseUrl() {
        return baseUrl;
    }

    public <T> T create(Class<T> service) {
        return a(service);
    }

    @SuppressWarnings("unchecked")
    public <T> T a(Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            // Object methods are answered here from the proxy's identity and the interface name,
            // whereas Retrofit invokes them on its invocation handler object, so equals, hashCode
            // and toString give other results than in Retrofit.
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return service.getName() + " proxy";
                }
            }
            ServiceMethod serviceMethod = methods.computeIfAbsent(method, m -> new ServiceMethod(this, m));
            return serviceMethod.adapt(new SsHttpCall<>(this, serviceMethod, args));
        });
    }

    /** The first call adapter after skipPast (from the start when null) that takes the type; a plain Call otherwise. */
    public c_2<?> a(c_2.a_2 skipPast, Type returnType, Annotation[] annotations) {
        int start = adapterFactories.indexOf(skipPast) + 1;
        for (int i = start; i < adapterFactories.size(); i++) {
            c_2<?> adapter = adapterFactories.get(i).a(returnType, annotations, this);
            if (adapter != null) {
                return adapter;
            }
        }
        if (c_2.a_2.rawType(returnType) == b_2.class && returnType instanceof ParameterizedType) {
            Type responseType = c_2.a_2.a(0, (ParameterizedType) returnType);
            return new c_2<Object>() {
                @Override
                public Type a() {
                    return responseType;
                }

                @Override
                public Object a(b_2<Object> call) {
                    return call;
                }
            };
        }
        throw new IllegalArgumentException("no call adapter for " + returnType);
    }

    com.bytedance.retrofit2.f.Converter<com.bytedance.retrofit2.e.g, ?> responseConverter(Type type, Annotation[] annotations) {
        for (com.bytedance.retrofit2.f.a_2 factory : converterFactories) {
            com.bytedance.retrofit2.f.Converter<com.bytedance.retrofit2.e.g, ?> converter =
                    factory.responseBodyConverter(type, annotations, this);
            if (converter != null) {
                return converter;
            }
        }
        throw new IllegalArgumentException("no converter for " + type);
    }

    @SuppressWarnings("unchecked")
    com.bytedance.retrofit2.f.Converter<Object, com.bytedance.retrofit2.e.h> requestConverter(Type type, Annotation[] annotations) {
        for (com.bytedance.retrofit2.f.a_2 factory : converterFactories) {
            com.bytedance.retrofit2.f.Converter<?, com.bytedance.retrofit2.e.h> converter =
                    factory.requestBodyConverter(type, annotations, this);
            if (converter != null) {
                return (com.bytedance.retrofit2.f.Converter<Object, com.bytedance.retrofit2.e.h>) converter;
            }
        }
        throw new IllegalArgumentException("no body converter for " + type);
    }

    public static final class a_2 {
        String baseUrl;
        final List<com.bytedance.retrofit2.f.a_2> converterFactories = new ArrayList<>();
        final List<c_2.a_2> adapterFactories = new ArrayList<>();
        final List<com.bytedance.retrofit2.d.a_2> interceptors = new ArrayList<>();
        com.bytedance.retrofit2.b.a_2.a_3 clientProvider;
        Executor executor;

        public a_2 a(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public a_2 a(com.bytedance.retrofit2.f.a_2 converterFactory) {
            converterFactories.add(converterFactory);
            return this;
        }

        public a_2 a(c_2.a_2 callAdapterFactory) {
            adapterFactories.add(callAdapterFactory);
            return this;
        }

        public a_2 a(com.bytedance.retrofit2.d.a_2 interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public a_2 a(com.bytedance.retrofit2.b.a_2.a_3 clientProvider) {
            this.clientProvider = clientProvider;
            return this;
        }

        /** The executor that runs enqueued calls. */
        public a_2 a(Executor executor) {
            this.executor = executor;
            return this;
        }

        public s a() {
            if (baseUrl == null) {
                throw new IllegalStateException("Base URL required.");
            }
            if (clientProvider == null) {
                throw new IllegalStateException("Client provider required.");
            }
            return new s(this);
        }
    }
}
