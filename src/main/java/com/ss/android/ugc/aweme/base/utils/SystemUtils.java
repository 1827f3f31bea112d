/*
 * Reads device state: getVolume reports the current level of audio stream 3 as a fraction of its
 * maximum, and getChildMode interprets the system property persist.sys.is.child.mode as a flag.
 */
package com.ss.android.ugc.aweme.base.utils;

import android.media.AudioManager;

import com.bytedance.common.utility.Logger;
import com.ss.android.deviceregister.utils.SystemPropertyUtils;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import lombok.SneakyThrows;

public final class SystemUtils {
    public static String cachedName = "";
    public static String cachedValue = "";

    /**
     * Divides the two levels as doubles, so 6 of 15 gives 0.4. The result lies between 0 and 1
     * while the maximum is positive.
     */
    public static double getVolume() {
        MethodTracer.methodEnter(12525L, "com.ss.android.ugc.aweme.base.utils.SystemUtils", "getVolume", false);
        AudioManager audioManager = (AudioManager) ApplicationUtils.getAppContext().getSystemService("audio");
        double current = (double) audioManager.getStreamVolume(3);
        double max = (double) audioManager.getStreamMaxVolume(3);
        double d = (current * 1.0d) / max;
        MethodTracer.methodExit(12525L, "com.ss.android.ugc.aweme.base.utils.SystemUtils", "getVolume", false);
        return d;
    }

    @SneakyThrows
    public static boolean getChildMode() {
        boolean bFlag;
        MethodTracer.methodEnter(12557L, "com.ss.android.ugc.aweme.base.utils.SystemUtils", "getChildMode", false);
        SystemPropertyUtils mGetPropertyUtils = new SystemPropertyUtils();
        try {
            if (Integer.parseInt(mGetPropertyUtils.get("persist.sys.is.child.mode", "")) != 0) {
                bFlag = true;
            } else {
                bFlag = false;
            }
        } catch (Exception e) {
            MethodTracer.methodCatch(12557L, "com.ss.android.ugc.aweme.base.utils.SystemUtils", "getChildMode", false);
            Logger.d("TmallChildMode", "\u83b7\u53d6\u5929\u732b\u7cbe\u7075\u513f\u7ae5\u6a21\u5f0f\u8fd4\u56de\u5c5e\u6027\u5f02\u5e38");
            Exception e2 = new Exception();
            MethodTracer.methodExit(12557L, "com.ss.android.ugc.aweme.base.utils.SystemUtils", "getChildMode", false);
            throw e2;
        }
        Logger.d("TmallChildMode", "\u5929\u732b\u7cbe\u7075\u662f\u5426\u5904\u4e8e\u513f\u7ae5\u6a21\u5f0f\uff1a" + bFlag);
        MethodTracer.methodExit(12557L, "com.ss.android.ugc.aweme.base.utils.SystemUtils", "getChildMode", false);
        return bFlag;
    }
}
