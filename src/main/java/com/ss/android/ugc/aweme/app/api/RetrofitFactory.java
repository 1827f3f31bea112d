/*
 * Builds the network library's Retrofit instances (type s) from the settings stored in a
 * TTRetrofitBuilder, and turns failures from asynchronous calls back into runtime exceptions.
 * createCompatibleRetrofit gets a builder from createBuilder, adds the Gson-backed converters from
 * allCommonConvertFactories, and passes the builder to createRetrofit. createRetrofit copies
 * converters, call adapters, base URL, interceptors and the client choice onto a fresh s.a_2 and
 * builds it. Each public method pairs a d_2.a call with a d_2.b call that uses the same id, and
 * early returns also make the d_2.b call.
 */
package com.ss.android.ugc.aweme.app.api;

import com.bytedance.retrofit2.s;
import com.google.gson.Gson;
import com.ss.android.ugc.aweme.app.api.client.OkClientFactory;
import com.ss.android.ugc.aweme.app.api.client.TTNetClientFactory;
import com.ss.android.ugc.aweme.base.api.exceptions.parse.JsonParseException;
import com.ss.android.ugc.aweme.base.api.exceptions.server.ApiServerException;
import com.ss.android.ugc.aweme.base.utils.ListUtils;
import com.ss.android.ugc.aweme.net.interceptor.CookieInterceptor;
import com.ss.android.ugc.aweme.net.interceptor.TTNetInitInterceptor;
import com.ss.android.ugc.rhea.d.d_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * <p> 创建Retrofit的一些帮助类 </p>
 */
public final class RetrofitFactory {
    /**
     * Shared Gson from GsonHolder, used for the converters added by createCompatibleRetrofit.
     */
    private static final Gson gson = GsonHolder.gson;

    /**
     * 创建一个RetrofitBuiler
     *
     * @return 新建的RetrofitBuiler
     */
    public static RetrofitBuilder createBuilder(String baseUrl) {
        d_2.a(7499L, "com.ss.android.ugc.aweme.app.api.TTRetrofitFactory", "createBuilder", false);
        // The concrete type matters, because createCompatibleRetrofit casts the returned builder
        // back to TTRetrofitBuilder.
        TTRetrofitBuilder tTRetrofitBuilder = new TTRetrofitBuilder(baseUrl);
        d_2.b(7499L, "com.ss.android.ugc.aweme.app.api.TTRetrofitFactory", "createBuilder", false);
        return tTRetrofitBuilder;
    }

    /**
     * 创建一个常用的Retrofit
     *
     * @param baseUrl , 服务地址
     * @return 创建成功的Retrofit实例
     */
    @Deprecated
    public static s createCompatibleRetrofit(String baseUrl) {
        d_2.a(7509L, "com.ss.android.ugc.aweme.app.api.TTRetrofitFactory", "createCompatibleRetrofit", false);
        // 创建必须支持的数据转化器
        List<com.bytedance.retrofit2.f.a_2> converterFactories = allCommonConvertFactories(gson);

        // Converters are added in list order, and allCommonConvertFactories supplies a single Gson
        // converter.
        RetrofitBuilder builder = createBuilder(baseUrl);
        //使用默认的数据转化器
        for (com.bytedance.retrofit2.f.a_2 item : converterFactories) {
            builder.addConverterFactory(item);
        }

        // The cast holds because createBuilder always returns a TTRetrofitBuilder.
        s ret = createRetrofit((TTRetrofitBuilder)builder);
        d_2.b(7509L, "com.ss.android.ugc.aweme.app.api.TTRetrofitFactory", "createCompatibleRetrofit", false);
        return ret;
    }

