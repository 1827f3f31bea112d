/*
 * Implements the network library's TTNetDepend callbacks from app parts: analytics for logEvent,
 * the monitor for JSON events, NetUtil for common params, and ApplicationContasts for the host and
 * app id. Settings the library pushes through setCommonParams are written to the ttnet_settings
 * preferences file, and getIntSetting and getStringSetting read them back.
 */
package com.ss.android.ugc.aweme.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ttnet.TTNetDepend;
import com.ss.android.common.applog.NetUtil;
import com.ss.android.ugc.aweme.app.application.ApplicationContasts;
import com.ss.android.ugc.aweme.base.TerminalMonitor;
import com.ss.android.ugc.aweme.common.EventLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * What the app hands the network library: its context, app id, API host and the suffix after its
 * first label, the common request params, and the library's own settings, kept in one
 * SharedPreferences file. Events go to the app's analytics, JSON events to its monitor.
 */
public final class TTNetDependImpl implements TTNetDepend {
    private static final String SETTINGS = "ttnet_settings";

    private final Context context;

    public TTNetDependImpl(Context context) {
        // Keeps only the application context, so no activity passed in is held.
        this.context = context.getApplicationContext();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void logEvent(Context context, String key1, String key2, JSONObject json) {
        // The context argument is unused, and the two extra values are always "0".
        EventLogger.onEvent(key1, key2, "0", "0", json);
    }

    @Override
    public void sendJsonEvent(String label, JSONObject json) {
        TerminalMonitor.monitorCommonLog(label, json);
    }

    @Override
    public Map<String, String> getCommonParams() {
        // A new map on every call, filled by NetUtil.
        Map<String, String> params = new HashMap<>();
        NetUtil.putCommonParams(params, true);
        return params;
    }

    @Override
    public String getHostSuffix() {
        String host = ApplicationContasts.API_HOST;
        // Keeps everything from the first dot on, so a.b.c gives .b.c. A host without a dot makes
        // indexOf return -1, and substring then throws.
        return host.substring(host.indexOf('.'));
    }

    @Override
    public String getAppId() {
        return ApplicationContasts.SDK_APP_ID;
    }

    @Override
    public String[] getHosts() {
        return new String[]{ApplicationContasts.API_HOST};
    }

    /**
     * Keeps the settings the library hands over: numbers as ints, the rest as text.
     */
    @Override
    public void setCommonParams(Context context, Map<String, ?> param) {
        // Any other value type, such as Long or Boolean, is stored as text via String.valueOf, and
        // a null value is stored as the text null. Reading such a key with getIntSetting throws
        // ClassCastException.
        SharedPreferences.Editor editor = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, ?> entry : param.entrySet()) {
            if (entry.getValue() instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) entry.getValue());
            } else {
                editor.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // apply writes to disk in the background, but the getters see the new values in memory at
        // once.
        editor.apply();
    }

    @Override
    public int getIntSetting(Context context, String key, int defaultInt) {
        // Uses the context passed in rather than the held one; both reach the same file.
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getInt(key, defaultInt);
    }

    @Override
    public String getStringSetting(Context context, String key, String defaultString) {
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getString(key, defaultString);
    }
}
