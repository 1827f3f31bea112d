/*
 * A plain holder whose public fields are set directly.
 */
package com.ss.android.ugc.aweme.login.loginlog;

import java.util.List;

/**
 * The sign-in log of one run, with the time it was stored.
 */
public final class LoginLogRecord {
    public List<String> logs;
    public long time;

    @Override
    public String toString() {
        // logs prints through its own toString, or as null when unset.
        return "LoginLogRecord{time=" + time + ", logs=" + logs + "}";
    }
}
