/*
 * Implements IRetrofit by holding one object built by RetrofitFactory, either from a host string
 * or from a builder. Each create call hands the service class to that object's a method and casts
 * what comes back to the requested type.
 */
package com.ss.android.ugc.aweme.services;

import com.bytedance.retrofit2.s;
import com.ss.android.ugc.aweme.app.api.RetrofitFactory;
import com.ss.android.ugc.aweme.app.api.TTRetrofitBuilder;
import com.ss.android.ugc.aweme.framework.services.IRetrofit;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public final class TTRetrofit implements IRetrofit {
    /**
     * Assigned once by whichever constructor runs, so every create call on this instance goes
     * through the same object.
     */
    final s retrofit;

    public TTRetrofit(String host) {
        MethodTracer.enter(30684L, "com.ss.android.ugc.aweme.services.TTRetrofit", "<init>", false);
        this.retrofit = RetrofitFactory.createCompatibleRetrofit(host);
        MethodTracer.exit(30684L, "com.ss.android.ugc.aweme.services.TTRetrofit", "<init>", false);
    }

    public TTRetrofit(TTRetrofitBuilder builder) {
        MethodTracer.enter(30704L, "com.ss.android.ugc.aweme.services.TTRetrofit", "<init>", false);
        this.retrofit = RetrofitFactory.createRetrofit(builder);
        MethodTracer.exit(30704L, "com.ss.android.ugc.aweme.services.TTRetrofit", "<init>", false);
    }

    @Override
    public final <T> T create(Class<T> service) {
        MethodTracer.enter(30720L, "com.ss.android.ugc.aweme.services.TTRetrofit", "create", false);
        Object instance = this.retrofit.a(service);
        MethodTracer.exit(30720L, "com.ss.android.ugc.aweme.services.TTRetrofit", "create", false);
        // Generic erasure makes this cast unchecked, so an object of the wrong type fails with
        // ClassCastException only where the caller uses it.
        return (T) instance;
    }
}
