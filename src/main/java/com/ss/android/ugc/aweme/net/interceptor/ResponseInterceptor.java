/*
 * Passes the request on first, then reads the response body as UTF-8 text and hands it to
 * NetworkUtils.readServerTime before returning the same response.
 */
package com.ss.android.ugc.aweme.net.interceptor;

import com.bytedance.retrofit2.d.a_2;
import com.bytedance.retrofit2.e.g;
import com.bytedance.retrofit2.x;
import com.ss.android.common.util.NetworkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Hands the text of each successful response to NetworkUtils, which takes the server time from it.
 */
public final class ResponseInterceptor implements a_2 {

  @Override
  public final x a(a_2.a_3 chain) throws IOException {
    x response = chain.a(chain.a());
    g body = response == null ? null : response.a.body;
    // A null response or a missing body is returned as is, without reading.
    if (body != null && response.d()) {
      // The whole body is read into memory, and try-with-resources closes the stream. An
      // IOException while reading reaches the caller.
      try (InputStream in = body.f_()) {
        NetworkUtils.readServerTime(new String(in.readAllBytes(), StandardCharsets.UTF_8));
      }
    }
    return response;
  }
}
