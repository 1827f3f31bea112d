package com.ss.android.ugc.aweme.carplay.common.discovery

/**
 * boolean-like supplier.
 */
interface BoolSupplier {
    /**
     * Asked on a back press: true when the fragment took it.
     */
    fun handleBackPressed(): Boolean
}
