/*
 * Reads the rifle settings string from the app-wide AwemeSettings obtained through
 * SettingsManager, logs it and returns it. Any Throwable on that path is printed and answered with
 * the cachedSettings field, so callers of get never receive an exception. Each exit path pairs the
 * MethodTracer enter call with an exit call.
 */
package com.ss.android.ugc.aweme.commercialize.rifle.depend

import com.bytedance.common.utility.Logger
import com.bytedance.news.common.settings.SettingsManager
import com.ss.android.ugc.aweme.setting.settings.AwemeSettings
import com.ss.android.ugc.rhea.trace.MethodTracer

object RifleSettings {
    /**
     * Returned only from the catch branch of get, when reading the settings fails.
     */
    private var cachedSettings = ""

    @JvmStatic
    fun get(): String {
        MethodTracer.methodEnter(28719L, "com.ss.android.ugc.aweme.commercialize.rifle.depend.RifleSettings", "get", false)
        try {
            val aweSetting = SettingsManager.obtain(AwemeSettings::class.java)
            val setting = (aweSetting as AwemeSettings).rifleSettings
            Logger.i("RifleSettings", setting)
            MethodTracer.methodExit(28719L, "com.ss.android.ugc.aweme.commercialize.rifle.depend.RifleSettings", "get", false)
            return setting
        } catch (t: Throwable) {
            MethodTracer.methodThrow(28719L, "com.ss.android.ugc.aweme.commercialize.rifle.depend.RifleSettings", "get", false)
            t.printStackTrace()
            MethodTracer.methodExit(28719L, "com.ss.android.ugc.aweme.commercialize.rifle.depend.RifleSettings", "get", false)
            return cachedSettings
        }
    }
}
