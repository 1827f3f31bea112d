package com.ss.android.ugc.aweme.app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.webkit.CookieManager;

import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.s;
import com.bytedance.retrofit2.x;
import com.bytedance.ttnet.interceptor.TTNetInterceptor;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonObject;
import com.ss.android.account.token.TokenInterceptor;
import com.ss.android.ugc.aweme.app.api.client.TTNetClientFactory;
import com.ss.android.ugc.aweme.base.api.BaseResponse;
import com.ss.android.ugc.aweme.base.api.exceptions.server.ApiServerException;
import com.ss.android.ugc.aweme.captcha.util.CaptchaHelper;
import com.ss.android.ugc.aweme.net.interceptor.FlavorInterceptor;
import com.ss.android.ugc.aweme.net.interceptor.HeaderInterceptor;
import com.ss.android.ugc.aweme.net.interceptor.ParamsInterceptor;
import com.ss.android.ugc.aweme.net.interceptor.RequestInterceptor;
import com.ss.android.ugc.aweme.net.interceptor.ResponseInterceptor;
import com.ss.android.ugc.aweme.net.interceptor.RetryInterceptor;
import com.ss.android.ugc.aweme.net.interceptor.StatusInterceptor;
import com.ss.android.ugc.aweme.server.ApiServer;
import com.ss.android.ugc.aweme.server.ServerAddress;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bolts.Task;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    interface SessionApi {
        @GET("/v1/user/")
        Task<x<UserResponse>> currentUser();

        @GET("/v1/user/")
        ListenableFuture<UserResponse> currentUserFuture();

        @com.bytedance.retrofit2.http.GET("/aweme/v1/feed/")
        b_2<String> feed();

        @com.bytedance.retrofit2.http.GET("/v1/check/in/")
        b_2<String> checkIn();
    }

    static class UserResponse extends BaseResponse implements RequestIdSetter {
        JsonObject user;
        String requestId;

        @Override
        public void setRequestId(String str) {
            requestId = str;
        }
    }

    @Before
    public void startServer() throws IOException {
        ApiServer.start();
        CookieManager.getInstance().removeAllCookies(null);
    }

    /** The service as RetrofitFactory builds it: TTRetrofitBuilder's interceptors, converter and adapters. */
    private static SessionApi service() {
        return new s.a_2().a("https://api.example")
                .a(com.bytedance.frameworks.baselib.network.http.f.a.a.a_2.a(GsonHolder.gson))
                .a(new RequestIdSensitiveTTGuavaCallAdapterFactory())
                .a(new RequestIdSensitiveTTBoltsCallAdapterFactory())
                .a(new TTNetInterceptor()).a(new RequestInterceptor()).a(new HeaderInterceptor())
                .a(new ParamsInterceptor()).a(new StatusInterceptor()).a(new FlavorInterceptor("lite"))
                .a(new TokenInterceptor()).a(new ResponseInterceptor())
                .a(new TTNetClientFactory()).a().a(SessionApi.class);
    }

    @Test
    public void serviceReachesTheServerThroughTheInterceptorsWithSessionAndRequestId() throws Exception {
        CookieManager.getInstance().setCookie("https://api.example", "sessionid=session-1001");
        Task<x<UserResponse>> task = service().currentUser();
        assertTrue(task.waitForCompletion(10, TimeUnit.SECONDS));
        x<UserResponse> response = task.getResult();
        assertEquals("Driver One", response.b.user.get("nickname").getAsString());
        assertNotNull(response.b.requestId);
        assertTrue(response.a.url.contains("aid=2955"));
        assertTrue(response.a.url.contains("app_type=lite"));
    }

    @Test
    public void statusCodeInTheBodyFailsTheCallWithTheServerError() throws Exception {
        ListenableFuture<UserResponse> future = service().currentUserFuture();
        try {
            future.get(10, TimeUnit.SECONDS);
            fail("a logged-out user query fails");
        } catch (ExecutionException e) {
            assertEquals(8, ((ApiServerException) e.getCause()).getErrorCode());
        }
    }

    @Test
    public void retryInterceptorSwallowsFailuresOfTheFeedPathOnly() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:" + closedPort);
        SessionApi api = new s.a_2().a("https://api.example").a(new RetryInterceptor())
                .a(new TTNetClientFactory()).a().a(SessionApi.class);
        assertNull(api.feed().a());
        try {
            api.checkIn().a();
            fail("a failure outside the feed path is rethrown");
        } catch (IOException expected) {
            // connection refused
        }
    }

    @Test
    public void captchaIsAskedForByCode2155Only() {
        assertTrue(CaptchaHelper.shouldDoCaptcha(new ApiServerException(2155)));
        assertFalse(CaptchaHelper.shouldDoCaptcha(new ApiServerException(8)));
        assertFalse(CaptchaHelper.shouldDoCaptcha(new IOException()));
    }
}
