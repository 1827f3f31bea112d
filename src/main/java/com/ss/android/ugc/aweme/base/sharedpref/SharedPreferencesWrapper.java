/*
 * Wraps one SharedPreferences file, opened at construction with the application context in private
 * mode, and stores objects and lists as JSON strings. setObj and setArray serialize with JsonUtils
 * and write through a single editor that is created on first use and reused. getObj and getArray
 * read the string back and parse it with GsonHelper. A missing, empty or unparseable entry gives
 * null from getObj and an empty list from getArray, with parse errors printed rather than thrown.
 */
package com.ss.android.ugc.aweme.base.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.json.util.JsonUtils;
import com.ss.android.ugc.aweme.base.api.GsonHelper;
import com.ss.android.ugc.aweme.base.utils.ApplicationUtils;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.ArrayList;
import java.util.List;

public final class SharedPreferencesWrapper {
    private SharedPreferences preferences = null;
    /**
     * Created lazily by getEditor and kept, so every write through this wrapper shares one editor.
     */
    private SharedPreferences.Editor editor = null;

    public SharedPreferencesWrapper(String name) {
        MethodTracer.onMethodEnter(10763L, "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesWrapper",
                "<init>", false);
        preferences = ApplicationUtils.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        MethodTracer.onMethodExit(10763L, "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesWrapper",
                "<init>", false);
    }

    private SharedPreferences.Editor getEditor() {
        MethodTracer.onMethodEnter(10769L, "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesWrapper",
                "getEditorObject", false);
        if (editor == null) {
            editor = preferences.edit();
        }
        SharedPreferences.Editor theEditor = editor;
        MethodTracer.onMethodExit(10769L, "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesWrapper",
                "getEditorObject", false);
        return theEditor;
    }

    /**
     * Plain string read; getObj and getArray pass an empty default, so a missing key and an empty
     * stored string look the same.
     */
    public final String get(String key, String defValue) {
        MethodTracer.onMethodEnter(10775L, "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesWrapper",
                "get", false);
        String theValue = preferences.getString(key, defValue);
        MethodTracer.onMethodExit(10775L, "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesWrapper",
                "get", false);
        return theValue;
    }

    public final void setObj(String key, Object obj) {
        MethodTracer.onMethodEnter(10783L, "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesWrapper",
                "setObj", false);
        // apply is called after each put, so writes do not pile up on the shared editor; it stores
        // to memory at once and to disk asynchronously.
        getEditor().putString(key, JsonUtils.toJson(obj)).apply();
        MethodTracer.onMethodExit(10783L, "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesWrapper",
                "setObj", false);
    }

    public final <T> T getObj(String key, Class<T> clazz) {
        MethodTracer.onMethodEnter(10789L, "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesWrapper",
                "getObj", false);
        // Example: no entry under key gives "", which skips parsing and returns null. A stored
        // string that Gson cannot parse into clazz is logged and also returns null.
        String value = get(key, "");
        T obj = null;
        if (!TextUtils.isEmpty(value)) {
            try {
                obj = GsonHelper.fromJson(value, clazz);
            } catch (Exception e) {
                MethodTracer.onMethodCatch(10789L,
                        "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesWrapper", "getObj", false);
                e.printStackTrace();
            }
        }
        MethodTracer.onMethodExit(10789L, "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesWrapper",
                "getObj", false);
        return obj;
    }

    public final void setArray(String key, Object obj) {
        MethodTracer.onMethodEnter(10794L, "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesWrapper",
                "setArray", false);
        // Stored exactly like setObj; only the reading side, getArray, treats the JSON as a list.
        getEditor().putString(key, JsonUtils.toJson(obj)).apply();
        MethodTracer.onMethodExit(10794L, "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesWrapper",
                "setArray", false);
    }

    public final <T> List<T> getArray(String key, Class<T> clazz) {
        MethodTracer.onMethodEnter(10799L, "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesWrapper",
                "getArray", false);
        String value = get(key, "");
        List<T> objs = null;
        if (!TextUtils.isEmpty(value)) {
            try {
                objs = GsonHelper.fromJsonArray(value, clazz);
            } catch (Exception e) {
                MethodTracer.onMethodCatch(10799L,
                        "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesWrapper", "getArray", false);
                e.printStackTrace();
            }
        }

        // Guarantees a non-null result: a missing key, an empty string, a parse failure or a null
        // parse result all end in a new empty ArrayList.
        if (objs == null) {
            objs = new ArrayList<>();
        }
        MethodTracer.onMethodExit(10799L, "com.ss.android.ugc.aweme.base.sharedpref.SharedPreferencesWrapper",
                "getArray", false);
        return objs;
    }
}
