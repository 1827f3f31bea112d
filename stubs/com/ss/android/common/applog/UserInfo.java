// Stand-in for the applog SDK's request signer UserInfo: a SHA-1 digest (hex) of the time, URL, device id and pairs.
package com.ss.android.common.applog;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class UserInfo {
    private UserInfo() {
    }

    /** pairs is key, value, key, value...; the result has an even length (40 hex digits). */
    public static String getUserInfo(int serverTime, String url, String[] pairs, String deviceId) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(String.valueOf(serverTime).getBytes(StandardCharsets.UTF_8));
            digest.update(String.valueOf(url).getBytes(StandardCharsets.UTF_8));
            digest.update(String.valueOf(deviceId).getBytes(StandardCharsets.UTF_8));
            if (pairs != null) {
                for (String part : pairs) {
                    digest.update((byte) 0);
                    digest.update(String.valueOf(part).getBytes(StandardCharsets.UTF_8));
                }
            }
            return EagleEye.byteArrayToHexStr(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
