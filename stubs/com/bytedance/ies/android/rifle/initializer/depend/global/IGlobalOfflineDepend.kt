// Stand-in for the Rifle ad web container's host interface for offline packages and permission checks.
package com.bytedance.ies.android.rifle.initializer.depend.global

interface IGlobalOfflineDepend {
    fun disableAllPermissionCheck(): Boolean

    fun isBulletRandomNameEnable(): Boolean

    fun geckoNeedAppLog(): Boolean

    fun geckoNeedServerMonitor(): Boolean

    fun getGeckoOverseaHostType(): a_2?

    fun getOfflineHostPrefix(): MutableList<String>

    fun getSafeHosts(namespaces: MutableList<String>, forOnline: Boolean): MutableList<String>?
}
