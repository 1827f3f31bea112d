// Stand-in for the vendor TTNet monitor interceptor (obfuscated f.b_2): reports each call's duration and outcome to
// NetworkUtils' monitor hook.
package com.bytedance.ttnet.f;

import com.bytedance.retrofit2.d.a_2;
import com.bytedance.retrofit2.x;
import com.ss.android.common.util.NetworkUtils;

public final class b_2 implements a_2 {
    @Override
    public x a(a_2.a_3 chain) throws Exception {
        com.bytedance.retrofit2.b.c_2 request = chain.a();
        long sendTime = System.currentTimeMillis();
        try {
            x response = chain.a(request);
            String logId = response == null ? null : response.a.header("X-Tt-Logid");
            NetworkUtils.reportOk(System.currentTimeMillis() - sendTime, sendTime, request.b, logId);
            return response;
        } catch (Exception e) {
            NetworkUtils.reportError(System.currentTimeMillis() - sendTime, sendTime, request.b, null, e);
            throw e;
        }
    }
}
