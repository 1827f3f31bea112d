/*
 * Passes each request down the chain untouched. When a non-null response comes back with d()
 * false, it logs a warning with the status code and the request's b value. It then returns the
 * same response, so later handling sees exactly what the chain produced.
 */
package com.ss.android.ugc.aweme.net.interceptor;

import com.bytedance.common.utility.Logger;
import com.bytedance.retrofit2.b.c_2;
import com.bytedance.retrofit2.d.a_2;
import com.bytedance.retrofit2.x;

/**
 * Logs responses whose HTTP status is not 2xx; the response itself passes on unchanged.
 */
public final class StatusInterceptor implements a_2 {

  @Override
  public final x a(a_2.a_3 chain) {
    c_2 request = chain.a();
    x response = chain.a(request);
    if (response != null && !response.d()) {
      Logger.w("StatusInterceptor", "HTTP " + response.code() + " for " + request.b);
    }
    return response;
  }
}
