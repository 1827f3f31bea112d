/*
 * Builds the HTTP client only after NetInitializer.waitingForNetInitialize returns. createClient
 * sets config fields c, d and e to 60000 each, registers a fixed interceptor chain on a
 * ClientBuilder and hands that builder to com.ss.android.ugc.iesdownload.a_2.a(). It then returns
 * a new CronetHttpClient or the builder itself, depending on a settings flag. getClient returns
 * the inherited client field when it is set and otherwise calls createClient.
 */
package com.ss.android.ugc.aweme.net.cronet;

import com.ss.android.common.http.b_2;
import com.ss.android.ugc.aweme.net.BaseHttpClientAdapter;
import com.ss.android.ugc.aweme.net.interceptor.ApiInterceptor;
import com.ss.android.ugc.aweme.net.interceptor.FlavorInterceptor;
import com.ss.android.ugc.aweme.net.interceptor.NetLogInterceptor;
import com.ss.android.ugc.aweme.net.interceptor.RequestInterceptor;
import com.ss.android.ugc.aweme.net.interceptor.ResponseInterceptor;
import com.ss.android.ugc.aweme.net.interceptor.RetryInterceptor;
import com.ss.android.ugc.aweme.setting.SettingsCenter;
import com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK;
import com.ss.android.ugc.rhea.d.d_2;

public class IESHttpClientAdapter extends BaseHttpClientAdapter {
  private static final String SHARE_COOKIE_KEY = "SHARE_COOKIE_KEY";

  public static final String CLIENT_CRONET = "CronetClient";
  public static final String CLIENT_TT_OK3 = "TTOkhttp3Client";

  /**
   * True only on API level 18 (JELLY_BEAN_MR2); every other SDK level gives false.
   */
  public static boolean isForceUseOkHttp() {
    return android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.JELLY_BEAN_MR2;
  }

  /**
   * Synchronized so that concurrent calls build and publish their builders one at a time instead
   * of interleaving the a_2 assignment below.
   */
  @Override
  public synchronized b_2 createClient() {
    d_2.a(31316L, "com.ss.android.ugc.aweme.net.cronet.IESHttpClientAdapter", "createClient", false);
    NetInitializer.waitingForNetInitialize();
    ClientBuilder clientBuilder = new ClientBuilder();
    d_2.a(1352L, "com.bytedance.ies.net.cronet.IESCronetClient", "setConnectTimeOut", false);
    // A new builder's config can be null, so it is created on demand; the same check is repeated
    // before each of the three assignments so any one of them still works if the others are moved
    // or removed.
    if (clientBuilder.config == null) {
      clientBuilder.config = new com.bytedance.ttnet.d.d_2();
    }
    clientBuilder.config.c = 60000L;
    d_2.b(1352L, "com.bytedance.ies.net.cronet.IESCronetClient", "setConnectTimeOut", false);
    d_2.a(1354L, "com.bytedance.ies.net.cronet.IESCronetClient", "setReadTimeOut", false);
    if (clientBuilder.config == null) {
      clientBuilder.config = new com.bytedance.ttnet.d.d_2();
    }
    clientBuilder.config.d = 60000L;
    d_2.b(1354L, "com.bytedance.ies.net.cronet.IESCronetClient", "setReadTimeOut", false);
    d_2.a(1358L, "com.bytedance.ies.net.cronet.IESCronetClient", "setWriteTimeOut", false);
    if (clientBuilder.config == null) {
      clientBuilder.config = new com.bytedance.ttnet.d.d_2();
    }
    clientBuilder.config.e = 60000L;
    d_2.b(1358L, "com.bytedance.ies.net.cronet.IESCronetClient", "setWriteTimeOut", false);
    // Interceptors are registered in exactly this order, with RetryInterceptor after the logging
    // and request interceptors and before the response, API, flavor and token ones.
    clientBuilder.addInterceptor(new NetLogInterceptor());
    clientBuilder.addInterceptor(new RequestInterceptor());
    clientBuilder.addInterceptor(new RetryInterceptor());
    clientBuilder.addInterceptor(new com.bytedance.ttnet.f.b_2());
    clientBuilder.addInterceptor(new ResponseInterceptor());
    clientBuilder.addInterceptor(new ApiInterceptor());
    clientBuilder.addInterceptor(new FlavorInterceptor("lite"));
    clientBuilder.addInterceptor(new com.ss.android.account.token.TokenInterceptor());

    // The builder is stored here even when the flag below makes this method return a
    // CronetHttpClient, so the stored builder carries this interceptor chain either way.
    com.ss.android.ugc.iesdownload.a_2.a().a = clientBuilder;
    // When isNetworkClientSwitch is true, callers get a CronetHttpClient constructed without the
    // builder set up above; otherwise the configured builder is returned.
    if (SettingsCenter.obtain(AwemeSettingsIncSDK.class).isNetworkClientSwitch()) {
      b_2 result = new CronetHttpClient();
      d_2.b(31316L, "com.ss.android.ugc.aweme.net.cronet.IESHttpClientAdapter", "createClient", false);
      return result;
    }
    d_2.b(31316L, "com.ss.android.ugc.aweme.net.cronet.IESHttpClientAdapter", "createClient", false);
    return clientBuilder;
  }

  /**
   * getClient never assigns client itself, so while the inherited field stays null, each call runs
   * createClient again and waits on initialization again.
   */
  public b_2 getClient() {
    d_2.a(31325L, "com.ss.android.ugc.aweme.net.cronet.IESHttpClientAdapter", "getClient", false);
    if (client != null) {
      b_2 result = client;
      d_2.b(31325L, "com.ss.android.ugc.aweme.net.cronet.IESHttpClientAdapter", "getClient", false);
      return result;
    }
    b_2 result = createClient();
    d_2.b(31325L, "com.ss.android.ugc.aweme.net.cronet.IESHttpClientAdapter", "getClient", false);
    return result;
  }
}
