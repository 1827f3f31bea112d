/*
 * Collects the settings for one network client and turns them into a TTRetrofit. The constructor
 * fixes the interceptor list and the three call adapter factories. Converter factories start null
 * and are filled from RetrofitFactory.allCommonConvertFactories on the first addConverterFactory
 * or build call, and build passes the builder itself to TTRetrofit. equals and hashCode look only
 * at baseUrl and the three flags, so builders with equal URLs and flags compare equal whatever
 * their lists hold.
 */
package com.ss.android.ugc.aweme.app.api;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.ttnet.interceptor.TTNetInterceptor;
import com.google.gson.Gson;
import com.ss.android.account.token.TokenInterceptor;
import com.ss.android.ugc.aweme.framework.services.IRetrofit;
import com.ss.android.ugc.aweme.net.interceptor.FlavorInterceptor;
import com.ss.android.ugc.aweme.net.interceptor.HeaderInterceptor;
import com.ss.android.ugc.aweme.net.interceptor.ParamsInterceptor;
import com.ss.android.ugc.aweme.net.interceptor.RequestInterceptor;
import com.ss.android.ugc.aweme.net.interceptor.ResponseInterceptor;
import com.ss.android.ugc.aweme.net.interceptor.StatusInterceptor;
import com.ss.android.ugc.aweme.services.TTRetrofit;
import com.ss.android.ugc.rhea.trace.Method;

import java.util.ArrayList;
import java.util.List;

public final class TTRetrofitBuilder implements RetrofitBuilder {
    String baseUrl;
    boolean sslEnabled;
    boolean cookieEnabled;
    boolean debugEnabled;
    List<com.bytedance.retrofit2.d.a_2> interceptors;
    List<com.bytedance.retrofit2.f.a_2> converterFactories;
    Gson gson;
    /**
     * Filled by the constructor and not reassigned elsewhere in this class.
     */
    List<com.bytedance.retrofit2.c_2.a_2> callAdapterFactories;


    public TTRetrofitBuilder(String baseUrl) {
        Method.in(6954L, "com.ss.android.ugc.aweme.app.api.Builder", "<init>", false);
        // Cookies and debug default to on; sslEnabled keeps Java's default of false.
        this.cookieEnabled = true;
        this.debugEnabled = true;
        Method.in(7553L, "com.ss.android.ugc.aweme.app.api.TTRetrofitFactory", "allCommonInterceptors", false);
        // Interceptors are added in a fixed order, TTNetInterceptor first and ResponseInterceptor
        // last, and the list keeps that order.
        List<com.bytedance.retrofit2.d.a_2> interceptorList = new ArrayList<>();
        interceptorList.add(new TTNetInterceptor());
        interceptorList.add(new RequestInterceptor());
        interceptorList.add(new HeaderInterceptor());
        interceptorList.add(new ParamsInterceptor());
        interceptorList.add(new StatusInterceptor());
        interceptorList.add(new FlavorInterceptor("lite"));
        interceptorList.add(new TokenInterceptor());
        interceptorList.add(new ResponseInterceptor());
        if (!CollectionUtils.isEmpty((List<com.bytedance.retrofit2.d.a_2>) null)) {
            interceptorList.addAll(null);
        }
        Method.out(7553L, "com.ss.android.ugc.aweme.app.api.TTRetrofitFactory", "allCommonInterceptors", false);
        this.interceptors = interceptorList;
        // null here marks converter factories as not yet filled; addConverterFactory and build
        // both test for it.
        this.converterFactories = null;
        Method.in(7557L, "com.ss.android.ugc.aweme.app.api.TTRetrofitFactory", "allCommonCallAdapters", false);
        // Adapter factories are listed in the order ForceLogout, Guava, Bolts, each created fresh
        // for every builder.
        List<com.bytedance.retrofit2.c_2.a_2> adapterFactoryList = new ArrayList<>();
        Method.in(7010L, "com.ss.android.ugc.aweme.app.api.ForceLogoutTTCallAdapterFactory", "create", false);
        ForceLogoutTTCallAdapterFactory forceLogoutFactory = new ForceLogoutTTCallAdapterFactory();
        Method.out(7010L, "com.ss.android.ugc.aweme.app.api.ForceLogoutTTCallAdapterFactory", "create", false);
        adapterFactoryList.add(forceLogoutFactory);
        Method.in(7228L, "com.ss.android.ugc.aweme.app.api.RequestIdSensitiveTTGuavaCallAdapterFactory", "create", false);
        RequestIdSensitiveTTGuavaCallAdapterFactory guavaFactory = new RequestIdSensitiveTTGuavaCallAdapterFactory();
        Method.out(7228L, "com.ss.android.ugc.aweme.app.api.RequestIdSensitiveTTGuavaCallAdapterFactory", "create", false);
        adapterFactoryList.add(guavaFactory);
        Method.in(7159L, "com.ss.android.ugc.aweme.app.api.RequestIdSensitiveTTBoltsCallAdapterFactory", "create", false);
        RequestIdSensitiveTTBoltsCallAdapterFactory boltsFactory = new RequestIdSensitiveTTBoltsCallAdapterFactory();
        Method.out(7159L, "com.ss.android.ugc.aweme.app.api.RequestIdSensitiveTTBoltsCallAdapterFactory", "create", false);
        adapterFactoryList.add(boltsFactory);
        Method.out(7557L, "com.ss.android.ugc.aweme.app.api.TTRetrofitFactory", "allCommonCallAdapters", false);
        this.callAdapterFactories = adapterFactoryList;
        // equals and hashCode call methods on baseUrl, so it must be non-null for them.
        this.baseUrl = baseUrl;
        Method.out(6954L, "com.ss.android.ugc.aweme.app.api.Builder", "<init>", false);
    }

