/*
 * Wraps the notice view; hide sets it to GONE, which removes it from the layout instead of only
 * making it invisible.
 */
package com.ss.android.ugc.aweme.discover.ui

import android.view.View

/**
 * The help notice shown over the results for a sensitive keyword.
 */
class SearchPreventSuicideHolder(private val view: View) {
    fun hide() {
        view.visibility = View.GONE
    }
}
