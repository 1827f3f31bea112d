/*
 * Adds a Cookie header taken from the WebView cookie store before the request goes on.
 */
package com.ss.android.ugc.aweme.net.interceptor;

import android.webkit.CookieManager;

import com.bytedance.retrofit2.b.c_2;
import com.bytedance.retrofit2.d.a_2;
import com.bytedance.retrofit2.x;

/**
 * Sends the cookies the WebView cookie store holds for the request's URL.
 */
public final class CookieInterceptor implements a_2 {

  @Override
  public final x a(a_2.a_3 chain) {
    c_2 request = chain.a();
    // The cookie store is asked again on every request, so cookies set since the last request are
    // picked up.
    String cookie = CookieManager.getInstance().getCookie(request.b);
    // A null or empty store result, or a Cookie header the request already has, leaves the request
    // unchanged, so an explicit header wins over the store.
    if (cookie != null && !cookie.isEmpty() && request.header("Cookie") == null) {
      request = request.withHeader("Cookie", cookie);
    }
    return chain.a(request);
  }
}
