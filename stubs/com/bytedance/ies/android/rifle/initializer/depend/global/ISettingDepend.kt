// Stand-in for the Rifle ad web container's host interface for its settings JSON.
package com.bytedance.ies.android.rifle.initializer.depend.global

interface ISettingDepend {
    fun getRifleSettingsJsonString(): String

    fun registerSettingUpdate(callback: SettingUpdateCallback)
}
