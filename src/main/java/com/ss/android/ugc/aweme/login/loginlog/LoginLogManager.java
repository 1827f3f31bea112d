/*
 * Keeps a single in-memory list of sign-in events for the process, filled through log or logEvent;
 * nothing here stores or clears it.
 */
package com.ss.android.ugc.aweme.login.loginlog;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the sign-in and sign-out events of this run; the main screen stores them as a
 * {@link LoginLogRecord} when it closes.
 */
public final class LoginLogManager {
    /**
     * Created eagerly when the class loads, so getInstance always returns this one object.
     */
    private static final LoginLogManager INSTANCE = new LoginLogManager();

    /**
     * One line per event: time, event, detail, success and type.
     */
    public final List<String> logs = new ArrayList<>();

    private LoginLogManager() {
    }

    public static LoginLogManager getInstance() {
        return INSTANCE;
    }

    /**
     * Fields are joined by single spaces. For example, event login, detail ok, success true and
     * type sms give the millisecond time followed by login ok true sms. A null field prints as
     * null.
     */
    public synchronized void log(String event, String detail, boolean success, String type) {
        logs.add(System.currentTimeMillis() + " " + event + " " + detail + " " + success + " " + type);
    }

    /**
     * The same as log, taken under the same lock.
     */
    public void logEvent(String event, String detail, boolean success, String type) {
        log(event, detail, success, type);
    }
}
