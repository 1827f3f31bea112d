/*
 * A static, volatile slot, so a time written on one thread is visible to readers on other threads.
 */
package com.ss.android.ugc.aweme.app.api;

/**
 * The server time (extra.now) of the last parsed response that carried one.
 */
public final class ServerTimeHolder {
    public static volatile long serverTime;

    private ServerTimeHolder() {
    }
}
