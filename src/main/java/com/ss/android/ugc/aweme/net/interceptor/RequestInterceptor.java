/*
 * Sets _rticket on every parsable request URL to the current time in milliseconds; a URL that
 * HttpUrl cannot parse passes unchanged.
 */
package com.ss.android.ugc.aweme.net.interceptor;

import com.bytedance.retrofit2.b.c_2;
import com.bytedance.retrofit2.d.a_2;
import com.bytedance.retrofit2.x;

import okhttp3.HttpUrl;

/**
 * Stamps each request with its ticket, the _rticket query parameter (the send time in ms).
 */
public final class RequestInterceptor implements a_2 {

  @Override
  public final x a(a_2.a_3 chain) {
    c_2 request = chain.a();
    HttpUrl url = HttpUrl.parse(request.b);
    if (url != null) {
      // setQueryParameter replaces any earlier _rticket, so the value is the moment this
      // interceptor ran, and a request that passes through again gets a new one.
      request = request.withUrl(url.newBuilder()
          .setQueryParameter("_rticket", String.valueOf(System.currentTimeMillis())).build().toString());
    }
    return chain.a(request);
  }
}
