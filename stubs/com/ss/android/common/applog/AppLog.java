// Stand-in for the applog SDK's AppLog: app info, ids, and events kept per session and handed to the session hook.
package com.ss.android.common.applog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ss.android.account.data.AccountData;
import com.ss.android.account.session.SessionManager;
import com.ss.android.common.a_2;
import com.ss.android.deviceregister.DeviceRegisterManager;
import com.ss.android.deviceregister.core.RegisterConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppLog {
    public interface ILogEncryptConfig {
        boolean getEncryptSwitch();

        boolean getEventV3Switch();

        boolean getRecoverySwitch();
    }

    public interface ILogSessionHook {
        void onLogSessionStart(long sessionId);

        void onLogSessionBatchEvent(long sessionId, String sessionInfo, JSONObject data);

        void onLogSessionTerminate(long sessionId, String sessionInfo, JSONObject data);
    }

    /** Events handed to the hook at once. */
    private static final int BATCH_SIZE = 20;
    /** A session ends this long after the last activity stops. */
    private static final long SESSION_END_DELAY_MS = 30_000L;

    private static volatile int appId;
    private static volatile a_2 appContext;
    private static volatile String abSdkVersion;
    private static ILogSessionHook sessionHook;
    private static ILogEncryptConfig encryptConfig;
    private static Handler mainHandler;
    private static Context startedContext;
    private static long sessionId;
    private static long sessionStart;
    private static long lastSessionId;
    private static JSONArray pending = new JSONArray();
    private static int startedActivities;
    private static final Runnable END_SESSION = AppLog::endSession;

    private AppLog() {
    }

    public static void setAppId(int id) {
        appId = id;
    }

    public static void setAppContext(a_2 context) {
        appContext = context;
    }

    public static void setReleaseBuild(String releaseBuild) {
        RegisterConfig.releaseBuild = releaseBuild == null ? "" : releaseBuild;
    }

    /** "" until the device register has an id. */
    public static String getServerDeviceId() {
        return DeviceRegisterManager.getDeviceId();
    }

    /** The signed-in account's id, "0" when signed out. */
    public static String getUserId() {
        return String.valueOf(AccountData.getInstance().userId);
    }

    public static String getSessionKey() {
        return SessionManager.getInstance().getSessionKey();
    }

    public static void onEvent(Context context, String category, String tag, String label, long value, long extValue,
                               JSONObject extJson) {
        JSONObject event = new JSONObject();
        try {
            event.put("category", category);
            event.put("tag", tag);
            event.put("label", label);
            event.put("value", value);
            event.put("ext_value", extValue);
            if (extJson != null) {
                event.put("params", extJson);
            }
            event.put("datetime", System.currentTimeMillis());
        } catch (JSONException e) {
            return;
        }
        record(event);
    }

    public static void onEventV3(String event, JSONObject params) {
        JSONObject record = new JSONObject();
        try {
            record.put("event", event);
            record.put("params", params != null ? params : new JSONObject());
            record.put("datetime", System.currentTimeMillis());
        } catch (JSONException e) {
            return;
        }
        record(record);
    }

    static int getAppId() {
        a_2 info = appContext;
        return info != null ? info.getAid() : appId;
    }

    static a_2 getAppContext() {
        return appContext;
    }

    static String getAbSdkVersion() {
        return abSdkVersion;
    }

    static void setAbSdkVersion(String version) {
        abSdkVersion = version;
    }

    static synchronized void setSessionHook(ILogSessionHook hook) {
        sessionHook = hook;
    }

    /** Starts the agent once per application: the first session now, later ones when an activity starts again. */
    static synchronized void start(TeaConfig config) {
        Context context = config.context.getApplicationContext();
        if (context == startedContext) {
            return;
        }
        startedContext = context;
        if (appContext == null) {
            appContext = config.appContext;
        }
        encryptConfig = config.encryptConfig;
        mainHandler = new Handler(Looper.getMainLooper());
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new SessionCallbacks());
        }
        beginSession();
    }

    private static synchronized void record(JSONObject event) {
        pending.put(event);
        if (sessionId != 0 && pending.length() >= BATCH_SIZE && sessionHook != null) {
            JSONObject batch = takePending();
            sessionHook.onLogSessionBatchEvent(sessionId, sessionInfo(), batch);
        }
    }

    private static synchronized void beginSession() {
        if (sessionId != 0) {
            return;
        }
        sessionId = Math.max(System.currentTimeMillis(), lastSessionId + 1);
        lastSessionId = sessionId;
        sessionStart = System.currentTimeMillis();
        if (sessionHook != null) {
            sessionHook.onLogSessionStart(sessionId);
        }
    }

    private static synchronized void endSession() {
        if (sessionId == 0) {
            return;
        }
        String info = sessionInfo();
        JSONObject data = takePending();
        long ended = sessionId;
        sessionId = 0;
        if (sessionHook != null) {
            sessionHook.onLogSessionTerminate(ended, info, data);
        }
    }

    private static JSONObject takePending() {
        JSONObject data = new JSONObject();
        boolean v3 = encryptConfig != null && encryptConfig.getEventV3Switch();
        try {
            data.put(v3 ? "event_v3" : "event", pending);
        } catch (JSONException ignored) {
        }
        pending = new JSONArray();
        return data;
    }

    private static String sessionInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("session_id", sessionId);
            info.put("start_time", sessionStart);
            info.put("duration", System.currentTimeMillis() - sessionStart);
        } catch (JSONException ignored) {
        }
        return info.toString();
    }

    private static final class SessionCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            synchronized (AppLog.class) {
                startedActivities++;
                mainHandler.removeCallbacks(END_SESSION);
                beginSession();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            synchronized (AppLog.class) {
                startedActivities = Math.max(0, startedActivities - 1);
                if (startedActivities == 0) {
                    mainHandler.postDelayed(END_SESSION, SESSION_END_DELAY_MS);
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
