/*
 * Wraps the adapters of a TTGuavaCallAdapterFactory so that every call they run goes through
 * RequestIdCall first. The factory asks the delegate for an adapter, passes its type through
 * unchanged, and swaps the call for one whose synchronous and asynchronous results both pass
 * through withRequestId; b() and g() are forwarded as they are. The Bolts factory reuses
 * RequestIdCall directly.
 */
package com.ss.android.ugc.aweme.app.api;

import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.c_2;
import com.bytedance.retrofit2.e_2;
import com.bytedance.retrofit2.s;
import com.bytedance.retrofit2.x;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * The ListenableFuture adapters of TTGuavaCallAdapterFactory, with the request id of each response (its
 * X-Tt-Logid header) handed to a body that is a RequestIdSetter.
 */
public final class RequestIdSensitiveTTGuavaCallAdapterFactory extends c_2.a_2 {
    private final TTGuavaCallAdapterFactory delegate = new TTGuavaCallAdapterFactory();

    RequestIdSensitiveTTGuavaCallAdapterFactory() {
    }

    @Override
    public final c_2<?> a(Type type, Annotation[] annotations, s retrofit) {
        final c_2<?> adapter = delegate.a(type, annotations, retrofit);
        // The delegate's null is passed on, so types the delegate leaves alone are not wrapped
        // either.
        if (adapter == null) {
            return null;
        }
        return new c_2<Object>() {
            @Override
            public Type a() {
                return adapter.a();
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object a(b_2<Object> call) {
                // The cast is unchecked because the delegate's adapter has a wildcard type; the
                // wrapper keeps the call's element type, so the adapter sees the type it declared.
                return ((c_2<Object>) adapter).a(new RequestIdCall<>(call));
            }
        };
    }

    /**
     * A call whose responses have the request id set on their body.
     */
    static final class RequestIdCall<T> implements b_2<T> {
        static final String REQUEST_ID_HEADER = "X-Tt-Logid";

        private final b_2<T> call;

        RequestIdCall(b_2<T> call) {
            this.call = call;
        }

        @Override
        public x<T> a() throws Exception {
            return withRequestId(call.a());
        }

        @Override
        public void a(final e_2<T> callback) {
            call.a(new e_2<T>() {
                @Override
                public void a(x<T> response) {
                    // The id is set before the caller's callback runs, so the callback already
                    // finds it on the body; failures are forwarded untouched.
                    callback.a(withRequestId(response));
                }

                @Override
                public void a(Throwable t) {
                    callback.a(t);
                }
            });
        }

        @Override
        public void b() {
            call.b();
        }

        @Override
        public com.bytedance.retrofit2.b.c_2 g() {
            return call.g();
        }

        static <T> x<T> withRequestId(x<T> response) {
            // A null response and a body that is not a RequestIdSetter come back untouched; the
            // same response object is returned, so the change is made in place on its body.
            if (response != null && response.b instanceof RequestIdSetter) {
                ((RequestIdSetter) response.b).setRequestId(response.a.header(REQUEST_ID_HEADER));
            }
            return response;
        }
    }
}
