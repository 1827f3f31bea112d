/*
 * Wraps one SharedPreferences key together with a non-null default, and reads and writes it with
 * the typed getter or putter chosen by the value's runtime class. Reads always go to storage, and
 * nothing read is kept in memory besides the default. SharePrefCache builds these items and calls
 * putCache to write defaults back, while callers use getCache and setCache.
 */
package com.ss.android.ugc.aweme.app;

import android.content.SharedPreferences;

import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.Set;

public final class SharePrefCacheItem<T> {
    private String key;
    private SharedPreferences preferences;
    /**
     * The constructor default, never reassigned in this class. Its class picks the storage type,
     * and it is the fallback in getCache.
     */
    T value;

    /**
     * A null default is rejected with NullPointerException because getCache dispatches on its
     * class. The preferences come through the SharePrefCache singleton, which must already have
     * its context.
     */
    public SharePrefCacheItem(String key, T t) {
        MethodTracer.onEnter(6787L, "com.ss.android.ugc.aweme.app.SharePrefCacheItem", "<init>", false);
        if (t == null) {
            NullPointerException nullPointerException = new NullPointerException();
            MethodTracer.onExit(6787L, "com.ss.android.ugc.aweme.app.SharePrefCacheItem", "<init>", false);
            throw nullPointerException;
        }
        this.value = t;
        this.key = key;
        this.preferences = SharePrefCache.inst().getSharePref();
        MethodTracer.onExit(6787L, "com.ss.android.ugc.aweme.app.SharePrefCacheItem", "<init>", false);
    }

    /**
     * Nulls are ignored. A value of any unlisted type still opens an editor and applies it with no
     * change. apply updates memory at once and writes to disk in the background.
     */
    void putCache(T t) {
        MethodTracer.onEnter(6794L, "com.ss.android.ugc.aweme.app.SharePrefCacheItem", "putCache", false);
        if (t == null) {
            MethodTracer.onExit(6794L, "com.ss.android.ugc.aweme.app.SharePrefCacheItem", "putCache", false);
            return;
        }
        SharedPreferences.Editor edit = preferences.edit();
        if (t instanceof String) {
            edit.putString(key, (String) t);
        } else if (t instanceof Integer) {
            edit.putInt(key, (Integer) t);
        } else if (t instanceof Float) {
            edit.putFloat(key, (Float) t);
        } else if (t instanceof Long) {
            edit.putLong(key, (Long) t);
        } else if (t instanceof Boolean) {
            edit.putBoolean(key, (Boolean) t);
        } else if (t instanceof Set) {
            edit.putStringSet(key, (Set) t);
        }
        edit.apply();
        MethodTracer.onExit(6794L, "com.ss.android.ugc.aweme.app.SharePrefCacheItem", "putCache", false);
    }

    public final T getCache() {
        MethodTracer.onEnter(6800L, "com.ss.android.ugc.aweme.app.SharePrefCacheItem", "getCache", false);
        try {
            Object obj;
            // Exact class comparison, so a subclass never matches and falls through to the Set
            // check or to the AssertionError.
            Class cls = value.getClass();
            if (cls == String.class) {
                obj = preferences.getString(key, (String) value);
            } else if (cls == Integer.class) {
                obj = Integer.valueOf(preferences.getInt(key, (Integer) value));
            } else if (cls == Float.class) {
                obj = Float.valueOf(preferences.getFloat(key, (Float) value));
            } else if (cls == Long.class) {
                obj = Long.valueOf(preferences.getLong(key, (Long) value));
            } else if (cls == Boolean.class) {
                obj = Boolean.valueOf(preferences.getBoolean(key, (Boolean) value));
            } else if (value instanceof Set) {
                obj = preferences.getStringSet(key, (Set) value);
            } else {
                AssertionError assertionError = new AssertionError();
                MethodTracer.onExit(6800L, "com.ss.android.ugc.aweme.app.SharePrefCacheItem", "getCache", false);
                throw assertionError;
            }
            // Only getString and getStringSet can yield null here; the default is then written to
            // storage and returned.
            if (obj == null) {
                putCache(value);
                obj = value;
            }
            // A Set default whose class differs from the set returned by storage yields the
            // default instead of the stored set.
            if (obj.getClass() != value.getClass()) {
                obj = value;
            }
            MethodTracer.onExit(6800L, "com.ss.android.ugc.aweme.app.SharePrefCacheItem", "getCache", false);
            return (T) obj;
        } catch (Exception e) {
            MethodTracer.onCatch(6800L, "com.ss.android.ugc.aweme.app.SharePrefCacheItem", "getCache", false);
            e.printStackTrace();
            T t = value;
            MethodTracer.onExit(6800L, "com.ss.android.ugc.aweme.app.SharePrefCacheItem", "getCache", false);
            return t;
        }
    }

    /**
     * Writes only to storage and leaves value as the default, so getCache afterwards returns the
     * stored value. Null is ignored.
     */
    public final void setCache(T t) {
        MethodTracer.onEnter(6802L, "com.ss.android.ugc.aweme.app.SharePrefCacheItem", "setCache", false);
        if (t == null) {
            MethodTracer.onExit(6802L, "com.ss.android.ugc.aweme.app.SharePrefCacheItem", "setCache", false);
        } else {
            putCache(t);
            MethodTracer.onExit(6802L, "com.ss.android.ugc.aweme.app.SharePrefCacheItem", "setCache", false);
        }
    }
}
