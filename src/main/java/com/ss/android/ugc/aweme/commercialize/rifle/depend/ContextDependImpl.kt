package com.ss.android.ugc.aweme.commercialize.rifle.depend

import com.bytedance.ies.android.base.runtime.depend.IHostContextDepend

/**
 * The app's host context depend handed to the ad web container.
 */
class ContextDependImpl : IHostContextDepend
