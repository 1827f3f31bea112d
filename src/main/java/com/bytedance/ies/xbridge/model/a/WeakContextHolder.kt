package com.bytedance.ies.xbridge.model.a

import java.lang.ref.WeakReference

/**
 * This class can be used to manager a weak reference of one object,
 * which is cleared by [release].
 */
class WeakContextHolder<T>(t:T?):
        ReleasableContextHolder<T> {

    /**
     * A null argument leaves contextRef null instead of wrapping a null referent.
     */
    private var contextRef: WeakReference<T>? = t?.let { WeakReference(it) }

    override fun release() {
        // Clears the referent, then drops the WeakReference; a second call does nothing.
        contextRef?.clear().also {
            contextRef = null
        }
    }
}
