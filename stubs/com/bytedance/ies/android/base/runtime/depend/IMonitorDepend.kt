// Stand-in for the ad web container's base runtime: the host's Monitor depend type.
package com.bytedance.ies.android.base.runtime.depend

interface IMonitorDepend
