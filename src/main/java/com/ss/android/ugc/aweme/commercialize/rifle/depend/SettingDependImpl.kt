/*
 * Implements the rifle ISettingDepend contract by handing the settings JSON request to
 * RifleSettings.get, with each method wrapped in MethodTracer enter and exit calls.
 */
package com.ss.android.ugc.aweme.commercialize.rifle.depend

import com.bytedance.ies.android.rifle.initializer.depend.global.ISettingDepend
import com.bytedance.ies.android.rifle.initializer.depend.global.SettingUpdateCallback
import com.ss.android.ugc.rhea.trace.MethodTracer

class SettingDependImpl : ISettingDepend {

    override fun getRifleSettingsJsonString(): String {
        MethodTracer.methodEnter(28657L, "com.ss.android.ugc.aweme.commercialize.rifle.depend.SettingDependImpl", "getRifleSettingsJsonString", false)
        // apply records the exit trace after RifleSettings.get returns but before the string is
        // handed back, leaving the value unchanged; because get catches every Throwable itself, a
        // failed settings read still reaches this exit.
        return RifleSettings.get().apply {
            MethodTracer.methodExit(28657L, "com.ss.android.ugc.aweme.commercialize.rifle.depend.SettingDependImpl", "getRifleSettingsJsonString", false)
        }
    }

    override fun registerSettingUpdate(callback: SettingUpdateCallback) {
        MethodTracer.methodEnter(28666L, "com.ss.android.ugc.aweme.commercialize.rifle.depend.SettingDependImpl", "registerSettingUpdate", false)
        MethodTracer.methodExit(28666L, "com.ss.android.ugc.aweme.commercialize.rifle.depend.SettingDependImpl", "registerSettingUpdate", false)
    }

}
