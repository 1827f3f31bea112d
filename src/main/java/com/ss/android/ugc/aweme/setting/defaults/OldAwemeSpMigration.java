/*
 * Serves values to the settings framework's migration step from one SharedPreferences file, which
 * is opened once at construction through the context held by SettingsContextHolder. Every getter
 * is a single lookup in that file, wrapped in a trace enter/exit pair with its own id, and nothing
 * is ever written. Because missing keys fall back to defaults, a caller that must tell an absent
 * key from a stored 0, false or empty string has to ask contains first.
 */
package com.ss.android.ugc.aweme.setting.defaults;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.settings.api.SettingsMigration;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.ss.android.ugc.rhea.trace.MethodTracer;

/**
 * Read-only SettingsMigration over the "aweme-app" SharedPreferences file. A missing key reads as 0,
 * false or "", never as null.
 */
public class OldAwemeSpMigration implements SettingsMigration {
    /**
     * Assigned once in the constructor and then shared by all four lookups.
     */
    private SharedPreferences prefs;

    public OldAwemeSpMigration() {
        MethodTracer.enter(30560L, "com.ss.android.ugc.aweme.setting.type.OldAwemeSpMigration", "<init>", false);
        // SettingsContextHolder must already hold a context when this object is built.
        // MODE_PRIVATE limits the file to this app.
        this.prefs = SettingsContextHolder.getContext().getSharedPreferences("aweme-app", Context.MODE_PRIVATE);
        MethodTracer.exit(30560L, "com.ss.android.ugc.aweme.setting.type.OldAwemeSpMigration", "<init>", false);
    }

    @Override
    public final int getInt(String str) {
        MethodTracer.enter(30575L, "com.ss.android.ugc.aweme.setting.type.OldAwemeSpMigration", "getInt", false);
        // Per the SharedPreferences contract, a key stored with a different type makes this throw
        // ClassCastException, and the exception is not caught here.
        int i = this.prefs.getInt(str, 0);
        MethodTracer.exit(30575L, "com.ss.android.ugc.aweme.setting.type.OldAwemeSpMigration", "getInt", false);
        return i;
    }

    @Override
    public final boolean getBoolean(String str) {
        MethodTracer.enter(30618L, "com.ss.android.ugc.aweme.setting.type.OldAwemeSpMigration", "getBoolean", false);
        boolean z = this.prefs.getBoolean(str, false);
        MethodTracer.exit(30618L, "com.ss.android.ugc.aweme.setting.type.OldAwemeSpMigration", "getBoolean", false);
        return z;
    }

    @Override
    public final String getString(String str) {
        MethodTracer.enter(30627L, "com.ss.android.ugc.aweme.setting.type.OldAwemeSpMigration", "getString", false);
        String string = this.prefs.getString(str, "");
        MethodTracer.exit(30627L, "com.ss.android.ugc.aweme.setting.type.OldAwemeSpMigration", "getString", false);
        return string;
    }

    @Override
    public final boolean contains(String str) {
        MethodTracer.enter(30657L, "com.ss.android.ugc.aweme.setting.type.OldAwemeSpMigration", "contains", false);
        boolean contains = this.prefs.contains(str);
        MethodTracer.exit(30657L, "com.ss.android.ugc.aweme.setting.type.OldAwemeSpMigration", "contains", false);
        return contains;
    }
}
