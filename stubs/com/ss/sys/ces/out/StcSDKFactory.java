// Stand-in for the security SDK's factory: one SDK per app id; HMAC-SHA256 encoder, reports kept locally (nothing sent).
package com.ss.sys.ces.out;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class StcSDKFactory {
    private static final Map<Integer, Sdk> sdks = new ConcurrentHashMap<>();

    private StcSDKFactory() {
    }

    public static ISdk getSDK(Context context, int aid) {
        Sdk sdk = sdks.computeIfAbsent(aid, Sdk::new);
        sdk.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return sdk;
    }

    private static final class Sdk implements ISdk {
        private final int aid;
        private volatile Context context;
        private volatile int regionType;
        private volatile String deviceId = "";
        private volatile String installId = "";
        private volatile String session = "";

        Sdk(int aid) {
            this.aid = aid;
        }

        @Override
        public void SetRegionType(int regionType) {
            this.regionType = regionType;
        }

        @Override
        public void setParams(String deviceId, String installId) {
            this.deviceId = deviceId == null ? "" : deviceId;
            this.installId = installId == null ? "" : installId;
        }

        @Override
        public void setSession(String sessionId) {
            this.session = sessionId == null ? "" : sessionId;
        }

        @Override
        public void reportNow(String scene) {
            SharedPreferences prefs = context.getSharedPreferences("stc_sdk_" + aid, Context.MODE_PRIVATE);
            prefs.edit()
                    .putString("last_report_scene", scene)
                    .putLong("last_report_time", System.currentTimeMillis())
                    .putString("last_report_ids", deviceId + "/" + installId + "/" + regionType)
                    .apply();
        }

        @Override
        public byte[] encode(byte[] data) {
            try {
                Mac mac = Mac.getInstance("HmacSHA256");
                String key = aid + ":" + deviceId + ":" + installId + ":" + session;
                mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
                return mac.doFinal(data);
            } catch (GeneralSecurityException e) {
                return new byte[0];
            }
        }
    }
}
