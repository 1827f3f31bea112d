package com.ss.android.ugc.aweme.carplay.common.discovery

/**
 * boolean-like supplier.
 */
interface BoolSupplier {
    /**
     * Returns the current enabled state; no other value is exposed.
     */
    fun isEnabled(): Boolean
}
