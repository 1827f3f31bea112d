// Stand-in for the vendor settings SDK: keeps the ctx_infos of the last fetch (key "key_ctx_info").
package com.bytedance.news.common.settings.api.cache;

import android.content.Context;
import android.content.SharedPreferences;

public final class CtxInfoManager {
    public final SharedPreferences prefs;

    private CtxInfoManager(Context context) {
        prefs = context.getSharedPreferences("settings_ctx_info", Context.MODE_PRIVATE);
    }

    public static CtxInfoManager getInstance(Context context) {
        return new CtxInfoManager(context);
    }
}
