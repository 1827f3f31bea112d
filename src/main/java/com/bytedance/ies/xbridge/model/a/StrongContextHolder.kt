package com.bytedance.ies.xbridge.model.a

/**
 * This class can be used to manager a strong reference of one object,
 * which is cleared by [release].
 */
class StrongContextHolder<T>(t: T?):
        ReleasableContextHolder<T> {

    private var value:T? = t

    /**
     * Drops the strong reference, so the holder no longer keeps the object alive.
     */
    override fun release() {
        value = null
    }

}
