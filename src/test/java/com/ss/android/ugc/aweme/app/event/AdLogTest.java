package com.ss.android.ugc.aweme.app.event;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.ss.android.ugc.aweme.common.EventLogger;
import com.ss.android.ugc.aweme.common.SendThirdTrackHelper;
import com.ss.android.ugc.aweme.server.ApiServer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdLogTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start();
    }

    @After
    public void stopServer() {
        ApiServer.stop();
        EventLogger.setSender(null);
    }

    @Test
    public void thirdPartyTrackUrlsAreEachSentOnce() throws Exception {
        SendThirdTrackHelper.track("show", Arrays.asList("https://track.example/ad/track/show/?cid=123", "",
                "https://track.example/ad/track/show/?cid=124"), 123L, "{\"rit\":5}", null);

        JsonArray hits = awaitHits(2);
        assertEquals("/ad/track/show/", hits.get(0).getAsJsonObject().get("path").getAsString());
        assertEquals("{cid=123}", hits.get(0).getAsJsonObject().get("query").getAsString());
        assertEquals("{cid=124}", hits.get(1).getAsJsonObject().get("query").getAsString());
    }

    @Test
    public void noTrackListSendsTheDefaultTrackPage() throws Exception {
        SendThirdTrackHelper.track("click", (List<String>) null, null, null, null);

        JsonArray hits = awaitHits(1);
        assertEquals("/zh", hits.get(0).getAsJsonObject().get("path").getAsString());
    }

    @Test
    public void adEventGoesOutAsV1WithCreativeAndGroupIds() throws Exception {
        List<JSONObject> sent = new ArrayList<>();
        EventLogger.setSender(sent::add);
        AdEvent.AdEventBuilder builder = new AdEvent.AdEventBuilder();
        builder.tag = "draw_ad";
        builder.label = "realtime_click";
        builder.value = 123L;
        builder.groupId = 456L;
        builder.extJson = new JSONObject().put("log_extra", "{\"rit\":5}");
        builder.build().send();

        assertEquals(1, sent.size());
        JSONObject event = sent.get(0);
        assertEquals("umeng", event.getString("category"));
        assertEquals("draw_ad", event.getString("tag"));
        assertEquals("realtime_click", event.getString("label"));
        assertEquals("123", event.getString("value"));
        assertEquals("456", event.getString("ext_value"));
        assertEquals("{\"rit\":5}", event.getJSONObject("ext_json").getString("log_extra"));
    }

    private JsonArray awaitHits(int count) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            synchronized (server.store()) {
                JsonArray hits = server.store().list("track_hits");
                if (hits.size() >= count || System.currentTimeMillis() > deadline) {
                    assertEquals(count, hits.size());
                    return hits.deepCopy();
                }
            }
            Thread.sleep(20);
        }
    }
}
