/*
 * Appends the flavor given at construction as app_type to each request URL that lacks it.
 */
package com.ss.android.ugc.aweme.net.interceptor;

import com.bytedance.retrofit2.b.c_2;
import com.bytedance.retrofit2.d.a_2;
import com.bytedance.retrofit2.x;

import okhttp3.HttpUrl;

/**
 * Tells the server which app flavor asks: the app_type query parameter.
 */
public final class FlavorInterceptor implements a_2 {
  private final String flavor;

  public FlavorInterceptor(String flavor) {
    this.flavor = flavor;
  }

  @Override
  public final x a(a_2.a_3 chain) {
    c_2 request = chain.a();
    HttpUrl url = HttpUrl.parse(request.b);
    // A URL that HttpUrl cannot parse, or one that already carries app_type, passes unchanged.
    // Otherwise a URL ending in ?count=6 ends in ?count=6&app_type= followed by the flavor.
    if (url != null && url.queryParameter("app_type") == null) {
      request = request.withUrl(url.newBuilder().addQueryParameter("app_type", flavor).build().toString());
    }
    return chain.a(request);
  }
}
