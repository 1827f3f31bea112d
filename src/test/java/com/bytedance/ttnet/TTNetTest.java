package com.bytedance.ttnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.s;
import com.bytedance.retrofit2.x;
import com.ss.android.ugc.aweme.app.api.client.TTNetClientFactory;
import com.ss.android.ugc.aweme.server.ApiServer;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TTNetTest {
    @After
    public void clearDepend() {
        TTNetInit.setTTNetDepend(null);
    }

    @Test
    public void hostSuffixComesFromTheDependAndMustNotBeEmpty() {
        TTNetInit.setTTNetDepend(depend(".api.example"));
        assertEquals(".api.example", AppConsts.getHostSuffix());

        TTNetInit.setTTNetDepend(depend(""));
        try {
            AppConsts.getHostSuffix();
            fail("an empty host suffix is refused");
        } catch (IllegalArgumentException expected) {
            assertEquals("hostSuffix is not init !!!", expected.getMessage());
        }
    }

    @Test
    public void networkApiGetReachesTheServerWithQueryAndHeaders() throws Exception {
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

    private static TTNetDepend depend(String hostSuffix) {
        return new TTNetDepend() {
            @Override
            public Context getContext() {
                return null;
            }

            @Override
            public void logEvent(Context context, String key1, String key2, JSONObject json) {
            }

            @Override
            public void sendJsonEvent(String label, JSONObject json) {
            }

            @Override
            public Map<String, String> getCommonParams() {
                return null;
            }

            @Override
            public String getHostSuffix() {
                return hostSuffix;
            }

            @Override
            public String getAppId() {
                return "2955";
            }

            @Override
            public String[] getHosts() {
                return new String[0];
            }

            @Override
            public void setCommonParams(Context context, Map<String, ?> param) {
            }

            @Override
            public int getIntSetting(Context context, String key, int defaultInt) {
                return defaultInt;
            }

            @Override
            public String getStringSetting(Context context, String key, String defaultString) {
                return defaultString;
            }
        };
    }
}
