package com.ss.android.ugc.aweme.commercialize.rifle.depend

import com.bytedance.ies.android.base.runtime.depend.IMonitorDepend

/**
 * The app's monitor depend handed to the ad web container.
 */
class MonitorDependImpl : IMonitorDepend
