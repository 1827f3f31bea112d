/*
 * info builds a new map on each call from the global context, the package manager, TeaAgent's ids
 * and the Build fields.
 */
package com.ss.android.ugc.aweme.web.jsbridge

import android.os.Build
import com.ss.android.common.applog.GlobalContext
import com.ss.android.common.applog.TeaAgent

/**
 * What a web page may learn about the app and the device: the app's name and version, the device
 * and install ids, and the system.
 */
object AppInfoProvider {

    fun info(): Map<String, Any> {
        val context = GlobalContext.getContext()
        // LinkedHashMap keeps the keys in the order they are put here, so iterating the map gives
        // them in that order.
        val info = LinkedHashMap<String, Any>()
        info["appName"] = context.applicationInfo.loadLabel(context.packageManager).toString()
        info["packageName"] = context.packageName
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            info["versionName"] = packageInfo.versionName ?: ""
            @Suppress("DEPRECATION")
            info["versionCode"] = packageInfo.versionCode
        } catch (e: Exception) {
            // A package the manager doesn't know leaves the version out
        }
        // Missing ids and Build values become empty strings, so no value in the map is ever null.
        info["deviceId"] = TeaAgent.getServerDeviceId() ?: ""
        info["installId"] = TeaAgent.getInstallId() ?: ""
        info["platform"] = "android"
        info["osVersion"] = Build.VERSION.RELEASE ?: ""
        info["deviceModel"] = Build.MODEL ?: ""
        return info
    }
}
