/*
 * Builds an unsynchronized Lazy whose initializer runs once on first access, and traces entry and
 * exit; use it from a single thread only.
 */
package com.ss.android.ugc.aweme.discover.ui

import com.ss.android.ugc.rhea.trace.MethodTracer

private fun <T> lazyImpl(initializer: () -> T): Lazy<T> {
    MethodTracer.onMethodEnter(27654L, "com.ss.android.ugc.aweme.discover.ui.SearchIntermediateFragmentKt", "lazy", false)
    val result = kotlin.lazy(kotlin.LazyThreadSafetyMode.NONE, initializer)
    MethodTracer.onMethodExit(27654L, "com.ss.android.ugc.aweme.discover.ui.SearchIntermediateFragmentKt", "lazy", false)
    return result
}
