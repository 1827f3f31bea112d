/*
 * Adapts b_2 calls into Guava ListenableFuture results for service methods whose declared return
 * type is ListenableFuture. The factory method checks that return type and picks an adapter. If
 * the inner type is x, it builds a ResponseCallAdapter. If the inner type is anything else, it
 * builds a BodyCallAdapter. If the return type is not ListenableFuture, it returns null. Each
 * adapter's a(b_2) builds an AbstractFuture whose initializer registers an e_2 callback on the
 * call. That callback completes the future, and the future's interruptTask forwards cancellation
 * to call.b().
 */
package com.ss.android.ugc.aweme.app.api;

import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.c_2;
import com.bytedance.retrofit2.e_2;
import com.bytedance.retrofit2.s;
import com.bytedance.retrofit2.x;
import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Factory whose single overridden method inspects a return type and hands out one of the two
 * nested adapters.
 */
public final class TTGuavaCallAdapterFactory extends c_2.a_2 {
    /**
     * Package-private, so instances can only be created from within
     * com.ss.android.ugc.aweme.app.api.
     */
    TTGuavaCallAdapterFactory() {
    }

    /**
     * Chooses an adapter from the declared return type. Every exit, whether by return or by throw,
     * first calls MethodTracer.exit with the same id and name given to enter, so any new exit path
     * needs the same pairing.
     */
    @Override
    public final c_2<?> a(Type type, Annotation[] annotations, s retrofit) {
        MethodTracer.enter(7476L, "com.ss.android.ugc.aweme.app.api.TTGuavaCallAdapterFactory", "get", false);
        // A null result means this factory does not handle the type; nothing is thrown for
        // non-ListenableFuture types.
        if (a(type) != ListenableFuture.class) {
            MethodTracer.exit(7476L, "com.ss.android.ugc.aweme.app.api.TTGuavaCallAdapterFactory", "get", false);
            return null;
        }
        // A raw ListenableFuture with no type argument cannot be adapted, so it is rejected rather
        // than defaulted.
        if (!(type instanceof ParameterizedType)) {
            IllegalStateException illegalStateException = new IllegalStateException("ListenableFuture return type must be parameterized as ListenableFuture<Foo> or ListenableFuture<? extends Foo>");
            MethodTracer.exit(7476L, "com.ss.android.ugc.aweme.app.api.TTGuavaCallAdapterFactory", "get", false);
            throw illegalStateException;
        }
        // innerType is the first type argument as obtained by a(0, ...), e.g. Foo for
        // ListenableFuture<Foo>.
        Type innerType = a(0, (ParameterizedType) type);
        BodyCallAdapter bodyCallAdapter;
        // Example: for ListenableFuture<Foo> the check passes and the future yields the body. For
        // ListenableFuture<x<Foo>> the check fails, so the else branches run.
        if (a(innerType) != x.class) {
            bodyCallAdapter = new BodyCallAdapter(innerType);
            MethodTracer.exit(7476L, "com.ss.android.ugc.aweme.app.api.TTGuavaCallAdapterFactory", "get", false);
            return bodyCallAdapter;
        } else if (!(innerType instanceof ParameterizedType)) {
            IllegalStateException illegalStateException2 = new IllegalStateException("Response must be parameterized as Response<Foo> or Response<? extends Foo>");
            MethodTracer.exit(7476L, "com.ss.android.ugc.aweme.app.api.TTGuavaCallAdapterFactory", "get", false);
            throw illegalStateException2;
        } else {
            // For ListenableFuture<x<Foo>> this is the first type argument of x<Foo>, and it is
            // what the adapter reports from a().
            final Type responseBodyType = a(0, (ParameterizedType) innerType);
            ResponseCallAdapter responseCallAdapter = new ResponseCallAdapter(responseBodyType);
            MethodTracer.exit(7476L, "com.ss.android.ugc.aweme.app.api.TTGuavaCallAdapterFactory", "get", false);
            return responseCallAdapter;
        }
    }

    /**
     * Produces futures that complete with the whole x object delivered to the callback, not just
     * its body.
     */
    static final class ResponseCallAdapter implements c_2 {
        private final Type responseType;

