/*
 * Counts up from the first reserved type so each header or footer gets a type of its own, and
 * tests a type against the reserved range.
 */
package com.ss.android.ugc.aweme.discover.base

/**
 * Hands out the view types HeaderAndFooterWrapper reserves for its headers and footers, from
 * 100000 up to (not including) 110000.
 */
class ViewTypeRegistry {
    private var next = FIRST_VIEW_TYPE

    /**
     * Post-increment: the first call returns 100000, the next 100001.
     */
    fun nextViewType(): Int = next++

    fun isReservedViewType(viewType: Int): Boolean = viewType in FIRST_VIEW_TYPE until LAST_VIEW_TYPE

    private companion object {
        const val FIRST_VIEW_TYPE = 100000
        const val LAST_VIEW_TYPE = 110000
    }
}
