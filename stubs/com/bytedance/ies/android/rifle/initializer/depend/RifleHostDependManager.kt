// Stand-in for the ad web container: the host depends the container reads.
package com.bytedance.ies.android.rifle.initializer.depend

import com.bytedance.ies.android.rifle.initializer.depend.global.IGlobalOfflineDepend
import com.bytedance.ies.android.rifle.initializer.depend.global.ISettingDepend

object RifleHostDependManager {
    @JvmField
    var globalOfflineDepend: IGlobalOfflineDepend? = null
    @JvmField
    var settingDepend: ISettingDepend? = null
    @JvmField
    var accountDepend: Any? = null
    @JvmField
    var shareDepend: Any? = null
    @JvmField
    var routerDepend: Any? = null
    @JvmField
    var downloadDepend: Any? = null
    @JvmField
    var loadingViewDepend: Any? = null
}
