/*
 * Turns a service method whose declared type resolves to Task into an adapter that starts the call
 * asynchronously and completes a TaskCompletionSource from the callback. The factory inspects the
 * declared type once, choosing between whole-response mode and body-only mode and the type
 * reported by the adapter's a(). The returned adapter wraps each call in RequestIdCall, so the
 * request id reaches the body before the task completes. The task is handed back without waiting
 * for the callback.
 */
package com.ss.android.ugc.aweme.app.api;

import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.c_2;
import com.bytedance.retrofit2.e_2;
import com.bytedance.retrofit2.s;
import com.bytedance.retrofit2.x;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import bolts.Task;
import bolts.TaskCompletionSource;

/**
 * Adapts service methods that return a bolts Task into tasks completed by the call's callback, with the request id
 * set on the body as in RequestIdSensitiveTTGuavaCallAdapterFactory. Task&lt;x&lt;Foo&gt;&gt; yields the whole
 * response, any other Task&lt;Foo&gt; the body, or fails with "HttpException" when the response is unsuccessful.
 */
public final class RequestIdSensitiveTTBoltsCallAdapterFactory extends c_2.a_2 {
    RequestIdSensitiveTTBoltsCallAdapterFactory() {
    }

    @Override
    public final c_2<?> a(Type type, Annotation[] annotations, s retrofit) {
        if (a(type) != Task.class) {
            return null;
        }
        // A raw Task gives no element type to parse into, so it is rejected when the adapter is
        // set up rather than on each call.
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalStateException("Task return type must be parameterized as Task<Foo> or Task<? extends Foo>");
        }
        Type innerType = a(0, (ParameterizedType) type);
        // Example: Task<x<Foo>> sets wholeResponse and reports Foo as the response type; Task<Foo>
        // reports Foo itself.
        final boolean wholeResponse = a(innerType) == x.class;
        if (wholeResponse && !(innerType instanceof ParameterizedType)) {
            throw new IllegalStateException("Response must be parameterized as Response<Foo> or Response<? extends Foo>");
        }
        final Type responseType = wholeResponse ? a(0, (ParameterizedType) innerType) : innerType;
        return new c_2<Object>() {
            @Override
            public Type a() {
                return responseType;
            }

            @Override
            public Object a(b_2<Object> call) {
                final TaskCompletionSource<Object> source = new TaskCompletionSource<>();
                new RequestIdSensitiveTTGuavaCallAdapterFactory.RequestIdCall<>(call).a(new e_2<Object>() {
                    @Override
                    public void a(x<Object> response) {
                        // In whole-response mode the task gets the response whatever response.d()
                        // says; only body mode tests d() and fails with a plain RuntimeException.
                        if (wholeResponse) {
                            source.setResult(response);
                        } else if (response.d()) {
                            source.setResult(response.b);
                        } else {
                            source.setError(new RuntimeException("HttpException"));
                        }
                    }

                    @Override
                    public void a(Throwable t) {
                        // TaskCompletionSource.setError takes an Exception, so an Error or other
                        // Throwable is wrapped in a RuntimeException that keeps it as the cause.
                        source.setError(t instanceof Exception ? (Exception) t : new RuntimeException(t));
                    }
                });
                return source.getTask();
            }
        };
    }
}
