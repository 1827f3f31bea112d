/*
 * Checks the two ways ad logging leaves the app: third-party tracking URLs arrive as hits in the
 * local ApiServer's "track_hits" list, and AppLog or APM events are gathered by adEvents and
 * awaitApm. Each test starts the server, records the APM events already dispatched so awaitApm can
 * ignore them, and saves TerminalMonitor's static isGetSettingsDone flag, which some tests force
 * to true and stopServer puts back. Sending is asynchronous, so the hit and APM checks poll for up
 * to ten seconds instead of reading once.
 */
package com.ss.android.ugc.aweme.app.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bytedance.apm.data.dispatch.EventDispatcher;
import com.bytedance.apm.data.event.CommonLogEvent;
import com.bytedance.apm.data.event.MonitorEvent;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.ss.android.ugc.aweme.TestSupport;
import com.ss.android.ugc.aweme.base.TerminalMonitor;
import com.ss.android.ugc.aweme.common.FeedRawAdLogUtils;
import com.ss.android.ugc.aweme.common.SendThirdTrackHelper;
import com.ss.android.ugc.aweme.feed.model.Aweme;
import com.ss.android.ugc.aweme.server.ApiServer;
import java.lang.reflect.Field;
import java.util.Arrays;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdLogTest {
    private ApiServer server;
    /**
     * Held by identity, not equals, so an earlier event can never hide a new one that merely
     * compares equal to it; only the exact objects seen in startServer are skipped.
     */
    private final Set<Object> earlierApm = Collections.newSetFromMap(new IdentityHashMap<>());
    private boolean settingsWereDone;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start();
        earlierApm.addAll(EventDispatcher.getInstance().getEvents());
        // getBoolean(null) reads the field as a static; the saved value is restored after the test
        // so a forced true does not carry into later tests.
        settingsWereDone = settingsDone().getBoolean(null);
    }

    @After
    public void stopServer() throws Exception {
        ApiServer.stop();
        settingsDone().setBoolean(null, settingsWereDone);
    }

    @Test
    public void thirdPartyTrackUrlsAreEachSentOnce() throws Exception {
        // The empty middle URL produces no request, so three entries give two hits; awaitHits
        // fails if a third hit is already there when it checks.
        SendThirdTrackHelper.track("show", Arrays.asList("https://track.example/ad/track/show/?cid=123", "",
                "https://track.example/ad/track/show/?cid=124"), 123L, "{\"rit\":5}", null);

        JsonArray hits = awaitHits(2);
        assertEquals("/ad/track/show/", hits.get(0).getAsJsonObject().get("path").getAsString());
        // The server records the path without the host and the query as a map string, so cid=123
        // reads back as {cid=123}.
        assertEquals("{cid=123}", hits.get(0).getAsJsonObject().get("query").getAsString());
        assertEquals("{cid=124}", hits.get(1).getAsJsonObject().get("query").getAsString());
    }

    @Test
    public void noTrackListSendsTheDefaultTrackPage() throws Exception {
        // With no URL list at all the helper still sends one request, to the default page whose
        // path is /zh.
        SendThirdTrackHelper.track("click", (List<String>) null, null, null, null);

        JsonArray hits = awaitHits(1);
        assertEquals("/zh", hits.get(0).getAsJsonObject().get("path").getAsString());
    }

    @Test
    public void adEventGoesOutAsV1WithCreativeAndGroupIds() throws Exception {
        AdEvent.AdEventBuilder builder = new AdEvent.AdEventBuilder();
        builder.tag = "draw_ad";
        builder.label = "realtime_click";
        builder.value = 123L;
        builder.groupId = 456L;
        builder.extJson = new JSONObject().put("log_extra", "{\"rit\":5}");
        // The builder's value becomes the event's value and groupId becomes its ext_value, both as
        // strings; log_extra from extJson lands in params unchanged.
        List<JSONObject> sent = adEvents(() -> builder.build().send());

        assertEquals(1, sent.size());
        JSONObject event = sent.get(0);
        assertEquals("umeng", event.getString("category"));
        assertEquals("draw_ad", event.getString("tag"));
        assertEquals("realtime_click", event.getString("label"));
        assertEquals("123", event.getString("value"));
        assertEquals("456", event.getString("ext_value"));
        assertEquals("{\"rit\":5}", event.getJSONObject("params").getString("log_extra"));
    }

    @Test
    public void clickGoesOutAsV1AndOtherLabelsAsV3() throws Exception {
        List<JSONObject> sent = adEvents(() -> {
            // A click label goes out in the V1 shape, with category, label and value at the top
            // level; the "show" below goes out in the V3 shape, with the name in "event" and tag,
            // value, group_id and category inside params.
            AdLogHelper.doAdEvent("draw_ad", "click", new JSONObject().put("refer", "video"), "123", 456L, null);
            AdLogHelper.doAdEvent("draw_ad", "show", null, "123", 456L, "ad_category");
        });

        assertEquals(2, sent.size());
        JSONObject click = sent.get(0);
        assertEquals("umeng", click.getString("category"));
        assertEquals("click", click.getString("label"));
        assertEquals("123", click.getString("value"));
        assertEquals("456", click.getString("ext_value"));
        assertEquals("video", click.getJSONObject("params").getString("refer"));
        JSONObject show = sent.get(1);
        assertEquals("show", show.getString("event"));
        JSONObject params = show.getJSONObject("params");
        assertEquals("draw_ad", params.getString("tag"));
        assertEquals("123", params.getString("value"));
        assertEquals("456", params.getString("group_id"));
        assertEquals("ad_category", params.getString("category"));
    }

    @Test
    public void v3WithoutAPositiveCreativeIdOrAValueReportsAFormatError() throws Exception {
        // The settings flag is forced to true before sending; stopServer restores the value saved
        // in startServer.
        settingsDone().setBoolean(null, true);
        // Both the creative id and the value are null, so the V3 params carry neither value nor
        // group_id, and a format-error MonitorEvent is expected as well.
        List<JSONObject> sent = adEvents(() -> AdLogHelper.doAdEvent("draw_ad", "play",
                new JSONObject(), null, null, null));

        JSONObject params = sent.get(0).getJSONObject("params");
        assertFalse(params.has("value"));
        assertFalse(params.has("group_id"));
        MonitorEvent error = awaitApm(MonitorEvent.class, e -> e.serviceName.equals("ad_staging_format_error"));
        assertEquals("ad_error_creative_id", error.extraLog.getString("ad_staging_name"));
    }

    @Test
    public void rawAdClickSendsTheRealtimeClickThenTheClickAndTheCtrLog() throws Exception {
        settingsDone().setBoolean(null, true);
        Context app = RuntimeEnvironment.getApplication();
        // An aweme without aweme_raw_ad sends no draw_ad event at all.
        assertTrue(adEvents(() -> FeedRawAdLogUtils.logFeedRawAdClick(app,
                new Gson().fromJson("{\"aweme_id\":\"1\"}", Aweme.class))).isEmpty());

        // With a raw ad, realtime_click goes out first and click second, and only the click
        // carries has_v3=1. The CTR monitor log reads ctr_rit "5" from the rit inside log_extra.
        List<JSONObject> sent = adEvents(() -> FeedRawAdLogUtils.logFeedRawAdClick(app, new Gson().fromJson(
                "{\"aweme_id\":\"9\",\"aweme_raw_ad\":{\"creative_id\":123,\"group_id\":456,"
                + "\"log_extra\":\"{\\\"rit\\\":5}\"}}", Aweme.class)));
        assertEquals(2, sent.size());
        JSONObject realtime = sent.get(0);
        assertEquals("realtime_click", realtime.getString("label"));
        assertEquals("123", realtime.getString("value"));
        assertEquals("456", realtime.getString("ext_value"));
        assertEquals("1", realtime.getJSONObject("params").getString("is_ad_event"));
        assertFalse(realtime.getJSONObject("params").has("has_v3"));
        JSONObject click = sent.get(1);
        assertEquals("click", click.getString("label"));
        assertEquals(1, click.getJSONObject("params").getInt("has_v3"));
        assertEquals("{\"rit\":5}", click.getJSONObject("params").getString("log_extra"));
        CommonLogEvent ctr = awaitApm(CommonLogEvent.class, e -> e.logType.equals("ctr_monitor")
                && "ctr_click".equals(e.logData.optString("service")));
        assertEquals("5", ctr.logData.getString("ctr_rit"));
    }

    /** The ad events (tag draw_ad) AppLog kept while the action ran, in order; the app's others are left out. */
    private static List<JSONObject> adEvents(TestSupport.Action action) throws Exception {
        List<JSONObject> sent = TestSupport.appLogEvents(action);
        // V3 events hold the name in "event" and the tag inside params, while V1 events hold the
        // tag at the top level; the branch picks where to read the tag, then only draw_ad events
        // are kept.
        sent.removeIf(event -> !"draw_ad".equals(event.has("event")
                ? event.optJSONObject("params").optString("tag") : event.optString("tag")));
        return sent;
    }

    /**
     * Reflective handle on the private static flag; callers pass null as the instance.
     */
    private static Field settingsDone() throws ReflectiveOperationException {
        Field field = TerminalMonitor.class.getDeclaredField("isGetSettingsDone");
        field.setAccessible(true);
        return field;
    }

    /** The first APM event of the type that passes the filter and came after this test began. */
    private <T> T awaitApm(Class<T> type, Predicate<T> filter) throws InterruptedException {
        // Polls every 20 ms for up to ten seconds; events in earlierApm are skipped so a match
        // left over from an earlier test cannot satisfy the filter.
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            for (Object event : EventDispatcher.getInstance().getEvents()) {
                if (!earlierApm.contains(event) && type.isInstance(event) && filter.test(type.cast(event))) {
                    return type.cast(event);
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no such APM event");
    }

    private JsonArray awaitHits(int count) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Locks the store while reading because the server thread appends hits to the same
            // list; the deep copy lets the caller read it after the lock is released.
            synchronized (server.store()) {
                JsonArray hits = server.store().list("track_hits");
                // Returns as soon as at least count hits exist, or at the deadline; either way the
                // assertion then demands exactly count, so both too few at timeout and too many at
                // once fail.
                if (hits.size() >= count || System.currentTimeMillis() > deadline) {
                    assertEquals(count, hits.size());
                    return hits.deepCopy();
                }
            }
            Thread.sleep(20);
        }
    }
}
