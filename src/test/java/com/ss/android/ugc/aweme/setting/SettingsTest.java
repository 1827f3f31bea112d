/*
 * Checks two things about remote settings. Values served by the test API server should replace the
 * defaults once the device id arrives. A settings body that is not JSON should be logged and leave
 * the defaults in place. setUp takes the server's settings table for the test to edit, then makes
 * the settings SDK build fresh instances for this test's application; tearDown does the same reset
 * again. The reset waits for queued fetches before clearing anything, so a sync still in flight
 * cannot write into instances that are about to be dropped.
 */
package com.ss.android.ugc.aweme.setting;

import static com.ss.android.ugc.aweme.TestSupport.await;
import static com.ss.android.ugc.aweme.TestSupport.startImages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.news.common.settings.SettingsInstances;
import com.bytedance.news.common.settings.SettingsManager;
import com.google.gson.JsonObject;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.ugc.aweme.server.ApiServer;
import com.ss.android.ugc.aweme.server.ServerAddress;
import com.ss.android.ugc.aweme.setting.settings.ABAwemeSettingsIncSDK;
import com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Remote settings fetched once the device id arrives, and the typed reads with their defaults. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The server's settings table; as the first test shows, properties added or removed here
     * before the sync decide what the sync delivers.
     */
    private JsonObject served;

    @Before
    public void setUp() throws Exception {
        served = ApiServer.start().store().table("settings");
        // Done before startImages, so no instance built for an earlier test's application survives
        // into the idling that startImages triggers.
        forgetSettings();
        // Idling runs the app's startup tasks, whose image pipeline setup fails here (no native library dir in
        // tests) and would leave a half-set pipeline to later tests; set it up first, with no native code.
        startImages();
    }

    @After
    public void tearDown() throws Exception {
        forgetSettings();
        ApiServer.start();
    }

    /**
     * The settings SDK keeps one instance of each settings class per process, over the preferences of the
     * application it first met; each test has its own application, so they are made again for it, once the
     * fetches under way (earlier tests' device-id listeners sync too) are done.
     */
    private static void forgetSettings() throws Exception {
        // Must come first: clearing the map while a fetch is still running would let that fetch
        // fill an instance bound to the old application.
        finishFetches();
        Field app = SettingsManager.class.getDeclaredField("APP");
        app.setAccessible(true);
        // APP is a static field, so it is read with a null receiver.
        Object instances = app.get(null);
        Field settings = SettingsInstances.class.getDeclaredField("settings");
        settings.setAccessible(true);
        ((Map<?, ?>) settings.get(instances)).clear();
        Field config = SettingsInstances.class.getDeclaredField("config");
        config.setAccessible(true);
        // Nulling config together with emptying the settings map leaves nothing from the previous
        // application for the next obtain to reuse.
        config.set(instances, null);
    }

    /**
     * Submits an empty task to the FETCH executor and waits up to 10 seconds for it; if tasks run
     * in submission order, its completion means every fetch queued earlier has finished. Otherwise
     * get throws TimeoutException and the test fails.
     */
    private static void finishFetches() throws Exception {
        Field fetch = SettingsInstances.class.getDeclaredField("FETCH");
        fetch.setAccessible(true);
        ((ExecutorService) fetch.get(null)).submit(() -> { }).get(10, TimeUnit.SECONDS);
    }

    @Test
    public void settingsAreSyncedWhenTheDeviceIdArrives() {
        served.addProperty("exo_preload", 800);
        served.addProperty("teen_tab", false);
        // Removed so the read of ad_display_time below has to use its default of 3.
        served.remove("ad_display_time");
        AwemeSettingsIncSDK settings = SettingsCenter.obtain(AwemeSettingsIncSDK.class);
        // Before registration the device id is empty, so no sync has happened and the read gives
        // the default 512.
        assertEquals("", TeaAgent.getServerDeviceId());
        assertEquals(512, settings.getExoPreloadSize());

        // Turns true only after the device id arrives and the sync applies the served 800.
        await(() -> settings.getExoPreloadSize() == 800);
        assertFalse(TeaAgent.getServerDeviceId().isEmpty());
        assertFalse(SettingsCenter.obtain(ABAwemeSettingsIncSDK.class).hasTeenTab());
        // Not served: the read falls back to its default.
        assertEquals(3, settings.getAdDisplayTime());
    }

    @Test
    public void badSettingsBodyIsLoggedAndDefaultsAreKept() throws Exception {
        // Port 0 lets the system pick a free port; binding to loopback keeps the server local to
        // the test.
        HttpServer bad = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        bad.createContext("/", exchange -> {
            byte[] body = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            // Status 200 with an HTML body, so the request succeeds over HTTP but the body cannot
            // be parsed as settings.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        bad.start();
        AwemeSettingsIncSDK settings = SettingsCenter.obtain(AwemeSettingsIncSDK.class);
        try {
            // The settings object is obtained first, and only then is the server address pointed
            // at the bad server, so the next fetch goes there.
            System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:" + bad.getAddress().getPort());
            await(() -> ShadowLog.getLogsForTag("SettingsRequestServiceImpl").stream()
                    .anyMatch(log -> log.msg.startsWith("Cannot approach here")));
            // Waits for the failed fetch to finish before the server stops and before the reads
            // below are asserted.
            finishFetches();
        } finally {
            bad.stop(0);
        }
        assertEquals(512, settings.getExoPreloadSize());
        // This flavour's default for the teen tab is on.
        assertTrue(SettingsCenter.obtain(ABAwemeSettingsIncSDK.class).hasTeenTab());
    }
}
