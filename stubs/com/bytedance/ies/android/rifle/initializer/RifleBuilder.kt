// Stand-in for the ad web container: the host's depends for the container itself.
package com.bytedance.ies.android.rifle.initializer

import com.bytedance.ies.android.rifle.initializer.depend.global.IGlobalOfflineDepend
import com.bytedance.ies.android.rifle.initializer.depend.global.ISettingDepend

class RifleBuilder {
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
