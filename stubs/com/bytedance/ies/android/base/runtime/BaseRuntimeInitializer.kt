// Stand-in for the ad web container's base runtime: the host's depends, set field by field.
package com.bytedance.ies.android.base.runtime

import com.bytedance.ies.android.base.runtime.depend.IAdThirdTrackerDepend
import com.bytedance.ies.android.base.runtime.depend.IAppLogDepend
import com.bytedance.ies.android.base.runtime.depend.IHostContextDepend
import com.bytedance.ies.android.base.runtime.depend.IMonitorDepend
import com.bytedance.ies.android.base.runtime.depend.INetworkDepend
import com.bytedance.ies.android.base.runtime.depend.IPermissionDepend
import com.bytedance.ies.android.base.runtime.depend.IUserDepend

class BaseRuntimeInitializer {
    @JvmField
    var hostContextDepend: IHostContextDepend? = null
    @JvmField
    var userDepend: IUserDepend? = null
    @JvmField
    var appLogDepend: IAppLogDepend? = null
    @JvmField
    var monitorDepend: IMonitorDepend? = null
    @JvmField
    var networkDepend: INetworkDepend? = null
    @JvmField
    var permissionDepend: IPermissionDepend? = null
    @JvmField
    var adThirdTrackerDepend: IAdThirdTrackerDepend? = null
}