    /**
     * 使用自定义的Builder来重新新建一个Retrofit
     *
     * @param ttBuilder , 新建配置的Builder对象
     * @return 新建成功的Retrofit实例
     */
    public static s createRetrofit(TTRetrofitBuilder ttBuilder) {
        d_2.a(7530L, "com.ss.android.ugc.aweme.app.api.TTRetrofitFactory", "createRetrofit", false);
        TTRetrofitBuilder retrofitGlobalStore = ttBuilder;

        // A null builder yields null instead of an exception, and the paired d_2.b call still runs
        // before returning.
        if (retrofitGlobalStore == null) {
            d_2.b(7530L, "com.ss.android.ugc.aweme.app.api.TTRetrofitFactory", "createRetrofit", false);
            return null;
        }

        // Retrofit
        s.a_2 retrofitBuilder = new s.a_2();

        List<com.bytedance.retrofit2.f.a_2> converterFactories = retrofitGlobalStore.converterFactories;
        // Converters and then call adapters are copied in the builder's list order, and an empty
        // list adds nothing.
        if (!ListUtils.isEmpty(converterFactories)) {
            for (com.bytedance.retrofit2.f.a_2 item : converterFactories) {
                retrofitBuilder.a(item);
            }
        }

        if (!ListUtils.isEmpty(retrofitGlobalStore.callAdapterFactories)) {
            for (com.bytedance.retrofit2.c_2.a_2 caf : retrofitGlobalStore.callAdapterFactories) {
                retrofitBuilder.a(caf);
            }
        }

        retrofitBuilder.a(new com.bytedance.frameworks.baselib.network.http.f.c_2());
        // baseurl
        retrofitBuilder.a(retrofitGlobalStore.baseUrl);
        List<com.bytedance.retrofit2.d.a_2> interceptors = new ArrayList<>();
        // The builder's own interceptors are used only when debugEnabled is set and the list is
        // non-empty, and CookieInterceptor instances are then dropped unless cookieEnabled.
        // Otherwise two fixed interceptors are used, so with debugEnabled false and three custom
        // interceptors, only the two defaults are installed.
        if (retrofitGlobalStore.debugEnabled && !ListUtils.isEmpty(retrofitGlobalStore.interceptors)) {
            for (com.bytedance.retrofit2.d.a_2 interceptor : retrofitGlobalStore.interceptors) {
                if (interceptor instanceof CookieInterceptor && !retrofitGlobalStore.cookieEnabled) {
                } else {
                    interceptors.add(interceptor);
                }
            }
        } else {
            interceptors.add(new com.bytedance.ttnet.f.b_2());
            interceptors.add(new TTNetInitInterceptor());

        }
        // The list can be empty here if every listed interceptor was a CookieInterceptor and
        // cookies are disabled.
        if (!interceptors.isEmpty()) {
            for (com.bytedance.retrofit2.d.a_2 interceptor : interceptors) {
                retrofitBuilder.a(interceptor);
            }
        }

        // client
        if (retrofitGlobalStore.sslEnabled) {
            // 使用okhttp客户端
            retrofitBuilder.a(new OkClientFactory());
        } else {
            // 使用ttnet客户端
            retrofitBuilder.a(new TTNetClientFactory());
        }
        // The client factory chosen above depends only on sslEnabled: OkClientFactory when it is
        // true, TTNetClientFactory otherwise.
        s result = retrofitBuilder.a();

        d_2.b(7530L, "com.ss.android.ugc.aweme.app.api.TTRetrofitFactory", "createRetrofit", false);
        return result;
    }

    /**
     * 通过ExecutionException 来恢复一个兼容过的一个异常。
     *
     * @return 转化过的异常类
     */
    public static RuntimeException getCompatibleException(ExecutionException exception) {
        d_2.a(7540L, "com.ss.android.ugc.aweme.app.api.TTRetrofitFactory", "getCompatibleException", false);
        // An ApiServerException cause is returned unchanged, and a Gson JsonParseException cause is wrapped in
        // JsonParseException. Any other cause is rethrown as is, without wrapping, so in that case
        // this method never returns normally.
        Throwable e = exception.getCause();
        if (e instanceof ApiServerException) {
            ApiServerException r = (ApiServerException)e;
            d_2.b(7540L, "com.ss.android.ugc.aweme.app.api.TTRetrofitFactory", "getCompatibleException", false);
            return r;
        }
        if (e instanceof com.google.gson.JsonParseException) {
            // 序列化问题
            JsonParseException r = new JsonParseException(e);
            d_2.b(7540L, "com.ss.android.ugc.aweme.app.api.TTRetrofitFactory", "getCompatibleException", false);
            return r;
        }
        // 其他异常原样抛出
        Exception cause = (Exception)e;
        d_2.b(7540L, "com.ss.android.ugc.aweme.app.api.TTRetrofitFactory", "getCompatibleException", false);
        // sneakyThrow always throws, and the throw keyword lets this method end without a return
        // statement.
        throw sneakyThrow(cause);
    }

    /**
     * Returns a new list holding one converter built from the given Gson, or from GsonHolder's
     * instance when the argument is null.
     */
    public static List<com.bytedance.retrofit2.f.a_2> allCommonConvertFactories(Gson gson) {
        d_2.a(7559L, "com.ss.android.ugc.aweme.app.api.TTRetrofitFactory", "allCommonConvertFactories", false);
        List<com.bytedance.retrofit2.f.a_2> tmp = new ArrayList<>();
        tmp.add(com.bytedance.frameworks.baselib.network.http.f.a.a.a_2.a(gson != null ? gson : GsonHolder.gson));
        d_2.b(7559L, "com.ss.android.ugc.aweme.app.api.TTRetrofitFactory", "allCommonConvertFactories", false);
        return tmp;
    }

    // 不声明受检异常而直接抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast to T does nothing at run time, so a checked exception
        // reaches callers unchanged without any throws clause.
        throw (T) thrown;
    }
}
