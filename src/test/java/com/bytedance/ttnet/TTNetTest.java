/*
 * Robolectric tests of the TTNet setup. The application started from the manifest has already
 * registered a TTNetDepend whose app id also appears as the "aid" common parameter. An INetworkApi
 * GET built with TTNetClientFactory returns the user JSON and carries the header it was given.
 */
package com.bytedance.ttnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.s;
import com.bytedance.retrofit2.x;
import com.ss.android.ugc.aweme.app.api.client.TTNetClientFactory;
import com.ss.android.ugc.aweme.server.ApiServer;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TTNetTest {
    @Test
    public void theAppsStartHandsInItsDependWithTheHostSuffix() {
        // The manifest's application has started; its TTNet init task set the app's depend.
        assertEquals(".example", AppConsts.getHostSuffix());
        TTNetDepend depend = TTNetInit.getTTNetDepend();
        assertEquals("2955", depend.getAppId());
        assertEquals("2955", depend.getCommonParams().get("aid"));
    }

    @Test
    public void networkApiGetReachesTheServerWithQueryAndHeaders() throws Exception {
        // The server is started before the api is built and called, so the GET has something to
        // answer it.
        ApiServer.start();
        INetworkApi api = new s.a_2().a("https://api.example").a(new TTNetClientFactory()).a().a(INetworkApi.class);
        b_2<String> call = api.doGet(false, 5000, "https://aweme.snssdk.com/aweme/v1/user/",
                Collections.singletonMap("user_id", "1002"),
                Collections.singletonList(new com.bytedance.retrofit2.b.b_2("X-Test", "1")), null);
        x<String> response = call.a();
        assertTrue(response.d());
        assertEquals("Road Cook", new JSONObject(response.b).getJSONObject("user").getString("nickname"));
        assertEquals("1", call.g().header("X-Test"));
    }
}
