package com.ss.android.ugc.aweme.commercialize.rifle.depend

import com.bytedance.ies.android.base.runtime.depend.IAdThirdTrackerDepend

/**
 * The app's third-party ad tracker depend handed to the ad web container.
 */
class AdThirdTrackerDependImpl : IAdThirdTrackerDepend
