/*
 * @JvmField exposes each value to Java as a plain static field, with no getter, no setter and no
 * synchronization.
 */
package com.ss.android.ugc.aweme.utils

/**
 * Screen and window sizes in pixels, measured once and kept for the process; 0 until measured.
 */
object ScreenMetricsHelper {
    @JvmField
    var cachedScreenHeight: Int = 0

    @JvmField
    var cachedScreenWidth: Int = 0

    @JvmField
    var cachedWindowContentHeight: Int = 0

    @JvmField
    var cachedWindowContentWidth: Int = 0
}
