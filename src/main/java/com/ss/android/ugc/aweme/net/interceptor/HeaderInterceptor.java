/*
 * Gives requests that have no User-Agent the app's own one.
 */
package com.ss.android.ugc.aweme.net.interceptor;

import android.os.Build;

import com.bytedance.retrofit2.b.c_2;
import com.bytedance.retrofit2.d.a_2;
import com.bytedance.retrofit2.x;

/**
 * Gives each request the app's User-Agent unless it already has one.
 */
public final class HeaderInterceptor implements a_2 {
  /**
   * Built once at class load from the device values; for example, release 9 and model X give aweme
   * (Linux; Android 9; X).
   */
  static final String USER_AGENT = "aweme (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";

  @Override
  public final x a(a_2.a_3 chain) {
    c_2 request = chain.a();
    // A User-Agent set earlier in the chain or by the caller is kept.
    if (request.header("User-Agent") == null) {
      request = request.withHeader("User-Agent", USER_AGENT);
    }
    return chain.a(request);
  }
}