    @Override
    public final RetrofitBuilder addConverterFactory(com.bytedance.retrofit2.f.a_2 converterFactory) {
        Method.in(6961L, "com.ss.android.ugc.aweme.app.api.Builder", "addConverterFactory", false);
        if (converterFactories == null) {
            // Fills in the common factories before inserting, so the new one joins them instead of
            // replacing them; the returned list must accept add.
            converterFactories = RetrofitFactory.allCommonConvertFactories(gson);
        }
        // Index 0 puts each added factory ahead of earlier ones and the common ones: adding A then
        // B gives [B, A, common...].
        converterFactories.add(0, converterFactory);
        Method.out(6961L, "com.ss.android.ugc.aweme.app.api.Builder", "addConverterFactory", false);
        return this;
    }

    @Override
    public final IRetrofit build() {
        Method.in(6964L, "com.ss.android.ugc.aweme.app.api.Builder", "build", false);
        // With no addConverterFactory call the client gets only the common factories; a second
        // build reuses the lists already filled.
        if (converterFactories == null) {
            converterFactories = RetrofitFactory.allCommonConvertFactories(gson);
        }
        TTRetrofit retrofit = new TTRetrofit(this);
        Method.out(6964L, "com.ss.android.ugc.aweme.app.api.Builder", "build", false);
        return retrofit;
    }

    @Override
    public final boolean equals(Object o) {
        Method.in(6972L, "com.ss.android.ugc.aweme.app.api.Builder", "equals", false);
        boolean equal;
        // Checks identity, then requires the same class, then compares the three flags before the
        // URL; interceptors, converters, adapters and gson are not compared.
        if (this == o) {
            equal = true;
            Method.out(6972L, "com.ss.android.ugc.aweme.app.api.Builder", "equals", false);
            return equal;
        } else if (o == null || getClass() != o.getClass()) {
            equal = false;
            Method.out(6972L, "com.ss.android.ugc.aweme.app.api.Builder", "equals", false);
            return equal;
        } else {
            TTRetrofitBuilder builder = (TTRetrofitBuilder) o;
            if (this.sslEnabled != builder.sslEnabled) {
                Method.out(6972L, "com.ss.android.ugc.aweme.app.api.Builder", "equals", false);
                return false;
            } else if (this.cookieEnabled != builder.cookieEnabled) {
                Method.out(6972L, "com.ss.android.ugc.aweme.app.api.Builder", "equals", false);
                return false;
            } else if (this.debugEnabled != builder.debugEnabled) {
                Method.out(6972L, "com.ss.android.ugc.aweme.app.api.Builder", "equals", false);
                return false;
            } else {
                boolean equal2 = this.baseUrl.equals(builder.baseUrl);
                Method.out(6972L, "com.ss.android.ugc.aweme.app.api.Builder", "equals", false);
                return equal2;
            }
        }
    }

    @Override
    public final int hashCode() {
        Method.in(6975L, "com.ss.android.ugc.aweme.app.api.Builder", "hashCode", false);
        // 31-multiplier hash over baseUrl, sslEnabled, cookieEnabled and debugEnabled, each flag
        // counting as 1 or 0, with int overflow wrapping; for baseUrl hash h, ssl off, cookie and
        // debug on: ((31h + 0)*31 + 1)*31 + 1 = 29791h + 32.
        int result = (!this.sslEnabled ? 0 : 1) + (this.baseUrl.hashCode() * 31);
        int result2 = result * 31;
        // result is reused to hold each flag's 0 or 1 before it is folded into result2.
        if (this.cookieEnabled) {
            result = 1;
        } else {
            result = 0;
        }
        result2 = (result2 + result) * 31;
        if (this.debugEnabled) {
            result = 1;
        } else {
            result = 0;
        }
        result = result2 + result;
        Method.out(6975L, "com.ss.android.ugc.aweme.app.api.Builder", "hashCode", false);
        return result;
    }
}
