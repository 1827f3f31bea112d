/*
 * Stores and loads objects as JSON strings in one Android SharedPreferences file whose name each
 * subclass chooses. The constructor calls initFileName so the subclass can set fileName. setObject
 * and getObject both go through getSp, which opens that file in private mode after checking that a
 * name was set. A null Context makes setObject do nothing and getObject return null.
 */
package com.ss.android.ugc.aweme.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.json.core.JsonSerializer;
import com.ss.android.ugc.aweme.base.api.GsonHelper;
import com.ss.android.ugc.rhea.trace.MethodTracer;

public abstract class BaseSharedpreference {
    /**
     * Must be non-empty before any read or write, or checkFileName throws IllegalStateException.
     */
    protected String fileName;

    /**
     * Called from the base constructor before subclass fields are initialized, so implementations
     * should assign fileName from constants only.
     */
    protected abstract void initFileName();

    public BaseSharedpreference() {
        MethodTracer.enter(30497L, "com.ss.android.ugc.aweme.sharedpreference.BaseSharedpreference", "<init>", false);
        initFileName();
        MethodTracer.exit(30497L, "com.ss.android.ugc.aweme.sharedpreference.BaseSharedpreference", "<init>", false);
    }

    public final void setObject(Context context, String key, Object value) {
        MethodTracer.enter(31017L, "com.ss.android.ugc.aweme.sharedpreference.BaseSharedpreference", "setObject", false);
        SharedPreferences sp = getSp(context);
        if (sp == null) {
            MethodTracer.exit(31017L, "com.ss.android.ugc.aweme.sharedpreference.BaseSharedpreference", "setObject", false);
            return;
        }
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, JsonSerializer.toJson(value));
        // apply queues the disk write asynchronously, so later reads in this process see the value
        // at once, but it may not be persisted yet.
        edit.apply();
        MethodTracer.exit(31017L, "com.ss.android.ugc.aweme.sharedpreference.BaseSharedpreference", "setObject", false);
    }

    public final <T> T getObject(Context context, String key, Class<T> clazz) {
        MethodTracer.enter(31066L, "com.ss.android.ugc.aweme.sharedpreference.BaseSharedpreference", "getObject", false);
        SharedPreferences sp = getSp(context);
        if (sp == null) {
            MethodTracer.exit(31066L, "com.ss.android.ugc.aweme.sharedpreference.BaseSharedpreference", "getObject", false);
            return null;
        }
        // A missing key reads as the empty string, so both an absent value and an empty value
        // return null below.
        String string = sp.getString(key, "");
        if (TextUtils.isEmpty(string)) {
            MethodTracer.exit(31066L, "com.ss.android.ugc.aweme.sharedpreference.BaseSharedpreference", "getObject", false);
            return null;
        }
        Object fromJson;
        try {
            // Any parse exception, such as stored JSON that does not fit clazz, is logged and
            // becomes a null result instead of propagating.
            fromJson = GsonHelper.fromJson(string, clazz);
        } catch (Exception e) {
            MethodTracer.onCatch(31066L, "com.ss.android.ugc.aweme.sharedpreference.BaseSharedpreference", "getObject", false);
            e.printStackTrace();
            Logger.v("BaseSharedpreference", "json parse failed ");
            MethodTracer.exit(31066L, "com.ss.android.ugc.aweme.sharedpreference.BaseSharedpreference", "getObject", false);
            return null;
        }
        MethodTracer.exit(31066L, "com.ss.android.ugc.aweme.sharedpreference.BaseSharedpreference", "getObject", false);
        return (T) fromJson;
    }

    private SharedPreferences getSp(Context context) {
        MethodTracer.enter(31083L, "com.ss.android.ugc.aweme.sharedpreference.BaseSharedpreference", "getSp", false);
        if (context == null) {
            MethodTracer.exit(31083L, "com.ss.android.ugc.aweme.sharedpreference.BaseSharedpreference", "getSp", false);
            return null;
        }
        // Runs after the null-context check, so a null Context returns null without validating the
        // name. An empty name throws out of setObject and getObject, because this call sits
        // outside their try block.
        checkFileName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(this.fileName, Context.MODE_PRIVATE);
        MethodTracer.exit(31083L, "com.ss.android.ugc.aweme.sharedpreference.BaseSharedpreference", "getSp", false);
        return sharedPreferences;
    }

    private void checkFileName() {
        MethodTracer.enter(31100L, "com.ss.android.ugc.aweme.sharedpreference.BaseSharedpreference", "checkFileName", false);
        if (TextUtils.isEmpty(this.fileName)) {
            IllegalStateException illegalStateException = new IllegalStateException("filename can not bo null");
            MethodTracer.exit(31100L, "com.ss.android.ugc.aweme.sharedpreference.BaseSharedpreference", "checkFileName", false);
            throw illegalStateException;
        }
        MethodTracer.exit(31100L, "com.ss.android.ugc.aweme.sharedpreference.BaseSharedpreference", "checkFileName", false);
    }
}
