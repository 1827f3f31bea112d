/*
 * Fixed global offline settings: every flag is false except geckoNeedServerMonitor, there is no
 * oversea host type, the offline host prefix list is empty, and safe hosts are null for any
 * namespaces.
 */
package com.ss.android.ugc.aweme.commercialize.rifle.depend

import com.bytedance.ies.android.rifle.initializer.depend.global.IGlobalOfflineDepend
import com.bytedance.ies.android.rifle.initializer.depend.global.a_2

class RifleGlobalOfflineDependImpl : IGlobalOfflineDepend {
    override fun disableAllPermissionCheck(): Boolean = false

    override fun isBulletRandomNameEnable(): Boolean = false

    override fun geckoNeedAppLog(): Boolean = false

    override fun geckoNeedServerMonitor(): Boolean = true

    override fun getGeckoOverseaHostType(): a_2? = null

    /**
     * A new empty list each call, so a caller that adds to it changes nothing here.
     */
    override fun getOfflineHostPrefix(): MutableList<String> {
        return mutableListOf()
    }

    override fun getSafeHosts(namespaces: MutableList<String>, forOnline: Boolean): MutableList<String>? {
        return null
    }
}
