/*
 * Passes each request down the chain and decides what happens when that call throws. An
 * ApiException propagates unchanged, and so does any failure of a request whose b string lacks
 * /aweme/v1/feed/. Other feed failures end with a null response, and security exceptions are
 * reported to ApmAgent first. The outer Throwable catch with sneakyThrow lets checked exceptions
 * escape a method that declares none.
 */
package com.ss.android.ugc.aweme.net.interceptor;

import com.bytedance.apm.ApmAgent;
import com.bytedance.retrofit2.b.c_2;
import com.bytedance.retrofit2.d.a_2;
import com.bytedance.retrofit2.x;
import com.ss.android.ugc.aweme.base.api.exceptions.server.ApiException;
import com.ss.android.ugc.rhea.d.d_2;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLException;

import org.json.JSONObject;

public final class RetryInterceptor implements a_2 {
  @Override
  public final x a(a_2.a_3 chain) {
    try {
      d_2.a(31250L, "com.ss.android.ugc.aweme.net.interceptor.RetryInterceptorCronet", "intercept", false);
      x resp = null;
      try {
        resp = chain.a(chain.a());
      } catch (Exception e) {
        d_2.c(31250L, "com.ss.android.ugc.aweme.net.interceptor.RetryInterceptorCronet", "intercept", false);
        if (e instanceof ApiException) {
          d_2.b(31250L, "com.ss.android.ugc.aweme.net.interceptor.RetryInterceptorCronet", "intercept", false);
          throw e;
        } else {
          c_2 request = chain.a();
          request.d();
          // Example: a feed request failing with an IOException skips the report below, leaves
          // resp null and returns null; the same failure on any other path is rethrown.
          if (!request.b.contains("/aweme/v1/feed/")) {
            d_2.b(31250L, "com.ss.android.ugc.aweme.net.interceptor.RetryInterceptorCronet", "intercept", false);
            throw e;
          }
          // Feed request failures are not rethrown; security failures are reported
          if (e instanceof SSLException || e instanceof GeneralSecurityException) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("aweme_v1_feed_exception", 1);
            ApmAgent.monitorEvent("aweme_v1_feed_exception", jsonObject, null, null);
          }
        }
      }
      d_2.b(31250L, "com.ss.android.ugc.aweme.net.interceptor.RetryInterceptorCronet", "intercept", false);
      return resp;
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  // Rethrows the throwable unchanged without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
