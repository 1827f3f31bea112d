/*
 * Robolectric tests of the singleton PlayerController, run against a local HttpServer. The server
 * serves MP4 headers built by mp4() from the media map, answers 302 for paths in redirects and 404
 * for anything else, and records every media request path. setUp points ServerAddress at that
 * server, selects the player and brings the controller to Released with the recorder attached, so
 * effects holds only the side effects of the current test; tearDown detaches and releases it.
 * Tests drive start, pause, resume, exchange and release, then compare the order of side effects,
 * the state, the positions and the requests. advance and await move the looper clock and wait
 * while the engine works on its own threads.
 */
package com.ss.android.ugc.aweme.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.bytedance.apm.data.dispatch.EventDispatcher;
import com.bytedance.apm.data.event.MonitorEvent;
import com.bytedance.apm.thread.AsyncExecutor;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.gson.Gson;
import com.ss.android.common.applog.GlobalContext;
import com.ss.android.ugc.aweme.carplay.main.AutoPlayManager;
import com.ss.android.ugc.aweme.common.AdAwemeManager;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.player.controller.DefaultUrlProvider;
import com.ss.android.ugc.aweme.player.controller.PlayerController;
import com.ss.android.ugc.aweme.player.controller.PlayerController.SideEffect;
import com.ss.android.ugc.aweme.player.controller.PlayerController.State;
import com.ss.android.ugc.aweme.player.controller.PlayerSelector;
import com.ss.android.ugc.aweme.player.controller.StateObserver;
import com.ss.android.ugc.aweme.player.impl.AsyncPlayer;
import com.ss.android.ugc.aweme.player.impl.ExoPlayer;
import com.ss.android.ugc.aweme.server.ServerAddress;
import com.ss.android.ugc.aweme.video.impl.exo.CustomHttpDataSourceFactory;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Playback through PlayerController with the TT engine stand-in: it loads the media from a local server, reads the
 * duration from the movie header and runs on the looper clock the test advances.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * The value the selected player's getState() must report in the start test.
     */
    private static final int TT = 1;

    private HttpServer server;
    /**
     * Scheme, loopback host and the port chosen at start; set only after start, because port 0
     * lets the system pick the port.
     */
    private String base;
    /** Path and query of every media request the server got (the app's start also calls it, as the API server). */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /**
     * Maps a request path to the bytes served for it with status 200.
     */
    private final Map<String, byte[]> media = new HashMap<>();
    /**
     * Maps a request path to the path to redirect to; base is prefixed when the Location header is
     * sent.
     */
    private final Map<String, String> redirects = new HashMap<>();
    private final List<SideEffect> effects = new ArrayList<>();
    /**
     * Appends each transition's side effect, so effects keeps the order in which the controller
     * reported them.
     */
    private final StateObserver recorder = transition -> effects.add(transition.getSideEffect());

    @Before
    public void setUp() throws Exception {
        GlobalContext.setContext(RuntimeEnvironment.getApplication());
        // Binding to port 0 picks a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Only media paths are recorded, along with their raw query; a request without a query
            // is recorded with "?null", because getRawQuery returns null.
            if (path.startsWith("/video/") || path.startsWith("/aweme/v1/play/")) {
                requests.add(path + "?" + exchange.getRequestURI().getRawQuery());
            }
            byte[] body = media.get(path);
            // Redirects are checked first, so a path listed in both maps is redirected rather than
            // served.
            if (redirects.containsKey(path)) {
                exchange.getResponseHeaders().set("Location", base + redirects.get(path));
                // A length of -1 sends the headers with no body, for both the 302 and the 404.
                exchange.sendResponseHeaders(302, -1);
            } else if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Points the app's requests, media among them, at this server for the length of the test.
        System.setProperty(ServerAddress.PROPERTY, base);
        // 15000 ms at time scale 1000 with no padding; the start test checks that this duration is
        // the one the player reports.
        media.put("/video/v1.mp4", mp4(15000, 0));

        // preloadFillsTheCacheUnderThePlayUrl switches to the other player, so the TT selection is
        // restored before every test.
        PlayerSelector.useTTPlayer = true;
        PlayerSelector.playerChanged = true;
        // A raw ad that an earlier test played leaves the ad flag on, and plays would then end as the ad's do.
        AdAwemeManager.getInstance().setEnabled(false);
        // Each test starts from Released; Init (the first test) accepts only Play and Pause.
        if (PlayerController.INSTANCE.getStateMachine().getState() == State.Init.INSTANCE) {
            play(aweme(base + "/video/v1.mp4"));
        }
        // Release puts the controller in Released; the recorder is attached only afterwards, so
        // the transitions of this setup stay out of effects.
        PlayerController.INSTANCE.release();
        PlayerController.INSTANCE.addObserver(recorder);
        idle();
        // Requests from the app's start and from the setup play are dropped, so each test's
        // request assertions count only its own.
        requests.clear();
    }

    @After
    public void tearDown() {
        // The controller is a singleton, so an observer left attached would keep recording into
        // this instance's list during later tests.
        PlayerController.INSTANCE.removeObserver(recorder);
        PlayerController.INSTANCE.release();
        idle();
        server.stop(0);
        System.clearProperty(ServerAddress.PROPERTY);
    }

    @Test
    public void startGoesThroughStateMachineToSelectedPlayerWithCommonParams() {
        PlayerController.INSTANCE.start(aweme(base + "/video/v1.mp4"));
        await(PlayerController::isPlaying);

        assertEquals(TT, PlayerSelector.INSTANCE.getPlayer().getState());
        // The first five effects must come in exactly this order: restart, buffering in and out,
        // prepared, first frame.
        assertEquals(Arrays.asList(SideEffect.Restart.INSTANCE, SideEffect.EnterBuffer.INSTANCE,
                SideEffect.LeaveBuffer.INSTANCE, SideEffect.PlayerPrepared.INSTANCE, SideEffect.FirstFrameRendered.INSTANCE),
                effects.subList(0, 5));
        SideEffect.StartToPlay startToPlay = (SideEffect.StartToPlay) effects.get(5);
        // 15000 is the mvhd duration of v1.mp4, and playback starts at position 0.
        assertEquals(15000, startToPlay.getDuration());
        assertEquals(0, startToPlay.getPosition());
        String request = requests.get(0);
        // The first media request must carry the common query parameters appended to the play URL.
        assertTrue(request, request.startsWith("/video/v1.mp4?") && request.contains("device_platform=android")
                && request.contains("aid=2955") && request.contains("app_name=aweme"));
    }

    @Test
    public void noPlayAddressIsAnError() {
        // The video object has no play_addr, so start must end in ErrorHappen with this message,
        // return to Released and send no request.
        PlayerController.INSTANCE.start(new Gson().fromJson("{\"aweme_id\":\"2\",\"video\":{}}", Aweme.class));
        idle();

        SideEffect.ErrorHappen error = (SideEffect.ErrorHappen) effects.get(0);
        assertEquals("play address equals null", error.getError().getMessage());
        assertEquals(State.Released.INSTANCE, PlayerController.INSTANCE.getStateMachine().getState());
        assertTrue(requests.isEmpty());
    }

    @Test
    public void pauseResumeAndTapToggle() {
        Aweme aweme = aweme(base + "/video/v1.mp4");
        play(aweme);
        // Two seconds of play, then five more with the player paused: the position stays at 2000,
        // so the clock moves the position only while playing.
        advance(2000);
        PlayerController.INSTANCE.pause(true);
        advance(5000);

        assertEquals(State.Paused.INSTANCE, PlayerController.INSTANCE.getStateMachine().getState());
        assertEquals(2000, PlayerController.INSTANCE.getCurrentPosition());
        PlayerController.INSTANCE.resume(true, false);
        SideEffect.ResumePlaying resumed = (SideEffect.ResumePlaying) last();
        assertEquals(15000, resumed.getDuration());
        assertEquals(2000, resumed.getPosition());
        assertTrue(PlayerController.isPlaying());

        // exchange on the same aweme toggles: the first call pauses (EnterPaused), the second
        // resumes playback.
        PlayerController.INSTANCE.exchange(aweme);
        assertEquals(SideEffect.EnterPaused.INSTANCE, last());
        PlayerController.INSTANCE.exchange(aweme);
        assertTrue(last() instanceof SideEffect.ResumePlaying);
        assertTrue(PlayerController.isPlaying());
    }

    @Test
    public void completionEndsForAutoNextOrLoopsWhenAutoPlayIsOff() {
        // Turning auto play on makes a video that plays to its end (15000 ms) report PlayCompleted
        // and go to Released.
        AutoPlayManager.onAutoPlayEnable(); // the stored setting starts off (auto_play_setting 1)
        play(aweme(base + "/video/v1.mp4"));
        advance(15000);
        await(() -> last() == SideEffect.PlayCompleted.INSTANCE);
        assertEquals(State.Released.INSTANCE, PlayerController.INSTANCE.getStateMachine().getState());

        // With the video mask shown, the end of the video starts it again instead: PlayAgain, then
        // FirstFrameRendered, then StartToPlay at position 0.
        AutoPlayManager.onVideoMaskVisible();
        try {
            play(aweme(base + "/video/v1.mp4"));
            // Cleared after the start, so the list begins with the end-of-video transitions.
            effects.clear();
            advance(15000);
            await(() -> last() instanceof SideEffect.StartToPlay);
            assertEquals(Arrays.asList(SideEffect.PlayAgain.INSTANCE, SideEffect.FirstFrameRendered.INSTANCE),
                    effects.subList(0, 2));
            assertEquals(0, ((SideEffect.StartToPlay) last()).getPosition());
        } finally {
            // The mask is hidden even if an assertion fails, so later tests do not inherit it.
            AutoPlayManager.onVideoMaskHide();
        }
    }

    @Test
    public void preloadFillsTheCacheUnderThePlayUrl() throws Exception {
        // 9000 ms plus 600 KiB of padding (614400 bytes), so the file is larger than the 512 KiB
        // (524288 bytes) range that gets cached.
        media.put("/video/next.mp4", mp4(9000, 600 * 1024));
        PlayerSelector.useTTPlayer = false;
        PlayerSelector.playerChanged = true;
        AsyncPlayer async = (AsyncPlayer) PlayerSelector.INSTANCE.getPlayer();
        // The non-TT player is an AsyncPlayer whose delegate is set asynchronously, so the test
        // waits until the delegate is the ExoPlayer before taking its cache.
        await(() -> async.getDelegate() instanceof ExoPlayer);
        SimpleCache cache = ((ExoPlayer) async.getDelegate()).getSimpleCache();
        DefaultUrlProvider urls = (DefaultUrlProvider) PlayerController.INSTANCE.getSideEffectHandler();
        // The cache key is the URL after the controller's URL provider has processed it, which is
        // the URL playback would use.
        String playUrl = urls.process(base + "/video/next.mp4");

        // CacheWriter reads bytes 0 to 512 KiB through a cache-backed source and stores them under
        // the key playUrl given in the DataSpec.
        new CacheWriter(new CacheDataSource(cache, new CustomHttpDataSourceFactory("aweme", null, 15000, 15000, true)
                .createDataSource()), new DataSpec(Uri.parse(playUrl), 0, 512 * 1024, playUrl), null, null).cache();

        assertEquals(512 * 1024, cache.getCachedBytes(playUrl, 0, 512 * 1024));
        // All 524288 bytes must be cached under that key, and they must come from a single media
        // request.
        assertEquals(1, requests.size());
    }

    @Test
    public void playStatsArePostedPerPlayer() throws Exception {
        // The dispatcher's list is only appended to during the test, so its size taken now marks
        // where this test's events begin.
        int seen = EventDispatcher.getInstance().getEvents().size();
        play(aweme(base + "/video/v1.mp4"));
        advance(3000);
        // Releasing after 3000 ms ends the play, which is when its play statistics are reported.
        PlayerController.INSTANCE.release();
        idle();

        // Keyed by service name, so if a name occurs more than once, the last event with that name
        // is the one kept.
        Map<String, MonitorEvent> events = new HashMap<>();
        for (Object event : flushApm().subList(seen, EventDispatcher.getInstance().getEvents().size())) {
            if (event instanceof MonitorEvent) {
                events.put(((MonitorEvent) event).serviceName, (MonitorEvent) event);
            }
        }
        assertEquals("TT", events.get("player_prepare_time_cost").category.getString("player_type"));
        assertEquals("TT", events.get("feed_first_frame_time_cost").category.getString("player_type"));
        assertEquals("true", events.get("feed_fail_rate").category.getString("is_success"));
        JSONObject playTime = events.get("video_play_time").metric;
        assertEquals(3000, playTime.getInt("play_time"));
        // 3000 ms played of a 15000 ms video: 3000 / 15000 = 20 %.
        assertEquals(20.0, playTime.getDouble("play_ratio"), 0.001);
    }

    @Test
    public void pauseWhileReleasedIsAbsorbed() {
        // From Released, pause must produce no side effect and leave the state unchanged.
        PlayerController.INSTANCE.pause(true);
        idle();

        assertTrue(effects.isEmpty());
        assertEquals(State.Released.INSTANCE, PlayerController.INSTANCE.getStateMachine().getState());
    }

    @Test
    public void errorRetriesThePlayRedirectOnceThenToasts() {
        redirects.put("/aweme/v1/play/", "/video/v1.mp4");
        // gone.mp4 has no media and gets a 404, so the controller must fall back to the second
        // URL, whose play path redirects to v1.mp4, and then play.
        PlayerController.INSTANCE.start(aweme(base + "/video/gone.mp4", base + "/aweme/v1/play/?video_id=v1"));
        await(PlayerController::isPlaying);

        // The last Restart must come right after an ErrorHappen, so the retry was triggered by the
        // failure of the first URL.
        assertTrue(effects.get(effects.lastIndexOf(SideEffect.Restart.INSTANCE) - 1) instanceof SideEffect.ErrorHappen);
        assertTrue(requests.contains("/aweme/v1/play/?video_id=v1"));
        assertTrue(requests.get(requests.size() - 1).startsWith("/video/v1.mp4?device_platform=android"));

        // Now the redirect leads to missing media too: the play path must be requested only once,
        // a toast must appear and the controller must end in Released.
        redirects.put("/aweme/v1/play/", "/video/gone-too.mp4");
        requests.clear();
        PlayerController.INSTANCE.start(aweme(base + "/video/gone.mp4", base + "/aweme/v1/play/?video_id=v2"));
        await(() -> ShadowToast.shownToastCount() > 0);

        assertEquals(State.Released.INSTANCE, PlayerController.INSTANCE.getStateMachine().getState());
        assertEquals(1, requests.stream().filter(r -> r.startsWith("/aweme/v1/play/")).count());
    }

    private static Aweme aweme(String... urls) {
        // Joins the URLs as quoted JSON strings separated by commas, keeping their order, into
        // play_addr.url_list; the aweme_id is always "1".
        StringBuilder list = new StringBuilder();
        for (String url : urls) {
            list.append(list.length() == 0 ? "" : ",").append('"').append(url).append('"');
        }
        return new Gson().fromJson("{\"aweme_id\":\"1\",\"video\":{\"play_addr\":{\"url_list\":[" + list + "]}}}",
                Aweme.class);
    }

    /** An MP4 header: ftyp, a moov holding an mvhd (time scale 1000), then an mdat of padding bytes. */
    private static byte[] mp4(int durationMs, int padding) {
        // 16 bytes of ftyp (size, "ftypisom", a zero int), a moov of 116 (8-byte header plus an
        // mvhd of 108), and an mdat of 8 + padding; mp4(15000, 0) is 140 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(16 + 116 + 8 + padding);
        buffer.putInt(16).put("ftypisom".getBytes()).putInt(0);
        buffer.putInt(116).put("moov".getBytes()).putInt(108).put("mvhd".getBytes());
        // Version/flags, creation and modification times, time scale 1000, the duration, then 80
        // zero bytes; 8 + 4·5 + 80 = 108, the size declared for mvhd.
        buffer.putInt(0).putInt(0).putInt(0).putInt(1000).putInt(durationMs).put(new byte[80]);
        buffer.putInt(8 + padding).put("mdat".getBytes());
        return buffer.array();
    }

    private void play(Aweme aweme) {
        // Returns only once the controller reports that it is playing, so callers can time
        // playback from this point.
        PlayerController.INSTANCE.start(aweme);
        await(PlayerController::isPlaying);
    }

    private SideEffect last() {
        // Null when nothing has been recorded, so comparisons against it fail instead of throwing.
        return effects.isEmpty() ? null : effects.get(effects.size() - 1);
    }

    private static void idle() {
        // Runs the tasks that are due now, without moving the looper clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the clock once the player thread has run the commands posted so far (its getters wait for it). */
    private static void advance(long ms) {
        // Called only to wait for the player thread; the returned value is ignored.
        PlayerController.INSTANCE.getCurrentPosition();
        // Moves the clock by ms and runs the tasks that fall due along the way; the idle after it
        // runs whatever those tasks posted.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        idle();
    }

    /** Runs the main looper until the condition holds; the engine loads and plays on its own threads meanwhile. */
    private static void await(BooleanSupplier condition) {
        // Up to 500 rounds of idling plus 10 ms of real sleep, about five seconds of wall time,
        // then one final idle before the assertion.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    private static List<Object> flushApm() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // Posts a countdown to the APM executor and waits up to five seconds for it to run, so
        // events posted to that executor before it have had their turn; the dispatcher's list is
        // returned afterwards.
        AsyncExecutor.Holder.INSTANCE.post(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return EventDispatcher.getInstance().getEvents();
    }
}
