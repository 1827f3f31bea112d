/*
 * Serves one search-result tab whose page is a video page made from the current searchParam, and
 * records each page the pager makes or restores in fragmentList so the container can reach it by
 * position.
 */
package com.ss.android.ugc.aweme.discover.adapter

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.ViewGroup
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.discover.model.SearchParam
import com.ss.android.ugc.aweme.discover.ui.SearchPage
import com.ss.android.ugc.aweme.discover.ui.SearchVideoPage

/**
 * The result tabs of a search: one page of videos. fragmentList holds the pages the pager has made
 * (or restored), by position.
 */
class SearchResultPageAdapter<T : SearchPage>(fm: FragmentManager, private val context: Context?) : FragmentPagerAdapter(fm) {
    /**
     * Handed to each page made from here on; the container refreshes the pages already made.
     */
    var searchParam: SearchParam? = null

    val fragmentList = ArrayList<T>()

    /**
     * FragmentPagerAdapter calls this only when no fragment for the position is already in the
     * manager, so a restored page keeps the parameter it was first made with.
     */
    override fun getItem(position: Int): Fragment = SearchVideoPage.newInstance(searchParam)

    @Suppress("UNCHECKED_CAST")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = super.instantiateItem(container, position) as T
        // Replacing at an existing index keeps one entry per position when a page is made again;
        // otherwise the page is appended, so with the single tab position 0 lands at index 0.
        if (position < fragmentList.size) {
            fragmentList[position] = page
        } else {
            fragmentList.add(page)
        }
        return page
    }

    override fun getCount(): Int = 1

    override fun getPageTitle(position: Int): CharSequence? = context?.getString(R.string.search_tab_video)

    /**
     * Null for a position the pager has not made yet.
     */
    fun getFragmentByPosition(position: Int): T? = fragmentList.getOrNull(position)
}
