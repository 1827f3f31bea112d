// Stand-in for the vendor TTNet interceptor: adds the TTNetDepend's common parameters to the query when a depend is set.
package com.bytedance.ttnet.interceptor;

import com.bytedance.retrofit2.d.a_2;
import com.bytedance.retrofit2.x;
import com.bytedance.ttnet.TTNetDepend;
import com.bytedance.ttnet.TTNetInit;

import java.util.Map;

import okhttp3.HttpUrl;

public final class TTNetInterceptor implements a_2 {
    @Override
    public x a(a_2.a_3 chain) {
        com.bytedance.retrofit2.b.c_2 request = chain.a();
        TTNetDepend depend = TTNetInit.getTTNetDepend();
        Map<String, String> params = depend == null ? null : depend.getCommonParams();
        HttpUrl url = HttpUrl.parse(request.b);
        if (params != null && !params.isEmpty() && url != null) {
            HttpUrl.Builder builder = url.newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (url.queryParameter(param.getKey()) == null && param.getValue() != null) {
                    builder.addQueryParameter(param.getKey(), param.getValue());
                }
            }
            request = request.withUrl(builder.build().toString());
        }
        return chain.a(request);
    }
}
