/*
 * Rewrites each parsable request URL to add six common query parameters. Each is added only if the
 * URL lacks it and its value is not null. Parameters already present keep their values, and a URL
 * that HttpUrl cannot parse passes unchanged.
 */
package com.ss.android.ugc.aweme.net.interceptor;

import android.os.Build;

import com.bytedance.retrofit2.b.c_2;
import com.bytedance.retrofit2.d.a_2;
import com.bytedance.retrofit2.x;

import okhttp3.HttpUrl;

/**
 * Adds the common query parameters (app id, app name, platform, OS and device) that the URL does not carry yet.
 */
public final class ParamsInterceptor implements a_2 {

  @Override
  public final x a(a_2.a_3 chain) {
    c_2 request = chain.a();
    HttpUrl url = HttpUrl.parse(request.b);
    if (url != null) {
      HttpUrl.Builder builder = url.newBuilder();
      // The aid value is fixed here. A URL already carrying aid=1 keeps aid=1 and gains only the
      // other five.
      add(url, builder, "aid", "2955");
      add(url, builder, "app_name", "aweme");
      add(url, builder, "device_platform", "android");
      add(url, builder, "os_api", String.valueOf(Build.VERSION.SDK_INT));
      add(url, builder, "os_version", Build.VERSION.RELEASE);
      add(url, builder, "device_type", Build.MODEL);
      // The URL is rebuilt even when nothing was added.
      request = request.withUrl(builder.build().toString());
    }
    return chain.a(request);
  }

  private static void add(HttpUrl url, HttpUrl.Builder builder, String name, String value) {
    // Build values can be null, and a null value is skipped rather than sent.
    if (url.queryParameter(name) == null && value != null) {
      builder.addQueryParameter(name, value);
    }
  }
}
