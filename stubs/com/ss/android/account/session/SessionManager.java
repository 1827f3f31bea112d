// Stand-in for the account SDK's SessionManager: the session key is the "sessionid" cookie of the account host.
package com.ss.android.account.session;

import android.webkit.CookieManager;

public final class SessionManager {
    private static final String HOST = "https://api.example";
    private static final String SESSION_COOKIE = "sessionid=";
    private static final SessionManager INSTANCE = new SessionManager();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** "" when there is no session cookie. */
    public String getSessionKey() {
        String cookies = CookieManager.getInstance().getCookie(HOST);
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                cookie = cookie.trim();
                if (cookie.startsWith(SESSION_COOKIE)) {
                    return cookie.substring(SESSION_COOKIE.length());
                }
            }
        }
        return "";
    }

    /** For the account service's logout: the session cookie is expired. */
    public void clearSession() {
        CookieManager.getInstance().setCookie(HOST, SESSION_COOKIE + "; Max-Age=0");
    }
}
