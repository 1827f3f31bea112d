package com.ss.android.ugc.aweme.discover.event

/**
 * Asks the search result pages to show the tab at index.
 */
class SwitchTabEvent(val index: Int)
