/*
 * Drives the app's monitoring calls and checks what reaches the APM EventDispatcher's process-wide
 * event list. Every lookup skips the events that existed at setUp, matched by identity, so only
 * this test's events count, and awaitOne also requires that exactly one event matches.
 * TerminalMonitor's private static isGetSettingsDone flag is saved and restored by reflection,
 * because one test clears it to make calls queue in mMonitorCache until onSettingsDone replays
 * them. ApiServer.start runs before and after each test; the login test shows that it also puts
 * back the server address after ServerAddress.PROPERTY was pointed at a closed port.
 */
package com.ss.android.ugc.aweme.app;

import static com.ss.android.ugc.aweme.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.bytedance.apm.data.dispatch.EventDispatcher;
import com.bytedance.apm.data.event.ApiEvent;
import com.bytedance.apm.data.event.CommonLogEvent;
import com.bytedance.apm.data.event.MonitorEvent;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.base.TerminalMonitor;
import com.ss.android.ugc.aweme.carplay.account.CarPlayQRCodeLoginActivity;
import com.ss.android.ugc.aweme.profile.api.UserManager;
import com.ss.android.ugc.aweme.server.ApiServer;
import com.ss.android.ugc.aweme.server.ServerAddress;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's monitors on the APM stand-in: calls made before the settings arrive wait for them,
 * the network hook reports each API call, and the client monitor reports the login stages.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorTest {
    /** Events of earlier tests, left out of what a test looks at. */
    private final Set<Object> earlier = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * The flag's value at setUp, put back in tearDown so later tests in the same process see the
     * monitor as it was.
     */
    private boolean settingsWereDone;

    @Before
    public void setUp() throws Exception {
        // Starts the local server and sets the address the app's requests go to.
        ApiServer.start();
        // The start's device ids arrive on the main thread, and with them the monitor's start.
        shadowOf(Looper.getMainLooper()).idle();
        // Read after idling, so it includes whatever the monitor start on the main thread set.
        settingsWereDone = settingsDone().getBoolean(null);
        // Identity-based, so an earlier event is excluded even if a new one compares equal to it.
        earlier.addAll(EventDispatcher.getInstance().getEvents());
    }

    @After
    public void tearDown() throws Exception {
        settingsDone().setBoolean(null, settingsWereDone);
        // Restores the server and its address after a test pointed the property at a closed port.
        ApiServer.start();
    }

    @Test
    public void callsBeforeTheSettingsWaitForThemThenReachApm() throws Exception {
        // Nothing here runs the main looper, where the app's own settings answer would arrive.
        settingsDone().setBoolean(null, false);
        // With the flag false, both calls go into the cache instead of reaching APM.
        AwemeMonitor.monitorStatusRate("test_waiting_rate", 1, new JSONObject().put("k", "v"));
        AwemeMonitor.monitorCommonLog("test_waiting_log", "test_waiting_service", new JSONObject());
        // The calls may be cached on another thread, so this polls for up to ten seconds until
        // both entries appear; waiting() counts only entries whose params contain "test_waiting_".
        long end = System.currentTimeMillis() + 10_000;
        while (waiting() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(2, waiting());
        // While the calls wait, nothing of them has reached the dispatcher.
        assertTrue(events(MonitorEvent.class, e -> e.serviceName.equals("test_waiting_rate")).isEmpty());

        // Replays the cache; each awaitOne below also fails if the replay dispatched an event
        // twice.
        AwemeMonitor.onSettingsDone();
        MonitorEvent rate = awaitOne(MonitorEvent.class, e -> e.serviceName.equals("test_waiting_rate"));
        assertEquals(1, rate.status);
        assertEquals("v", rate.extraLog.getString("k"));
        CommonLogEvent log = awaitOne(CommonLogEvent.class, e -> e.logType.equals("test_waiting_log"));
        assertEquals("test_waiting_service", log.logData.getString("service"));
        // The replay leaves none of this test's entries in the cache.
        assertEquals(0, waiting());
    }

    @Test
    public void networkHookReportsErrorsAndSuccessesButNotNoRetryCalls() throws Exception {
        // Marks the settings as done, so the network hook reports straight to APM instead of
        // caching.
        AwemeMonitor.onSettingsDone();
        // The local server's base address, as ApiServer.start set it.
        String base = System.getProperty(ServerAddress.PROPERTY);
        get(base + "/aweme/v1/test-missing/?retry_type=no_retry");
        get(base + "/aweme/v1/test-missing/");
        get(base + "/video/6800000000000000001.mp4");

        // Three calls were made: the missing path with retry_type=no_retry, the same path without
        // it, and a video that is served. Exactly one api_error matches, and its URL has no
        // no_retry, so the no_retry call reported nothing.
        ApiEvent error = awaitOne(ApiEvent.class, e -> e.type.equals("api_error") && e.url.contains("test-missing"));
        assertFalse(error.url.contains("no_retry"));
        assertEquals(TerminalMonitor.STATUS_ERROR, error.status);
        // The address the request actually reached, the local server on loopback.
        assertEquals("127.0.0.1", error.ip);
        ApiEvent failedSample = awaitOne(ApiEvent.class, e -> e.type.equals("api_all") && e.url.contains("test-missing"));
        assertEquals(TerminalMonitor.STATUS_ERROR, failedSample.status);
        ApiEvent ok = awaitOne(ApiEvent.class, e -> e.type.equals("api_all") && e.url.contains("/video/68"));
        // The api_all sample of a success carries the HTTP status itself.
        assertEquals(200, ok.status);
    }

    @Test
    public void loginStagesAreReportedWithTheirResult() throws Exception {
        // Signed out, so the screen starts from a signed-out state.
        UserManager.inst().setLogin(false);
        int closedPort;
        // Binding to port 0 gets a free port; closing the socket leaves nothing listening there,
        // so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:" + closedPort);
        ActivityController<CarPlayQRCodeLoginActivity> screen =
                Robolectric.buildActivity(CarPlayQRCodeLoginActivity.class).setup();
        CarPlayQRCodeLoginActivity login = screen.get();
        // The error view appears once the QR request has failed against the closed port.
        await(() -> login.findViewById(R.id.qr_code_error).getVisibility() == View.VISIBLE);
        // The category values are strings: stage "1", status "1" for the failure, error_code "1",
        // and uid "0" while nobody is signed in.
        JSONObject failed = awaitOne(MonitorEvent.class, e -> e.serviceName.equals("monitor_scan_login")).category;
        assertEquals("1", failed.getString("stage"));
        assertEquals("1", failed.getString("status"));
        assertEquals("1", failed.getString("error_code"));
        assertEquals("0", failed.getString("uid"));

        // Puts the reachable server back, so the retry below can succeed.
        ApiServer.start();
        login.findViewById(R.id.qr_code_retry).performClick();
        // Both reports share the service name, so status "0" picks the successful one.
        JSONObject fetched = awaitOne(MonitorEvent.class, e -> e.serviceName.equals("monitor_scan_login")
                && e.category.optString("status").equals("0")).category;
        assertEquals("1", fetched.getString("stage"));
        assertFalse(fetched.has("error_code"));
        assertEquals(String.valueOf(AwemeApplication.getInstance().getAid()), fetched.getString("app_id"));
        // Takes the screen through to destroy, so its work stops before the next test.
        screen.pause().stop().destroy();
    }

    /**
     * executeGet throws IOException for a status outside 2xx; the hook has still seen the call,
     * which is what the test checks.
     */
    private static void get(String url) {
        try {
            NetworkUtils.executeGet(0, 0, url, false, true, null, null, true);
        } catch (IOException expected) {
            // a status outside 2xx
        }
    }

    /**
     * The flag is a private static, so it is read and set through reflection with a null receiver.
     */
    private static Field settingsDone() throws ReflectiveOperationException {
        Field field = TerminalMonitor.class.getDeclaredField("isGetSettingsDone");
        field.setAccessible(true);
        return field;
    }

    /** How many of this test's calls wait in the monitor's cache. */
    private static int waiting() throws ReflectiveOperationException {
        Field field = TerminalMonitor.class.getDeclaredField("mMonitorCache");
        field.setAccessible(true);
        // A static list, read without a receiver.
        List<?> cache = (List<?>) field.get(null);
        int count = 0;
        // addMonitorCache adds under the class's lock, the replay empties the list under its own
        synchronized (TerminalMonitor.class) {
            // Holding both locks means the count never sees an add or a replay only half done.
            synchronized (cache) {
                for (Object entry : cache) {
                    String cached = ((TerminalMonitor.MonitorCacheEntity) entry).jsonParams.toString();
                    // Entries from other callers do not count, only those carrying this test's
                    // names.
                    count += cached.contains("test_waiting_") ? 1 : 0;
                }
            }
        }
        return count;
    }

    /**
     * Scans the whole dispatcher list on every call, keeping events that are new, of the given
     * type and pass the filter.
     */
    private <T> List<T> events(Class<T> type, Predicate<T> filter) {
        List<T> found = new ArrayList<>();
        for (Object event : EventDispatcher.getInstance().getEvents()) {
            if (!earlier.contains(event) && type.isInstance(event) && filter.test(type.cast(event))) {
                found.add(type.cast(event));
            }
        }
        return found;
    }

    /** The one event of the type that passes the filter, once it has been dispatched. */
    private <T> T awaitOne(Class<T> type, Predicate<T> filter) {
        // await also runs the main looper, so events posted there get dispatched while it waits.
        await(() -> !events(type, filter).isEmpty());
        List<T> found = events(type, filter);
        // More than one match fails the test, so a duplicated report is caught too.
        assertEquals(1, found.size());
        return found.get(0);
    }
}
