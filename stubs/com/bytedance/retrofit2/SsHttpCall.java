// Stand-in for the vendor retrofit fork's HTTP call: runs the request through the interceptors, then the client's raw
// call, and converts a 2xx body to the declared type (any other status keeps the raw body as the error body).
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.b.RawResponse;
import com.bytedance.retrofit2.b.c_2;

import java.io.IOException;

final class SsHttpCall<T> implements b_2<T> {
    private final s retrofit;
    private final ServiceMethod method;
    private final Object[] args;
    private c_2 request;
    private boolean executed;
    private volatile boolean canceled;
    private volatile com.bytedance.retrofit2.b.e_2 rawCall;

    SsHttpCall(s retrofit, ServiceMethod method, Object[] args) {
        this.retrofit = retrofit;
        this.method = method;
        this.args = args;
    }

    @Override
    public synchronized c_2 g() {
        if (request == null) {
            try {
                request = method.toRequest(args);
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return request;
    }

    @Override
    @SuppressWarnings("unchecked")
    public x<T> a() throws Exception {
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already executed.");
            }
            executed = true;
        }
        return (x<T>) new Chain(0, g()).a(g());
    }

    @Override
    public void a(e_2<T> callback) {
        retrofit.executor.execute(() -> {
            x<T> response;
            try {
                response = a();
            } catch (Throwable t) {
                callback.a(t);
                return;
            }
            callback.a(response);
        });
    }

    @Override
    public void b() {
        canceled = true;
        com.bytedance.retrofit2.b.e_2 current = rawCall;
        if (current != null) {
            current.b();
        }
    }

    private x<Object> send(c_2 request) throws IOException {
        if (canceled) {
            throw new IOException("Canceled");
        }
        rawCall = retrofit.clientProvider.a().a(request);
        RawResponse raw = rawCall.a();
        if (raw.status < 200 || raw.status >= 300) {
            return new x<>(raw, null, raw.body);
        }
        return new x<>(raw, method.toBody(raw.body), null);
    }

    private final class Chain implements com.bytedance.retrofit2.d.a_2.a_3 {
        private final int index;
        private final c_2 request;

        Chain(int index, c_2 request) {
            this.index = index;
            this.request = request;
        }

        @Override
        public c_2 a() {
            return request;
        }

        @Override
        public x a(c_2 next) {
            try {
                if (index < retrofit.interceptors.size()) {
                    return retrofit.interceptors.get(index).a(new Chain(index + 1, next));
                }
                return send(next);
            } catch (Exception e) {
                throw SsHttpCall.<RuntimeException>sneaky(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E sneaky(Throwable t) throws E {
        throw (E) t;
    }
}
