/*
 * Static helpers with no instances. They copy the build's debuggable flag into Lifecycle, report
 * the layout direction, show a dialog of device and user ids, run a settings-driven test-mode
 * check and give the usable screen width. The traced methods call MethodTracer onEnter first and
 * onExit before every return, with one fixed id per method, and isInTestMode adds onCatch in its
 * catch block. checkDebugMode and getAvailableScreenWidth read GlobalContext's context without a
 * null check, so it must be set before they run.
 */
package com.ss.android.ugc.aweme.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.ies.dmt.ui.dialog.DmtDialog;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.GlobalContext;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.app.AwemeApplication;
import com.ss.android.ugc.aweme.app.launch.AppContext;
import com.ss.android.ugc.aweme.framework.core.Lifecycle;
import com.ss.android.ugc.aweme.profile.api.UserManager;
import com.ss.android.ugc.aweme.setting.SettingsCenter;
import com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK;
import com.ss.android.ugc.rhea.trace.MethodTracer;

import java.util.ArrayList;
import java.util.Collections;

public final class Utils {
    private Utils() {
    }

    /** Reads the build's debuggable flag into the app-wide debug switch. */
    public static void checkDebugMode() {
        ApplicationInfo info = GlobalContext.getContext().getApplicationInfo();
        // Tests one bit of the flags: a build with FLAG_DEBUGGABLE set gives true, and every call
        // overwrites the earlier value.
        Lifecycle.get().isDebug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isRTL(Context context) {
        MethodTracer.onEnter(30294L, "com.ss.android.ugc.aweme.utils.Utils", "isRTL", false);
        // getLayoutDirection exists only from API 17. Below that, or with a null context, the
        // result is false.
        boolean rtl = context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        MethodTracer.onExit(30294L, "com.ss.android.ugc.aweme.utils.Utils", "isRTL", false);
        return rtl;
    }

    public static void showDiagnosticInfo(Activity activity) {
        MethodTracer.onEnter(30360L, "com.ss.android.ugc.aweme.utils.Utils", "showDiagnositcInfo", false);
        // A null activity shows nothing.
        if (activity != null) {
            DmtDialog.Builder builder = new DmtDialog.Builder(activity);
            // The message starts with "did: " and the device id, then has " uid: ", " channel: "
            // and " model: " lines, each after a newline and with a leading space; a null value
            // appears as "null".
            StringBuilder stringBuilder = new StringBuilder("did: ");
            stringBuilder.append(AppLog.getServerDeviceId());
            stringBuilder.append("\n uid: ");
            stringBuilder.append(UserManager.inst().getCurUserId());
            stringBuilder.append("\n channel: ");
            stringBuilder.append(AwemeApplication.getInstance().getChannel());
            stringBuilder.append("\n model: ");
            stringBuilder.append(Build.MODEL);
            builder.message = stringBuilder.toString();
            // The OK handler has an empty body, so pressing OK runs no code of this class.
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                }
            }).create().show();
        }
        // Reached with or without an activity, so enter and exit always pair.
        MethodTracer.onExit(30360L, "com.ss.android.ugc.aweme.utils.Utils", "showDiagnositcInfo", false);
    }

    /**
     * Returns false on every path, whatever the setting holds. The setting only changes what is
     * logged.
     */
    public static boolean isInTestMode() {
        MethodTracer.onEnter(30554L, "com.ss.android.ugc.aweme.utils.Utils", "isInTestMode", false);
        boolean forceClose = false;
        try {
            String cidList = SettingsCenter.obtain(AwemeSettingsIncSDK.class).forceWarningTipCloseCidList();
            // A null or empty list leaves forceClose false.
            if (TextUtils.isEmpty(cidList)) {
                forceClose = false;
            } else {
                // The setting is a comma-separated list matched by substring, so an entry with
                // extra text around the package cid still counts.
                ArrayList<String> cids = new ArrayList<>(cidList.split(",").length);
                // String.split drops trailing empty strings, so "a,b,," gives two entries; the
                // split on the line before only sets the list's initial capacity.
                Collections.addAll(cids, cidList.split(","));
                forceClose = false;
                for (String cid : cids) {
                    // Every entry is logged and tested; a match does not end the loop.
                    Logger.i("isInTestMode", "setting cid : " + cid + " pkg cid : 0e41a71a74");
                    if (cid.contains("0e41a71a74")) {
                        forceClose = true;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure reading the setting is swallowed and printed, and forceClose keeps the
            // value it had at that point.
            MethodTracer.onCatch(30554L, "com.ss.android.ugc.aweme.utils.Utils", "isInTestMode", false);
            e.printStackTrace();
        }
        // Logged on every path, including after a caught exception.
        Logger.i("isInTestMode", "isForceClostTestMode : " + forceClose);
        if (forceClose) {
            MethodTracer.onExit(30554L, "com.ss.android.ugc.aweme.utils.Utils", "isInTestMode", false);
            return false;
        }
        MethodTracer.onExit(30554L, "com.ss.android.ugc.aweme.utils.Utils", "isInTestMode", false);
        return false;
    }

    public static int getAvailableScreenWidth() {
        int width;
        MethodTracer.onEnter(30644L, "com.ss.android.ugc.aweme.utils.Utils", "getAvailableScreenWidth", false);
        // Logs each call under the DetailFragmentTest tag.
        Logger.i("DetailFragmentTest", "getAvailableScreenWidth ");
        // These variants take a fixed width from resources instead of the measured screen width.
        if (AppContext.isGreatWallBux06() || AppContext.isGreatWallHuayang() || AppContext.isSuperAppChangAnCD569() || AppContext.isSuperAppGuangqiA20() || AppContext.isGreatWallHuayangM6()) {
            // getDimension gives pixels for the current display, and the cast drops the fraction.
            width = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.available_screen_width);
        } else if (AppContext.isSuperAppGuangqiA11()) {
            // getDimension returns a float that the cast truncates. For example, a 1080 px screen
            // with 24.6 px padding gives 1080 - 24 = 1056.
            width = UIUtils.getScreenWidth(GlobalContext.getContext()) - ((int) GlobalContext.getContext().getResources().getDimension(R.dimen.ame_global_padding_start));
        } else {
            // Every other variant uses the full measured screen width.
            width = UIUtils.getScreenWidth(GlobalContext.getContext());
        }
        MethodTracer.onExit(30644L, "com.ss.android.ugc.aweme.utils.Utils", "getAvailableScreenWidth", false);
        return width;
    }
}
