/*
 * Captures a settings value during startup and hands it out by key later. bind reads whether the
 * teen tab is on and stores it under IS_TEEN_MODE, and getValue returns it cast to the caller's
 * type. Before bind runs, getValue returns null for every key.
 */
package com.ss.android.ugc.aweme.carplay.inflate;

import android.app.Activity;
import android.content.Context;

import com.ss.android.ugc.aweme.setting.SettingsCenter;
import com.ss.android.ugc.aweme.setting.settings.ABAwemeSettingsIncSDK;
import com.ss.android.ugc.aweme.lego.ActivityTask;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.HashMap;
import java.util.Map;

public class PreloadInflate extends ActivityTask {

    /**
     * bind is the only writer, and in this class the only key it puts is IS_TEEN_MODE.
     */
    private Map<String, Object> valueMap = new HashMap<>();

    public PreloadInflate() {
        super();
        MethodTracer.enter(31599L, "com.ss.android.ugc.aweme.legoImp.inflate.PreloadInflate", "<init>",
            false);
        MethodTracer.exit(31599L, "com.ss.android.ugc.aweme.legoImp.inflate.PreloadInflate", "<init>",
            false);
    }

    @Override
    public final void bind(Context context, Activity activity) {
        MethodTracer.enter(31631L, "com.ss.android.ugc.aweme.legoImp.inflate.PreloadInflate", "inflate",
            false);
        // hasTeenTab's result is autoboxed here. A caller reading this key into anything but a
        // Boolean fails with ClassCastException at its own assignment.
        valueMap.put("IS_TEEN_MODE",
            SettingsCenter.obtain(ABAwemeSettingsIncSDK.class)
                .hasTeenTab());
        MethodTracer.exit(31631L, "com.ss.android.ugc.aweme.legoImp.inflate.PreloadInflate", "inflate",
            false);
    }

    /**
     * The unchecked cast takes whatever type the caller assigns to. An absent key, or any key
     * before bind, yields null.
     */
    public final <T> T getValue(String key) {
        MethodTracer.enter(31649L, "com.ss.android.ugc.aweme.legoImp.inflate.PreloadInflate",
            "getValue", false);
        T t = (T) valueMap.get(key);
        MethodTracer.exit(31649L, "com.ss.android.ugc.aweme.legoImp.inflate.PreloadInflate",
            "getValue", false);
        return t;
    }

    @Override
    public final Class<? extends Activity> getActivityClass() {
        return null;
    }
}
