/*
 * Sends each request through one ParamsInterceptor it owns. That interceptor skips parameters
 * already present, so having both in one chain adds nothing twice.
 */
package com.ss.android.ugc.aweme.net.interceptor;

import com.bytedance.retrofit2.d.a_2;
import com.bytedance.retrofit2.x;

/**
 * The common API parameters for the TTNet client's requests, as ParamsInterceptor adds them.
 */
public final class ApiInterceptor implements a_2 {
  private final ParamsInterceptor params = new ParamsInterceptor();

  @Override
  public final x a(a_2.a_3 chain) {
    return params.a(chain);
  }
}
