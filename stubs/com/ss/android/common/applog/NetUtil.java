// Stand-in for the applog SDK's NetUtil: the common request params (app, version, channel, ids, device, network).
package com.ss.android.common.applog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.ss.android.common.a_2;
import com.ss.android.deviceregister.DeviceRegisterManager;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NetUtil {
    private static final Map<String, String> customParams = new ConcurrentHashMap<>();

    private NetUtil() {
    }

    /** A null value removes the key. */
    public static void addCustomParams(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            customParams.remove(key);
        } else {
            customParams.put(key, value);
        }
    }

    /** withTicket adds "_rticket", the request time in ms. Values that are not known yet are left out. */
    public static void putCommonParams(Map<String, String> params, boolean withTicket) {
        a_2 info = AppLog.getAppContext();
        Context context = info != null && info.getContext() != null ? info.getContext() : GlobalContext.getContext();
        put(params, "device_id", DeviceRegisterManager.getDeviceId());
        put(params, "iid", DeviceRegisterManager.getInstallId());
        put(params, "ac", accessType(context));
        put(params, "aid", String.valueOf(AppLog.getAppId()));
        if (info != null) {
            put(params, "app_name", info.getAppName());
            put(params, "version_code", String.valueOf(info.getVersionCode()));
            put(params, "version_name", info.getVersion());
            put(params, "update_version_code", String.valueOf(info.getUpdateVersionCode()));
            put(params, "manifest_version_code", String.valueOf(info.getManifestVersionCode()));
            put(params, "channel", info.getChannel());
        }
        put(params, "ab_sdk_version", AppLog.getAbSdkVersion());
        put(params, "device_platform", "android");
        put(params, "device_type", Build.MODEL);
        put(params, "device_brand", Build.BRAND);
        put(params, "os_api", String.valueOf(Build.VERSION.SDK_INT));
        put(params, "os_version", Build.VERSION.RELEASE);
        put(params, "language", Locale.getDefault().getLanguage());
        if (context != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            put(params, "resolution", metrics.heightPixels + "*" + metrics.widthPixels);
            put(params, "dpi", String.valueOf(metrics.densityDpi));
        }
        params.putAll(customParams);
        if (withTicket) {
            params.put("_rticket", String.valueOf(System.currentTimeMillis()));
        }
    }

    private static void put(Map<String, String> params, String key, String value) {
        if (value != null && !value.isEmpty()) {
            params.put(key, value);
        }
    }

    private static String accessType(Context context) {
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return null;
        }
        return network.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
