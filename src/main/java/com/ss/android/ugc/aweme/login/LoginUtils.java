/*
 * Sends login analytics events through MobV3Utils and schedules work to run after login. mobEnter
 * reports how login was entered and remembers those values in static fields, and mobLoginSuccess
 * later reports the same values. For example, calling mobLoginSuccess before any mobEnter puts
 * null values, which JSONObject treats as removing the key, so the event is sent with an empty
 * object. operateAfterLogin runs user and settings refreshes off the calling thread.
 */
package com.ss.android.ugc.aweme.login;

import bolts.Task;

import com.bytedance.common.utility.Logger;
import com.ss.android.ugc.aweme.analytics.MobV3Utils;
import com.ss.android.ugc.aweme.app.SharePrefCache;
import com.ss.android.ugc.aweme.profile.api.UserManager;
import com.ss.android.ugc.aweme.setting.SettingsCenter;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class LoginUtils {
    /**
     * Last values passed to mobEnter; they stay null until mobEnter succeeds once.
     */
    private static String enterFrom = null;
    private static String enterMethod = null;

    public static void mobLoginNotify(String str) {
        MethodTracer.enter(31508L, "com.ss.android.ugc.aweme.login.LoginUtils", "mob", false);
        // Sends the raw string as the event's label slot, with no JSON parameters.
        MobV3Utils.sendMobEvent("login_notify", str, null, null, null);
        MethodTracer.exit(31508L, "com.ss.android.ugc.aweme.login.LoginUtils", "mob", false);
    }

    public static void mobEnter(String str, String str2) {
        MethodTracer.enter(31558L, "com.ss.android.ugc.aweme.login.LoginUtils", "mob", false);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("enter_method", str);
            jSONObject.put("enter_from", str2);
            // The fields are assigned only after both puts succeed, so a failure keeps the
            // previous values while the event is still sent.
            enterMethod = str;
            enterFrom = str2;
        } catch (Exception unused) {
            MethodTracer.onException(31558L, "com.ss.android.ugc.aweme.login.LoginUtils", "mob", false);
        }
        MobV3Utils.sendMobEvent("login_notify", null, null, null, jSONObject);
        MethodTracer.exit(31558L, "com.ss.android.ugc.aweme.login.LoginUtils", "mob", false);
    }

    public static void mobLoginSuccess() {
        MethodTracer.enter(31606L, "com.ss.android.ugc.aweme.login.LoginUtils", "mobSuccess", false);
        Logger.i("LoginUtils", "login_success");
        JSONObject jSONObject = new JSONObject();
        try {
            // Reuses whatever mobEnter stored last, even if it came from an earlier login attempt.
            jSONObject.put("enter_method", enterMethod);
            jSONObject.put("enter_from", enterFrom);
        } catch (Exception unused) {
            MethodTracer.onException(31606L, "com.ss.android.ugc.aweme.login.LoginUtils", "mobSuccess", false);
        }
        MobV3Utils.sendMobEvent("login_success", null, null, null, jSONObject);
        MethodTracer.exit(31606L, "com.ss.android.ugc.aweme.login.LoginUtils", "mobSuccess", false);
    }

    /**
     * Returns a bolts Task that finishes after the callable runs on the background executor, so
     * callers can chain work after the post-login steps complete.
     */
    public static Task<Void> operateAfterLogin() {
        MethodTracer.enter(31615L, "com.ss.android.ugc.aweme.login.LoginUtils", "operateAfterLogin", false);
        Callable<Void> callable = new Callable<Void>() {
            @Override
            public final Void call() {
                MethodTracer.enter(31551L, "com.ss.android.ugc.aweme.login.LoginUtils$1", "call", false);
                MethodTracer.enter(31536L, "com.ss.android.ugc.aweme.login.LoginUtils$1", "call", false);
                // The steps run in a fixed order: query the user, sync settings, check in, then
                // clear the first-launch flag.
                UserManager.inst().loginQueryUser();
                MethodTracer.enter(31640L, "com.ss.android.ugc.aweme.login.LoginUtils", "performLaterAction", false);
                SettingsCenter.syncSettings();
                UserManager.inst().checkIn();
                // The flag is written only while it is still true; after the first login it stays
                // false and is not written again.
                if (SharePrefCache.inst().getIsFirstLaunch().getCache().booleanValue()) {
                    SharePrefCache.inst().getIsFirstLaunch().setCache(Boolean.FALSE);
                }
                MethodTracer.exit(31640L, "com.ss.android.ugc.aweme.login.LoginUtils", "performLaterAction", false);
                MethodTracer.exit(31536L, "com.ss.android.ugc.aweme.login.LoginUtils$1", "call", false);
                MethodTracer.exit(31551L, "com.ss.android.ugc.aweme.login.LoginUtils$1", "call", false);
                return null;
            }
        };
        Task<Void> task = Task.callInBackground(callable);
        MethodTracer.exit(31615L, "com.ss.android.ugc.aweme.login.LoginUtils", "operateAfterLogin", false);
        return task;
    }
}
