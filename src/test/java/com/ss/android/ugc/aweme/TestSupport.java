/*
 * Static helpers that Robolectric screen tests call to put process-wide singletons into a known
 * state: the Fresco image pipeline, the session cookies and the signed-in user, the shadow
 * connectivity manager, the shared player and the main looper. These singletons outlive a single
 * test, so most helpers reset or replace state rather than create it. The two nested classes are
 * collaborators handed to app code: SpeedEnv gives fixed speed answers, and NoImageNetwork makes
 * every image fetch fail. appLogEvents reads AppLog's private static fields by reflection, so it
 * depends on those field names and returns only the entries added while the action ran.
 */
package com.ss.android.ugc.aweme;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.CookieManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.facebook.net.b_2;
import com.facebook.soloader.SoLoader;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.ugc.aweme.carplay.env.AccountEnv;
import com.ss.android.ugc.aweme.carplay.env.CarPlayEnvironment;
import com.ss.android.ugc.aweme.carplay.env.CarplayEnv;
import com.ss.android.ugc.aweme.carplay.env.CarplaySpeedEnv;
import com.ss.android.ugc.aweme.player.controller.PlayerController;
import com.ss.android.ugc.aweme.profile.api.UserManager;
import com.ss.android.ugc.aweme.profile.model.User;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * What the screen tests share: images without network, the server's session, connectivity, waiting, and the events
 * AppLog keeps.
 */
public final class TestSupport {
    /**
     * Only static helpers; no instances are made.
     */
    private TestSupport() {
    }

    /** A head unit whose speed service allows video or forbids it, and records when it is stopped. */
    public static final class SpeedEnv implements CarplayEnv, CarplaySpeedEnv {
        /**
         * Every stopSpeedService call adds its context here, in call order and duplicates
         * included, so a test can see whether the service was stopped and how often.
         */
        public final List<Context> stoppedWith = new ArrayList<>();
        /**
         * Fixed at construction; isVideoForbidden returns it for any context.
         */
        private final boolean videoForbidden;

        public SpeedEnv(boolean videoForbidden) {
            this.videoForbidden = videoForbidden;
        }

        @Override
        public AccountEnv getAccountEnv() {
            return null;
        }

        @Override
        public CarPlayEnvironment getMediaControlEnv() {
            return null;
        }

        @Override
        public CarplaySpeedEnv getSpeedEnv() {
            // Returns itself, so the speed questions and the recorded stops go to this same
            // object.
            return this;
        }

        @Override
        public boolean isVideoForbidden(Context context) {
            return videoForbidden;
        }

        @Override
        public void stopSpeedService(Context context) {
            stoppedWith.add(context);
        }

        /**
         * Starting the service does nothing; only stops are recorded.
         */
        @Override
        public void startSpeedService(Context context) {
        }
    }

    /** Image requests fail at once: the covers' hosts are not reached from tests. */
    static final class NoImageNetwork extends BaseNetworkFetcher<FetchState> {
        @Override
        public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
            // A plain FetchState is enough, because fetch never reaches the network and keeps no
            // per-request data.
            return new FetchState(consumer, context);
        }

