/*
 * Builder contract for a network client: chain converter factories, then build an IRetrofit.
 */
package com.ss.android.ugc.aweme.app.api;

import com.ss.android.ugc.aweme.framework.services.IRetrofit;

public interface RetrofitBuilder {
    RetrofitBuilder addConverterFactory(com.bytedance.retrofit2.f.a_2 converterFactory);

    IRetrofit build();
}