        /**
         * Builds and returns the future immediately. The callback is registered inside the
         * future's constructor, so it may complete the future even before this method returns.
         */
        @Override
        public final Object a(b_2 call) {
            MethodTracer.enter(7460L, "com.ss.android.ugc.aweme.app.api.TTGuavaCallAdapterFactory$ResponseCallAdapter", "adapt", false);
            MethodTracer.enter(7457L, "com.ss.android.ugc.aweme.app.api.TTGuavaCallAdapterFactory$ResponseCallAdapter", "adapt", false);
            final AbstractFuture<x> future = new AbstractFuture<x>() {
                // Completes this future with the whole response once the call finishes.
                {
                    MethodTracer.enter(7429L, "com.ss.android.ugc.aweme.app.api.TTGuavaCallAdapterFactory$ResponseCallAdapter$1", "<init>", false);
                    // The first of set or setException to run decides the outcome; later calls on
                    // the same future leave it unchanged.
                    call.a(new e_2() {
                        @Override
                        public final void a(x response) {
                            MethodTracer.enter(7411L, "com.ss.android.ugc.aweme.app.api.TTGuavaCallAdapterFactory$ResponseCallAdapter$1$1", "onResponse", false);
                            set(response);
                            MethodTracer.exit(7411L, "com.ss.android.ugc.aweme.app.api.TTGuavaCallAdapterFactory$ResponseCallAdapter$1$1", "onResponse", false);
                        }

                        @Override
                        public final void a(Throwable t) {
                            MethodTracer.enter(7415L, "com.ss.android.ugc.aweme.app.api.TTGuavaCallAdapterFactory$ResponseCallAdapter$1$1", "onFailure", false);
                            // Callback failures surface as the ExecutionException cause when the
                            // future is read.
                            setException(t);
                            MethodTracer.exit(7415L, "com.ss.android.ugc.aweme.app.api.TTGuavaCallAdapterFactory$ResponseCallAdapter$1$1", "onFailure", false);
                        }
                    });
                    MethodTracer.exit(7429L, "com.ss.android.ugc.aweme.app.api.TTGuavaCallAdapterFactory$ResponseCallAdapter$1", "<init>", false);
                }

                // Guava invokes interruptTask only when the future is cancelled with
                // mayInterruptIfRunning set to true, so cancel(false) never reaches call.b().
                @Override
                public final void interruptTask() {
                    MethodTracer.enter(7437L, "com.ss.android.ugc.aweme.app.api.TTGuavaCallAdapterFactory$ResponseCallAdapter$1", "interruptTask", false);
                    call.b();
                    MethodTracer.exit(7437L, "com.ss.android.ugc.aweme.app.api.TTGuavaCallAdapterFactory$ResponseCallAdapter$1", "interruptTask", false);
                }
            };
            // Exits run in reverse order of the two enters (7457, then 7460), keeping the nesting
            // balanced.
            MethodTracer.exit(7457L, "com.ss.android.ugc.aweme.app.api.TTGuavaCallAdapterFactory$ResponseCallAdapter", "adapt", false);
            MethodTracer.exit(7460L, "com.ss.android.ugc.aweme.app.api.TTGuavaCallAdapterFactory$ResponseCallAdapter", "adapt", false);
            return future;
        }

        /**
         * Stores the type that a() reports.
         */
        ResponseCallAdapter(Type responseType) {
            this.responseType = responseType;
        }

        @Override
        public final Type a() {
            return this.responseType;
        }
    }

    /**
     * Produces futures that complete with the response's b field, or fail when response.d() is
     * false.
     */
    static final class BodyCallAdapter implements c_2 {
        private final Type bodyType;

        /**
         * Same structure as ResponseCallAdapter.a: the callback is registered during the future's
         * construction and the future is returned at once.
         */
        @Override
        public final Object a(b_2 call) {
            MethodTracer.enter(7390L, "com.ss.android.ugc.aweme.app.api.TTGuavaCallAdapterFactory$BodyCallAdapter", "adapt", false);
            MethodTracer.enter(7386L, "com.ss.android.ugc.aweme.app.api.TTGuavaCallAdapterFactory$BodyCallAdapter", "adapt", false);
            final AbstractFuture future = new AbstractFuture() {
                // Completes this future with the response body, or fails it when the response is unsuccessful.
                {
                    MethodTracer.enter(7354L, "com.ss.android.ugc.aweme.app.api.TTGuavaCallAdapterFactory$BodyCallAdapter$1", "<init>", false);
                    call.a(new e_2() {
                        @Override
                        public final void a(x response) {
                            MethodTracer.enter(7336L, "com.ss.android.ugc.aweme.app.api.TTGuavaCallAdapterFactory$BodyCallAdapter$1$1", "onResponse", false);
                            // When d() is true, the future holds response.b, which may be whatever
                            // the call put there, including null. When d() is false, the body is
                            // dropped and the future fails instead.
                            if (response.d()) {
                                set(response.b);
                            } else {
                                // The failure carries only the fixed message "HttpException", with
                                // no status or body attached.
                                setException(new RuntimeException("HttpException"));
                            }
                            MethodTracer.exit(7336L, "com.ss.android.ugc.aweme.app.api.TTGuavaCallAdapterFactory$BodyCallAdapter$1$1", "onResponse", false);
                        }

                        @Override
                        public final void a(Throwable t) {
                            MethodTracer.enter(7340L, "com.ss.android.ugc.aweme.app.api.TTGuavaCallAdapterFactory$BodyCallAdapter$1$1", "onFailure", false);
                            // Failures reported to the callback are passed through unchanged.
                            setException(t);
                            MethodTracer.exit(7340L, "com.ss.android.ugc.aweme.app.api.TTGuavaCallAdapterFactory$BodyCallAdapter$1$1", "onFailure", false);
                        }
                    });
                    MethodTracer.exit(7354L, "com.ss.android.ugc.aweme.app.api.TTGuavaCallAdapterFactory$BodyCallAdapter$1", "<init>", false);
                }

                // As in ResponseCallAdapter, call.b() is reached only through cancel(true).
                @Override
                public final void interruptTask() {
                    MethodTracer.enter(7355L, "com.ss.android.ugc.aweme.app.api.TTGuavaCallAdapterFactory$BodyCallAdapter$1", "interruptTask", false);
                    call.b();
                    MethodTracer.exit(7355L, "com.ss.android.ugc.aweme.app.api.TTGuavaCallAdapterFactory$BodyCallAdapter$1", "interruptTask", false);
                }
            };
            MethodTracer.exit(7386L, "com.ss.android.ugc.aweme.app.api.TTGuavaCallAdapterFactory$BodyCallAdapter", "adapt", false);
            MethodTracer.exit(7390L, "com.ss.android.ugc.aweme.app.api.TTGuavaCallAdapterFactory$BodyCallAdapter", "adapt", false);
            return future;
        }

        BodyCallAdapter(Type bodyType) {
            this.bodyType = bodyType;
        }

        /**
         * Returns the type passed to the constructor, i.e. the inner type taken from
         * ListenableFuture<...>.
         */
        @Override
        public final Type a() {
            return this.bodyType;
        }
    }
}
