/*
 * Checks two preference layers against Robolectric's SharedPreferences. The first test covers
 * SharePrefCache's typed items, including their defaults and a value stored with the wrong type.
 * The second covers DefaultSharedpreference's object storage and what it returns for a missing or
 * unparsable value.
 */
package com.ss.android.ugc.aweme.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.SharedPreferences;

import com.ss.android.ugc.aweme.sharedpreference.DefaultSharedpreference;
import com.ss.android.ugc.aweme.lego.Lego;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    /**
     * The Robolectric application, used as the context for every preference call.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Holds a string and a long, enough to see both kinds of field survive the round trip.
     */
    static class Record {
        String name;
        long time;
    }

    /** The items of the "aweme-app" file read their defaults until set, and a value of another type reads as the default. */
    @Test
    public void sharePrefCacheItemsKeepValuesWithDefaults() {
        // The application is handed to Lego's task processor before the cache is created and
        // initialised.
        Lego.taskProcessor.context = app;
        SharePrefCache cache = SharePrefCache.inst();
        cache.init(app);
        SharePrefCacheItem<Integer> autoPlay = cache.getAutoPlaySetting();
        // The cache lives once per process: a file an earlier test wrote starts empty again.
        SharedPreferences file = cache.getSharePref();
        // commit writes synchronously, so the reads below already see the cleared file.
        file.edit().clear().commit();
        // With the key absent, the item reads its default of 1.
        assertEquals(1, (int) autoPlay.getCache());
        autoPlay.setCache(4);
        // setCache writes under "auto_play_setting"; the 0 fallback would show if nothing had been
        // written.
        assertEquals(4, file.getInt("auto_play_setting", 0));
        file.edit().putString("auto_play_setting", "off").commit();
        // A string under an int item's key reads as the default 1 rather than the stored "off".
        assertEquals(1, (int) autoPlay.getCache());
    }

    /** DefaultSharedpreference keeps objects as JSON; a missing key or a broken value gives null. */
    @Test
    public void defaultPreferenceStoresJsonObjects() {
        DefaultSharedpreference prefs = DefaultSharedpreference.getInstance();
        // The key has not been stored yet, so the read gives null.
        assertNull(prefs.getObject(app, "login_log", Record.class));
        Record record = new Record();
        record.name = "qr";
        record.time = 42L;
        prefs.setObject(app, "login_log", record);
        Record read = prefs.getObject(app, "login_log", Record.class);
        assertEquals("qr", read.name);
        assertEquals(42L, read.time);
        // Overwrites the value in the "default_config" file with text that is not valid JSON.
        app.getSharedPreferences("default_config", 0).edit().putString("login_log", "{broken").commit();
        assertNull(prefs.getObject(app, "login_log", Record.class));
    }
}
