/*
 * Exercises the app's HTTP layers against the local ApiServer. It covers the service that
 * RetrofitFactory builds, with its interceptors adding the session, request id and query
 * parameters; status codes inside a JSON body that turn into ApiServerException; the forced logout
 * on code 8; RetryInterceptor; the Api JSON helper; and how ExceptionUtils presents errors.
 * Requests to the app's hosts go to the address in ServerAddress.PROPERTY, which two tests change
 * and ApiServer.start puts back. setUp saves and tearDown restores the process-wide state the
 * tests touch: the background flag, the monitored activities, cookies and the signed-in user.
 */
package com.ss.android.ugc.aweme.app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.webkit.CookieManager;

import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.s;
import com.bytedance.retrofit2.x;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonObject;
import com.ss.android.network.http.model.NameValuePair;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.app.CarplayActivityLifeCycle;
import com.ss.android.ugc.aweme.app.api.client.TTNetClientFactory;
import com.ss.android.ugc.aweme.app.api.exceptions.ExceptionUtils;
import com.ss.android.ugc.aweme.base.api.BaseResponse;
import com.ss.android.ugc.aweme.base.api.exceptions.server.ApiServerException;
import com.ss.android.ugc.aweme.captcha.util.CaptchaHelper;
import com.ss.android.ugc.aweme.framework.core.ActivityMonitor;
import com.ss.android.ugc.aweme.net.interceptor.RetryInterceptor;
import com.ss.android.ugc.aweme.profile.api.UserManager;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.aweme.server.ApiServer;
import com.ss.android.ugc.aweme.server.ServerAddress;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import bolts.Task;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    /**
     * The user path is declared with two result types, so both adapters are exercised; the feed
     * and check-in paths differ so RetryInterceptor can be seen treating them apart.
     */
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

    /**
     * RequestIdSetter lets the network layer pass in the request id through setRequestId; the
     * first test checks that it was set.
     */
    static class UserResponse extends BaseResponse implements RequestIdSetter {
        JsonObject user;
        String requestId;

        @Override
        public void setRequestId(String str) {
            requestId = str;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * These three are process-wide; they are saved before each test and restored after it.
     */
    private boolean wasBackground;
    private Activity wasTop;
    private Activity wasCurrent;

    @Before
    public void startServer() throws IOException {
        ApiServer.start();
        // Every test starts with no session cookie; the status test relies on this to get code 8.
        CookieManager.getInstance().removeAllCookies(null);
        wasBackground = CarplayActivityLifeCycle.isBackground;
        wasTop = ActivityMonitor.getInstance().getTopActivity();
        wasCurrent = ActivityMonitor.getInstance().getCurrentActivity();
    }

    @After
    public void tearDown() throws IOException {
        CarplayActivityLifeCycle.isBackground = wasBackground;
        ActivityMonitor.getInstance().setCurrentActivity(wasTop);
        ActivityMonitor.getInstance().setCurrentActivity(wasCurrent);
        // Clears any user a test signed in, then restarts the server, which also restores its
        // address.
        UserManager.inst().logout();
        ApiServer.start();
    }

    /** The service as the app's callers make it. */
    private static SessionApi service() {
        // Built the way the app's callers build it, so the whole interceptor chain takes part.
        return RetrofitFactory.createCompatibleRetrofit("https://api.example").create(SessionApi.class);
    }

    @Test
    public void serviceReachesTheServerThroughTheInterceptorsWithSessionAndRequestId() throws Exception {
        CookieManager.getInstance().setCookie("https://api.example", "sessionid=session-1001");
        Task<x<UserResponse>> task = service().currentUser();
        // Waits up to ten seconds; false here means the call never finished.
        assertTrue(task.waitForCompletion(10, TimeUnit.SECONDS));
        x<UserResponse> response = task.getResult();
        // The server answers "Driver One" for the session of uid 1001.
        assertEquals("Driver One", response.b.user.get("nickname").getAsString());
        assertNotNull(response.b.requestId);
        // aid and app_type are not in the service's path, so the interceptors must have added
        // them.
        assertTrue(response.a.url.contains("aid=2955"));
        assertTrue(response.a.url.contains("app_type=lite"));
    }

    @Test
    public void statusCodeInTheBodyFailsTheCallWithTheServerError() throws Exception {
        // No cookie is set, so the server answers with status 8 inside the body.
        ListenableFuture<UserResponse> future = service().currentUserFuture();
        try {
            future.get(10, TimeUnit.SECONDS);
            fail("a logged-out user query fails");
        } catch (ExecutionException e) {
            // The future fails with the body's status as an ApiServerException, wrapped in
            // ExecutionException.
            assertEquals(8, ((ApiServerException) e.getCause()).getErrorCode());
        }
    }

    /** A service call answered with status 8 while the app thinks it is signed in logs the user out. */
    @Test
    public void statusEightOnATaskCallForcesTheLogout() throws Exception {
        // The app thinks it is signed in while the server has no session for it.
        User user = new User();
        user.setUid("1001");
        UserManager.inst().setCurUser(user);
        UserManager.inst().setLogin(true);
        Task<x<UserResponse>> task = service().currentUser();
        assertTrue(task.waitForCompletion(10, TimeUnit.SECONDS));
        assertEquals(8, ((ApiServerException) task.getError()).getErrorCode());
        // The logout may happen on another thread after the task completes, so this polls for up
        // to ten seconds.
        long deadline = System.currentTimeMillis() + 10000;
        while (UserManager.inst().isLogin() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertFalse(UserManager.inst().isLogin());
    }

    @Test
    public void retryInterceptorSwallowsFailuresOfTheFeedPathOnly() throws Exception {
        int closedPort;
        // A free port with nothing listening, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:" + closedPort);
        // Built with RetryInterceptor and TTNetClientFactory only, so the results show that
        // interceptor's effect alone.
        SessionApi api = new s.a_2().a("https://api.example").a(new RetryInterceptor())
                .a(new TTNetClientFactory()).a().a(SessionApi.class);
        // A refused connection on the feed path gives null instead of an exception.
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
        // Only code 2155 asks for a captcha; another server code or a plain IOException does not.
        assertTrue(CaptchaHelper.shouldDoCaptcha(new ApiServerException(2155)));
        assertFalse(CaptchaHelper.shouldDoCaptcha(new ApiServerException(8)));
        assertFalse(CaptchaHelper.shouldDoCaptcha(new IOException()));
    }

    /** The JSON helper reads the data key of a success; an error status, in either form, becomes the server error. */
    @Test
    public void apiHelperReadsDataAndThrowsTheServerError() throws Exception {
        // The "user" key of the data is read as a User; this call needs no session.
        User user = Api.executeGetJSONObject("https://aweme.snssdk.com/aweme/v1/user/?user_id=1002", User.class, "user");
        assertEquals("Road Cook", user.getNickname());
        CookieManager.getInstance().setCookie("https://api.example", "sessionid=session-1001");
        List<NameValuePair> comment = Arrays.asList(new NameValuePair("aweme_id", "6800000000000000001"),
                new NameValuePair("text", "twice"));
        String publish = "https://api.example/aweme/v1/comment/publish/";
        // The first post succeeds; the same text a second time is refused with code 100.
        Api.executePostJSONObject(publish, comment, BaseResponse.class, null);
        try {
            Api.executePostJSONObject(publish, comment, BaseResponse.class, null);
            fail("the same comment again fails the call");
        } catch (ApiServerException e) {
            assertEquals(100, e.getErrorCode());
            assertEquals("duplicate comment", e.getErrorMsg());
        }
        // A one-off server on a free loopback port answers every path with the error form.
        HttpServer errorForm = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        errorForm.createContext("/", exchange -> {
            byte[] body = "{\"message\": \"error\", \"data\": {\"error_code\": 1001, \"description\": \"bound\"}}"
                    .getBytes(StandardCharsets.UTF_8);
            // HTTP 200 with the body's exact byte length, so the failure can only come from what
            // the body says.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        errorForm.start();
        // The app's hosts now reach the one-off server.
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:" + errorForm.getAddress().getPort());
        try {
            Api.executeGetJSONObject("https://api.example/passport/mobile/bind/", BaseResponse.class, null);
            fail("the error form fails the call");
        } catch (ApiServerException e) {
            assertEquals(1001, e.getErrorCode());
            assertEquals("bound", e.getErrorMsg());
        } finally {
            // stop(0) in finally shuts the server at once, whether or not the assertions pass.
            errorForm.stop(0);
        }
    }

    /** Codes 100 and 8 (the screen in front cannot show the login) toast their own texts; a prompt wins; other errors toast the default. */
    @Test
    public void handledErrorsToastTheirTexts() {
        // In the foreground, with a plain activity in front, errors are shown as toasts.
        CarplayActivityLifeCycle.isBackground = false;
        ActivityMonitor.getInstance().setCurrentActivity(Robolectric.buildActivity(Activity.class).get());
        ExceptionUtils.handleException(app, new ApiServerException(100));
        assertEquals(app.getString(R.string.comment_dupliacted), ShadowToast.getTextOfLatestToast());
        ExceptionUtils.handleException(app, new ApiServerException(8));
        assertEquals(app.getString(R.string.user_not_login), ShadowToast.getTextOfLatestToast());
        ExceptionUtils.handleException(app, new ApiServerException(8).setPrompt("sign in again"));
        assertEquals("sign in again", ShadowToast.getTextOfLatestToast());
        ExceptionUtils.handleException(app, new IOException("reset"));
        assertEquals(app.getString(R.string.ss_error_unknown), ShadowToast.getTextOfLatestToast());
    }

    /** 1001 shows the bound-account dialog; 2155 (the captcha's) and any error in the background show nothing. */
    @Test
    public void boundAccountDialogAndSilentErrors() {
        CarplayActivityLifeCycle.isBackground = false;
        // 2155 is handled silently, leaving the captcha to its own flow.
        ExceptionUtils.handleException(app, new ApiServerException(2155).setErrorMsg("verify"));
        ExceptionUtils.handleException(app, new ApiServerException(1001).setErrorMsg("taken"));
        // Neither error shows a toast; 1001 shows a dialog instead.
        assertEquals(0, ShadowToast.shownToastCount());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's message is the error message, a comma, then the bound-account text:
        // "taken," followed by that string.
        assertEquals("taken," + app.getString(R.string.msg_phone_binded_to_another_account),
                shadowOf(dialog).getMessage().toString());
        // Once in the background even code 100, which toasts in the foreground, shows nothing.
        CarplayActivityLifeCycle.isBackground = true;
        ExceptionUtils.handleException(app, new ApiServerException(100));
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
