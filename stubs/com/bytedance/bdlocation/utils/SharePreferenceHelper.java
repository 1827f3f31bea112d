// Stand-in for the location SDK's preferences helper over one SharedPreferences file.
package com.bytedance.bdlocation.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharePreferenceHelper {
    private static final String NAME = "bdlocation";
    private static SharePreferenceHelper sInstance;

    private final Context mContext;
    private final SharedPreferences mPreferences;

    private SharePreferenceHelper(Context context) {
        mContext = context;
        mPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharePreferenceHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new SharePreferenceHelper(app);
        }
        return sInstance;
    }

    public int optInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public long optLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }
}
