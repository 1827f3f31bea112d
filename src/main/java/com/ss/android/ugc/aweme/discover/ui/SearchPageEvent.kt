package com.ss.android.ugc.aweme.discover.ui

/**
 * A search changed; policy names the kind of result to show (see SearchPageIndex).
 */
class SearchPageEvent(val policy: String)
