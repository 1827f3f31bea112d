// Stand-in for the ad web container's base runtime: the host's AdThirdTracker depend type.
package com.bytedance.ies.android.base.runtime.depend

interface IAdThirdTrackerDepend
