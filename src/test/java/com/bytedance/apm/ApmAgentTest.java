/*
 * Robolectric tests of ApmAgent and its tasks: each test triggers work, waits for the APM thread
 * through newEvents and checks what EventDispatcher collected. The dispatcher is shared between
 * tests, so seen marks where the current test's events begin. startApmOnMobile brings the APM
 * delegate up for the local log upload tests, and network switches the shadowed connectivity
 * between their steps.
 */
package com.bytedance.apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.apm.widget.Widget;
import com.bytedance.apm.async.AsyncTaskManager;
import com.bytedance.apm.config.ApmConfig;
import com.bytedance.apm.config.ApmStartConfig;
import com.bytedance.apm.config.EventConfig;
import com.bytedance.apm.data.dispatch.EventDispatcher;
import com.bytedance.apm.data.event.ApiEvent;
import com.bytedance.apm.data.event.MonitorEvent;
import com.bytedance.apm.entity.UploadTask;
import com.bytedance.apm.internal.ApmDelegate;
import com.bytedance.apm.report.LocalLogUploader;
import com.bytedance.apm.thread.AsyncExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ApmAgentTest {
    private Application app;
    /**
     * Count of dispatcher events already consumed; newEvents moves it forward.
     */
    private int seen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Events from earlier tests stay in the singleton dispatcher, so counting starts from its
        // current size.
        seen = EventDispatcher.getInstance().getEvents().size();
        // Cleared so upload records left by an earlier test cannot suppress an upload in this one.
        LocalLogUploader.uploadFileInfoMap.clear();
    }

    /** Waits for the APM thread, then gives the events dispatched since the last call. */
    private List<Object> newEvents() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // The countdown is posted behind work already queued, and the test relies on that thread
        // running posted work in order; the five-second wait fails the test instead of hanging it.
        AsyncExecutor.Holder.INSTANCE.post(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        List<Object> events = EventDispatcher.getInstance().getEvents();
        // Copied because subList is a view on the dispatcher's growing list. Example: seen 4 and
        // size 6 give the two new events and set seen to 6.
        List<Object> fresh = new ArrayList<>(events.subList(seen, events.size()));
        seen = events.size();
        return fresh;
    }

    private static ApmStartConfig.Builder startBuilder() {
        return ApmStartConfig.builder().put("aid", 2955).put("app_version", "1.0")
                .put("update_version_code", "100").put("device_id", "123");
    }

    private void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type means no active network (null info); otherwise a connected info of that
        // type, such as TYPE_MOBILE or TYPE_WIFI.
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void startApmOnMobile() {
        // init comes before start, and the network is set to mobile before any upload task runs.
        ApmDelegate.getInstance().init(app, ApmConfig.builder().build());
        ApmDelegate.getInstance().start(new ApmStartConfig(startBuilder()));
        network(ConnectivityManager.TYPE_MOBILE);
    }

    @Test
    public void statusRateIsDispatchedWithACopiedStampedExtra() throws Exception {
        JSONObject extra = new JSONObject().put("k", "v");
        ApmAgent.monitorStatusRate("aweme_media_error_rate", 1, extra);
        List<Object> events = newEvents();
        assertEquals(1, events.size());
        MonitorEvent event = (MonitorEvent) events.get(0);
        assertEquals("aweme_media_error_rate", event.serviceName);
        assertEquals(1, event.status);
        assertEquals("v", event.extraLog.getString("k"));
        assertTrue(event.extraLog.has("timestamp"));
        assertFalse(extra.has("timestamp"));
    }

    @Test
    public void extraGetsATimestampOnlyWhenItHasNone() throws Exception {
        // A null extra becomes a new object holding only a positive timestamp; an existing
        // timestamp, 5 here, is kept.
        JSONObject none = ApmAgent.preProcessExtJson(null);
        assertEquals(1, none.length());
        assertTrue(none.getLong("timestamp") > 0);
        assertEquals(5L, ApmAgent.preProcessExtJson(new JSONObject().put("timestamp", 5L)).getLong("timestamp"));
        assertNull(ApmAgent.copyJson(null));
    }

    @Test
    public void apiTasksDispatchApiAllAndApiErrorWithTheCopiedExtra() throws Exception {
        JSONObject extra = new JSONObject().put("traceCode", "t1");
        // Posted in this order, the three events are expected in the same order: api_all,
        // api_error, then the duration event.
        AsyncTaskManager.Holder.INSTANCE.post(new ApiAllTask(120, 1000, "https://h/feed", "1.2.3.4", "t1", 200, ApmAgent.copyJson(extra)));
        AsyncTaskManager.Holder.INSTANCE.post(new ApiErrorTask(80, 2000, "https://h/like", null, "t2", 1, null));
        AsyncTaskManager.Holder.INSTANCE.post(new DurationTask("aweme_feed_load_more_duration", "duration", 3.5f));
        List<Object> events = newEvents();
        ApiEvent all = (ApiEvent) events.get(0);
        ApiEvent error = (ApiEvent) events.get(1);
        assertEquals("api_all", all.type);
        assertEquals(200, all.status);
        assertEquals("t1", all.extra.getString("traceCode"));
        // API events keep the copied extra without the timestamp that monitorStatusRate adds.
        assertFalse(all.extra.has("timestamp"));
        assertEquals("api_error", error.type);
        assertEquals("https://h/like", error.url);
        assertEquals(3, events.size());
    }

    @Test
    public void configEventSendsParamsAsCategoryAndValuesAsMetric() throws Exception {
        EventConfig.Builder builder = new EventConfig.Builder((byte) 0);
        builder.name = "svc";
        builder.params = new JSONObject().put("c", 1);
        builder.values = new JSONObject().put("m", 2);
        // Run directly on the test thread; reading through newEvents also covers a dispatch made
        // on the APM thread.
        new ConfigEventTask(new EventConfig(builder), null).run();
        MonitorEvent event = (MonitorEvent) newEvents().get(0);
        // The event holds the builder's own objects, not copies, so later changes to them show in
        // the event.
        assertSame(builder.params, event.category);
        assertSame(builder.values, event.metric);
    }

    @Test
    public void startConfigCarriesParamsAndTheCallerSettings() throws Exception {
        ApmStartConfig.Builder builder = startBuilder();
        builder.interval = 2500L;
        builder.enableDropMonitor = true;
        builder.widgets.add(new Widget());
        ApmStartConfig config = new ApmStartConfig(builder);
        assertEquals(2955, config.params.getInt("aid"));
        assertEquals("123", config.params.getString("device_id"));
        assertEquals(2500L, config.interval);
        assertTrue(config.enableDropMonitor);
        assertEquals(1, config.widgets.size());
    }

    @Test
    public void localLogUploadIsQueuedOncePerWindowInTenMinutes() throws Exception {
        startApmOnMobile();
        // Two identical windows, 1000 to 2000, run back to back, and only the first yields an
        // UploadTask.
        new LocalLogUploadTask(app, 1000, 2000, false).run();
        new LocalLogUploadTask(app, 1000, 2000, false).run();
        List<Object> events = newEvents();
        assertEquals(1, events.size());
        UploadTask task = (UploadTask) events.get(0);
        assertEquals(1000, task.minTime);
        assertEquals(2000, task.maxTime);
    }

    @Test
    public void localLogUploadNeedsAValidWindowAndTheRightNetwork() throws Exception {
        startApmOnMobile();
        // Rejected cases: minTime 0, minTime after maxTime (3000 > 2000), the last argument true
        // while on mobile, and no network at all.
        new LocalLogUploadTask(app, 0, 2000, false).run();
        new LocalLogUploadTask(app, 3000, 2000, false).run();
        new LocalLogUploadTask(app, 1000, 2000, true).run();
        network(-1);
        new LocalLogUploadTask(app, 1000, 4000, false).run();
        assertTrue(newEvents().isEmpty());
        network(ConnectivityManager.TYPE_WIFI);
        // With the last argument true, the same window is queued once the network is Wi-Fi.
        new LocalLogUploadTask(app, 1000, 2000, true).run();
        assertEquals(1, newEvents().size());
    }
}
