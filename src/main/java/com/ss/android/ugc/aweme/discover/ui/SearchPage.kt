package com.ss.android.ugc.aweme.discover.ui

import com.ss.android.ugc.aweme.base.fragment.BaseFragment
import com.ss.android.ugc.aweme.discover.model.SearchParam

/**
 * One tab of the search results.
 */
abstract class SearchPage : BaseFragment() {
    /**
     * Shows the results of the param's keyword.
     */
    abstract fun refresh(searchParam: SearchParam?)
}
