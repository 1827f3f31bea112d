/*
 * getIndex ignores its argument, so any policy string, or null, maps to 0.
 */
package com.ss.android.ugc.aweme.discover.ui

/**
 * The result tab of each search policy. There is one result tab, the videos (0).
 */
object SearchPageIndex {
    const val POLICY_VIDEO = "video"

    @JvmStatic
    fun getIndex(policy: String?): Int = 0
}
