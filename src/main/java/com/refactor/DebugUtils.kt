/*
 * Reads Lifecycle's debug flag afresh on every call, with no caching.
 */
package com.refactor

import com.ss.android.ugc.aweme.framework.core.Lifecycle

object DebugUtils {
    fun isDebug(): Boolean = Lifecycle.get().isDebug
}
