/*
 * Times the rest of the chain for each request and writes one debug line under the NetLog tag.
 */
package com.ss.android.ugc.aweme.net.interceptor;

import com.bytedance.common.utility.Logger;
import com.bytedance.retrofit2.b.c_2;
import com.bytedance.retrofit2.d.a_2;
import com.bytedance.retrofit2.x;

/**
 * Logs each request with its status and duration.
 */
public final class NetLogInterceptor implements a_2 {

  @Override
  public final x a(a_2.a_3 chain) {
    c_2 request = chain.a();
    // Wall-clock time around everything after this interceptor, network included.
    long start = System.currentTimeMillis();
    // An exception from the chain propagates before the log line is written, so failed calls are
    // not logged.
    x response = chain.a(request);
    // A null response logs none in place of the status code.
    Logger.d("NetLog", request.a + " " + request.b + " -> "
        + (response == null ? "none" : String.valueOf(response.code())) + " in " + (System.currentTimeMillis() - start) + " ms");
    return response;
  }
}
