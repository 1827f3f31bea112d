/*
 * Logs search_result_show with the keyword, the tab and how the tab was entered. It then clears
 * both SearchTrackingState flags, so the next show counts as a click unless something sets the
 * flag again.
 */
package com.ss.android.ugc.aweme.discover.tracking

import com.ss.android.ugc.aweme.common.EventLogger
import com.ss.android.ugc.aweme.common.MobClick
import org.json.JSONObject

/**
 * The search events.
 */
object SearchEventTracker {
    /**
     * A result tab was shown for the keyword.
     */
    @JvmStatic
    fun onSearchResultShown(tabName: String, keyword: String) {
        val extra = JSONObject()
        extra.put("search_keyword", keyword)
        extra.put("tab_name", tabName)
        extra.put("enter_method", if (SearchTrackingState.isTabSwitchedByEvent) "switch_tab_event" else "click")
        EventLogger.onEvent(MobClick.obtain().setEventName("search_result_show").setLabelName(tabName).setJsonObject(extra))
        SearchTrackingState.isTabSwitchedByEvent = false
        SearchTrackingState.isTabSwitchPending = false
    }
}
