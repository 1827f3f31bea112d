/*
 * Holds the current tab name in one shared mutable field, starting empty.
 */
package com.ss.android.ugc.aweme.carplay.main

object FeedChangeUtils {
    @JvmField
    var currentTabName: String = ""

    @JvmStatic
    fun setCurrentTabName(currentTabName: String) {
        this.currentTabName = currentTabName
    }
}
