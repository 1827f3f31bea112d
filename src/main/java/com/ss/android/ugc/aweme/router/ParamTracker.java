/*
 * Thread-safe set of parameter names marked as int; the last trackIntParam or trackStringParam
 * call for a name decides how ActivityRouter passes it on.
 */
package com.ss.android.ugc.aweme.router;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Remembers which URL parameters were built as numbers, so the router hands them on as int extras.
 */
public final class ParamTracker {
    private final Set<String> intParams = ConcurrentHashMap.newKeySet();

    public void trackStringParam(String key) {
        intParams.remove(key);
    }

    public void trackIntParam(String key) {
        intParams.add(key);
    }

    boolean isIntParam(String key) {
        return intParams.contains(key);
    }
}
