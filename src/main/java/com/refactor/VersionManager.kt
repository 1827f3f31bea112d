/*
 * Both codes default to 0: the stored one until something is written to the private preferences,
 * and the installed one when the package lookup fails.
 */
package com.refactor

import android.content.Context
import com.ss.android.common.applog.GlobalContext

/**
 * The installed version code and the one last recorded, to tell a fresh install or an update.
 */
object VersionManager {
    private const val PREFS = "version_manager"
    private const val KEY = "last_version_code"

    private fun prefs() = GlobalContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun getLastVersionCode(): Int = prefs().getInt(KEY, 0)

    fun setLastVersionCode(versionCode: Int) {
        // apply makes the value visible in memory at once and writes it to disk in the background.
        prefs().edit().putInt(KEY, versionCode).apply()
    }

    @Suppress("DEPRECATION")
    fun getVersionCode(): Int {
        val context = GlobalContext.getContext()
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: Exception) {
            0
        }
    }
}
