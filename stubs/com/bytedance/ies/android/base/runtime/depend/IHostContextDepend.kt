// Stand-in for the ad web container's base runtime: the host's HostContext depend type.
package com.bytedance.ies.android.base.runtime.depend

interface IHostContextDepend
