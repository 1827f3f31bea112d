/*
 * Base class for keyword result tabs; it adds only the abstract tab name to SearchPage.
 */
package com.ss.android.ugc.aweme.discover.ui

/**
 * A result tab of one kind of result for the keyword; its name goes into the search events.
 */
abstract class SearchKeywordPage : SearchPage() {
    abstract fun getTabName(): String
}