        @Override
        public void fetch(FetchState fetchState, Callback callback) {
            // onFailure is called inside fetch itself, so every request ends right away, with no
            // thread or timeout involved.
            callback.onFailure(new IOException("no image network in tests"));
        }
    }

    /**
     * The shared player as a fresh start leaves it: one player serves the whole run, and an earlier test leaves it
     * Paused, the one state that answers the next screen's resume. Released, like Init, lets it wait for a play.
     */
    public static void releasePlayer() {
        PlayerController.INSTANCE.release();
    }

    /** Again after the app's own start, whose pipeline fetches from the real hosts; no native code in tests. */
    public static void startImages() {
        // Lets Fresco initialise without loading its native libraries, which the JVM under
        // Robolectric cannot load.
        SoLoader.setInTestMode();
        Fresco.initialize(RuntimeEnvironment.getApplication(), ImagePipelineConfig
                .newBuilder(RuntimeEnvironment.getApplication()).setNetworkFetcher(new NoImageNetwork()).build());
    }

    /** The start command's pipeline: images from the API server stand-in, kept in Java memory (no native code here). */
    public static void startServerImages() {
        SoLoader.setInTestMode();
        // BUFFER_MEMORY keeps pooled image bytes in Java buffers, and setNativeCodeDisabled keeps
        // Fresco off its native code paths; both are needed because no native libraries are
        // loaded.
        Fresco.initialize(RuntimeEnvironment.getApplication(), ImagePipelineConfig
                .newBuilder(RuntimeEnvironment.getApplication()).setNetworkFetcher(new b_2())
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).experiment().setNativeCodeDisabled(true).build());
    }

    /** The server's session of uid on the app's hosts, and the signed-in user as the app keeps it. */
    public static void signIn(String uid) {
        // The cookie and UserManager both get the same uid, so code that checks the login flag and
        // code that sends the session agree on who is signed in.
        signInCookiesOnly(uid);
        User user = new User();
        user.setUid(uid);
        UserManager.inst().setCurUser(user);
        UserManager.inst().setLogin(true);
    }

    /**
     * Leaves UserManager as it is, so requests carry a session while the app itself may still
     * consider nobody signed in.
     */
    public static void signInCookiesOnly(String uid) {
        // Drops every cookie first, so a session from an earlier test cannot remain on another
        // host; the null callback means no completion is awaited.
        CookieManager.getInstance().removeAllCookies(null);
        for (String host : new String[]{"https://api.example", "https://aweme.snssdk.com"}) {
            // For uid "1001" each host gets "sessionid=session-1001", the same cookie ApiTest sets
            // by hand.
            CookieManager.getInstance().setCookie(host, "sessionid=session-" + uid);
        }
    }

    /** Robolectric's windows make no surfaces: tells the view's holder callbacks that its surface is created. */
    public static void surfaceCreated(SurfaceView view) {
        // A Surface over a new SurfaceTexture gives the callbacks a Surface object they can hold.
        Surface surface = new Surface(new SurfaceTexture(0));
        // The proxy answers getSurface with that surface and every other method with null; a
        // callback that calls a method with a primitive result gets a NullPointerException,
        // because a proxy's null cannot be unboxed.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) -> method.getName().equals("getSurface") ? surface : null);
        // These are the callbacks added to the view's holder, and they are called in the order
        // they were added; only surfaceCreated is sent, never surfaceChanged.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    /**
     * Online installs a connected Wi-Fi NetworkInfo as the active network; offline sets the active
     * network to null, which is how getActiveNetworkInfo reports no connection.
     */
    public static void setOnline(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }

    public static void idle() {
        // Runs the tasks already due on the main looper; posts whose time has not yet come stay
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) {
        // The deadline is on the wall clock, so time spent in idle and in sleeping counts toward
        // the ten seconds.
        long end = System.currentTimeMillis() + 10_000;
        // The condition is checked before each round, so a condition that already holds returns
        // without running the looper.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each round runs due main-thread work, then sleeps 10 ms so background threads can
            // finish and post their results.
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** What a test does while it reads what AppLog keeps. */
    public interface Action {
        /**
         * Declared with throws Exception so the action can call code with checked exceptions
         * without wrapping it.
         */
        void run() throws Exception;
    }

    /**
     * The events AppLog kept while the action ran, in order (v1: category, tag, label, value, ext_value, params;
     * v3: event, params). Meanwhile its session hook is held off, so no batch of them leaves.
     */
    public static List<JSONObject> appLogEvents(Action action) throws Exception {
        // Both fields are private statics looked up by name; if either is renamed,
        // getDeclaredField throws NoSuchFieldException before the action runs.
        Field hook = AppLog.class.getDeclaredField("sessionHook");
        Field pending = AppLog.class.getDeclaredField("pending");
        hook.setAccessible(true);
        pending.setAccessible(true);
        // Saved so the same hook is put back, even when it was null.
        AppLog.ILogSessionHook earlierHook = (AppLog.ILogSessionHook) hook.get(null);
        TeaAgent.setSessionHook(null);
        try {
            // Entries already pending before the action are skipped: with 3 pending before and 5
            // after, the result holds the entries at indexes 3 and 4.
            int from = ((JSONArray) pending.get(null)).length();
            action.run();
            JSONArray kept = (JSONArray) pending.get(null);
            List<JSONObject> events = new ArrayList<>();
            for (int i = from; i < kept.length(); i++) {
                events.add(kept.getJSONObject(i));
            }
            return events;
        } finally {
            // Runs in finally, so the earlier hook comes back even when the action or a JSON read
            // throws.
            TeaAgent.setSessionHook(earlierHook);
        }
    }
}
