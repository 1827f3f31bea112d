/*
 * Reads the WebView cookie store for the API host and extracts the sessionid value. It returns an
 * empty string when there is no cookie, no sessionid entry, or any exception along the way.
 */
package com.ss.android.ugc.aweme.app.application;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.ss.android.ugc.rhea.d.d_2;

public class SessionUtil {
    private static final String SESSION_ID = "sessionid=";

    /**
     * 获取sessionid 如果没有则返回空
     *
     * @return 存在的sessionid, 没有则为空
     */
    public static String getSessionId() {
        String id = "";
        d_2.a(7636L, "com.ss.android.ugc.aweme.app.application.SessionUtil", "getSessionId", false);
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            String cookie = cookieManager.getCookie("https://api.example");
            if (TextUtils.isEmpty(cookie)) {
                d_2.b(7636L, "com.ss.android.ugc.aweme.app.application.SessionUtil", "getSessionId", false);
                return "";
            }
            // The contains check is only a quick filter, and the loop below still requires an
            // entry that starts with the prefix.
            if (cookie.contains(SESSION_ID)) {
                // Entries are split on semicolons and trimmed, so "a=1; sessionid=abc" yields
                // "abc".
                String[] cookies = cookie.split(";");
                for (String c : cookies) {
                    c = c.trim();
                    // The first matching entry wins. An entry like "xsessionid=1" passes the
                    // contains check but never matches here, which leaves id empty.
                    if (c.startsWith(SESSION_ID)) {
                        id = c.substring(SESSION_ID.length());
                        d_2.b(7636L, "com.ss.android.ugc.aweme.app.application.SessionUtil", "getSessionId", false);
                        return id;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure from the cookie store falls through to the final return of the
            // still-empty id.
            d_2.c(7636L, "com.ss.android.ugc.aweme.app.application.SessionUtil", "getSessionId", false);
        }
        d_2.b(7636L, "com.ss.android.ugc.aweme.app.application.SessionUtil", "getSessionId", false);
        return id;
    }
}
