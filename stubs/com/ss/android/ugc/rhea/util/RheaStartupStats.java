// Stand-in for the Rhea tracing SDK's startup statistics in "rhea.sp" per app version (-1 when none is recorded).
package com.ss.android.ugc.rhea.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.ss.android.ugc.rhea.RheaInitializer;

public final class RheaStartupStats {
    public static final RheaStartupStats INSTANCE = new RheaStartupStats();
    private static final String PREFS = "rhea.sp";

    private RheaStartupStats() {
    }

    public static int getStartupMode() {
        Context context = RheaInitializer.context;
        return context == null ? -1 : prefs(context).getInt(getKey(context, "startup_mode"), -1);
    }

    public static long getStartTime() {
        Context context = RheaInitializer.context;
        return context == null ? -1L : prefs(context).getLong(getKey(context, "start_time"), -1L);
    }

    /** The name with the app's version code, so each version counts anew. */
    public static String getKey(Context context, String name) {
        try {
            return name + "_" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return name;
        }
    }

    public int getStartupTimes(Context context) {
        return prefs(context).getInt(getKey(context, "startup_times"), 0);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
