/*
 * Starts Npth crash reporting in the background stage. It first registers an ANR callback with an
 * empty body, then calls init with a params object that Npth can query for common request
 * parameters, device ID, user ID and session ID. Each getter reads its value from another
 * component on every call and caches nothing. The fallback flavor comes from FlavorProvider.
 */
package com.ss.android.ugc.aweme.legoImp.task;

import android.content.Context;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.ICommonParams;
import com.bytedance.crash.Npth;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.NetUtil;
import com.ss.android.deviceregister.DeviceRegisterManager;
import com.ss.android.deviceregister.core.RegisterConfig;
import com.ss.android.ugc.aweme.FlavorProvider;
import com.ss.android.ugc.aweme.app.application.SessionUtil;
import com.ss.android.ugc.aweme.lego.Flavor;
import com.ss.android.ugc.aweme.lego.StartupTask;
import com.ss.android.ugc.aweme.lego.TaskStage;
import com.ss.android.ugc.rhea.trace.RheaTrace;

import java.util.HashMap;
import java.util.Map;

public final class NpthInitTask extends StartupTask {
    @Override
    public final TaskStage getStage() {
        return TaskStage.BACKGROUND;
    }

    /**
     * The fallback flavor is read from FlavorProvider each time this is called.
     */
    @Override
    public final Flavor getFallback() {
        RheaTrace.enter(31604L, "com.ss.android.ugc.aweme.legoImp.task.NpthInitTask", "flavorApp", false);
        Flavor flavor = FlavorProvider.INSTANCE.getFlavor();
        RheaTrace.exit(31604L, "com.ss.android.ugc.aweme.legoImp.task.NpthInitTask", "flavorApp", false);
        return flavor;
    }

    @Override
    public final void run(Context context) {
        RheaTrace.enter(31596L, "com.ss.android.ugc.aweme.legoImp.task.NpthInitTask", "run", false);
        // Registered before init and only for CrashType.ANR; the handler it points to does
        // nothing.
        Npth.registerCrashCallback((crashType, str, thread) -> onNativeCrash(crashType, str, thread), CrashType.ANR);
        // The byte argument only selects the package-private constructor; the three true flags are
        // passed through to Npth unchanged.
        Npth.init(context, new NpthCommonParams((byte) (0)), true, true, true);
        RheaTrace.exit(31596L, "com.ss.android.ugc.aweme.legoImp.task.NpthInitTask", "run", false);
    }

    final class NpthCommonParams implements ICommonParams {
        private NpthCommonParams() {
        }

        @Override
        public final Map<String, Object> getCommonParams() {
            RheaTrace.enter(31664L, "com.ss.android.ugc.aweme.legoImp.task.NpthInitTask$NpthCommonParams", "getCommonParams", false);
            HashMap hashMap = new HashMap();
            // NetUtil fills a fresh map, which is copied. release_build is added only when NetUtil
            // did not already supply it, so NetUtil's value wins.
            NetUtil.putCommonParams(hashMap, true);
            Map hashMap2 = new HashMap(hashMap);
            if (!hashMap2.containsKey("release_build")) {
                hashMap2.put("release_build", RegisterConfig.releaseBuild);
            }
            RheaTrace.exit(31664L, "com.ss.android.ugc.aweme.legoImp.task.NpthInitTask$NpthCommonParams", "getCommonParams", false);
            return hashMap2;
        }

        @Override
        public final String getDeviceId() {
            RheaTrace.enter(31678L, "com.ss.android.ugc.aweme.legoImp.task.NpthInitTask$NpthCommonParams", "getDeviceId", false);
            String deviceId = DeviceRegisterManager.getDeviceId();
            RheaTrace.exit(31678L, "com.ss.android.ugc.aweme.legoImp.task.NpthInitTask$NpthCommonParams", "getDeviceId", false);
            return deviceId;
        }

        @Override
        public final long getUserId() {
            RheaTrace.enter(32455L, "com.ss.android.ugc.aweme.legoImp.task.NpthInitTask$NpthCommonParams", "getUserId", false);
            long userId;
            try {
                // Long.parseLong throws NumberFormatException for null as well as for non-numeric
                // text. In either case the stack trace is printed and 0 is returned, e.g. "abc"
                // gives 0 and "42" gives 42.
                userId = Long.parseLong(AppLog.getUserId());
            } catch (NumberFormatException e) {
                RheaTrace.onCatch(32455L, "com.ss.android.ugc.aweme.legoImp.task.NpthInitTask$NpthCommonParams", "getUserId", false);
                e.printStackTrace();
                userId = 0;
            }
            RheaTrace.exit(32455L, "com.ss.android.ugc.aweme.legoImp.task.NpthInitTask$NpthCommonParams", "getUserId", false);
            return userId;
        }

        @Override
        public final String getSessionId() {
            RheaTrace.enter(32467L, "com.ss.android.ugc.aweme.legoImp.task.NpthInitTask$NpthCommonParams", "getSessionId", false);
            String sessionId = SessionUtil.getSessionId();
            RheaTrace.exit(32467L, "com.ss.android.ugc.aweme.legoImp.task.NpthInitTask$NpthCommonParams", "getSessionId", false);
            return sessionId;
        }

        /**
         * Delegates to the private constructor and ignores its byte argument.
         */
        NpthCommonParams(byte b) {
            this();
        }
    }

    /**
     * Target of the ANR callback registered in run; it takes the crash type, a string and the
     * thread, and has an empty body.
     */
    private static void onNativeCrash(CrashType crashType, String str, Thread thread) {
    }
}
