package com.ss.android.ugc.aweme.commercialize.rifle.depend

import com.bytedance.ies.android.base.runtime.depend.IAppLogDepend

/**
 * The app's event log depend handed to the ad web container.
 */
class AppLogDependImpl : IAppLogDepend
