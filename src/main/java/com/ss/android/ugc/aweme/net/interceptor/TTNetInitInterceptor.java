/*
 * Holds each request until NetInitializer.waitingForNetInitialize returns, then forwards the
 * request unchanged to the rest of the chain and returns its response as is.
 */
package com.ss.android.ugc.aweme.net.interceptor;

import com.bytedance.retrofit2.d.a_2;
import com.bytedance.retrofit2.x;
import com.ss.android.ugc.aweme.net.cronet.NetInitializer;
import com.ss.android.ugc.rhea.d.d_2;

public final class TTNetInitInterceptor implements a_2 {

  @Override
  public final x a(a_2.a_3 chain) {
    d_2.a(31174L, "com.ss.android.ugc.aweme.net.interceptor.TTNetInitInterceptor", "intercept", false);
    NetInitializer.waitingForNetInitialize();
    x resp = chain.a(chain.a());
    d_2.b(31174L, "com.ss.android.ugc.aweme.net.interceptor.TTNetInitInterceptor", "intercept", false);
    return resp;
  }
}
