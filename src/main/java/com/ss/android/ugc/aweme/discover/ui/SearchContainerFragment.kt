/*
 * Hosts a ViewPager of search result pages, filled by a SearchResultPageAdapter, with a TabLayout
 * bound to it. The SearchParam comes from the arguments bundle built by newInstance, or later from
 * setSearchParam, which passes it to the adapter and makes every page refresh. A page change can
 * come from a tap, a SwitchTabEvent or a SearchTabViewModel observer, and each reaches the
 * internal tab listener. That listener records the index in the SearchParam, in currentTabIndex
 * and in the activity-scoped view model. On stop, the page at currentTabIndex reports a
 * result-shown event with the keyword.
 */
package com.ss.android.ugc.aweme.discover.ui

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.common.utility.Logger
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.analysis.Analysis
import com.ss.android.ugc.aweme.base.fragment.BaseFragment
import com.ss.android.ugc.aweme.discover.adapter.SearchResultPageAdapter
import com.ss.android.ugc.aweme.discover.event.SwitchTabEvent
import com.ss.android.ugc.aweme.discover.tracking.SearchEventTracker
import com.ss.android.ugc.aweme.discover.tracking.SearchTrackingState
import com.ss.android.ugc.aweme.discover.model.SearchIntermediateViewModel
import com.ss.android.ugc.aweme.discover.model.SearchParam
import com.ss.android.ugc.rhea.trace.MethodTracer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *
 * Container page for the search result lists, one per tab.
 *
 */
class SearchContainerFragment : BaseFragment() {
    /**
     * Taken from the activity's ViewModelProviders in onCreate, so every fragment of that activity
     * shares this instance; reading it before onCreate throws because it is lateinit.
     */
    lateinit var viewModel: SearchIntermediateViewModel
    /** [android.support.v4.view.ViewPager] that is used to swipe page.  */
    private var viewPager: ViewPager? = null
    /** a [SearchResultPageAdapter]  */
    private var adapter: SearchResultPageAdapter<SearchPage>? = null
    /** Index of current tab. */
    var currentTabIndex = 0
        /**
         * Written only by the internal tab listener, so it stays 0 until a tab selection is
         * dispatched, even though the pager may already show another page.
         */
        private set

    private var tabLayout: TabLayout? = null

    /**
     * Set either from the arguments in onCreate or by setSearchParam; onCreate reads the arguments
     * only while this is null, so a value passed in earlier is kept.
     */
    private var searchParam: SearchParam? = null

    private var stayTimeComponent: AnalysisStayTimeFragmentComponent? = null

    private var preventSuicideContainer: ViewGroup? = null
    /**
     * Only used through a safe call in setSearchParam, so while it is null hiding it does nothing.
     */
    private var preventSuicideHolder: SearchPreventSuicideHolder? = null

    /**
     * Attached once in initTabLayout, so a listener passed to setTabSelectedListener after the
     * view exists is stored but never added.
     */
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    override fun getPageType() = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each traced method calls onMethodEnter and onMethodExit with the same id, and every
        // early return also calls exit first.
        MethodTracer.onMethodEnter(22371L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "onCreate", false)
        super.onCreate(savedInstanceState)
        // The cast to a nullable type lets a bundle without the "search_param" key leave the field
        // null instead of throwing.
        if (searchParam == null && arguments != null) {
            searchParam = arguments!!.getSerializable("search_param") as SearchParam?
        }
        // Requires the fragment to be attached, because activity!! throws otherwise.
        viewModel = ViewModelProviders.of(activity!!).get(SearchIntermediateViewModel::class.java)
        MethodTracer.onMethodExit(22371L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "onCreate", false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        MethodTracer.onMethodEnter(22380L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "onCreateView", false)
        val view = inflater.inflate(R.layout.fragment_search_container, container, false)
        MethodTracer.onMethodExit(22380L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "onCreateView", false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MethodTracer.onMethodEnter(22393L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "onViewCreated", false)
        super.onViewCreated(view, savedInstanceState)
        init(view)
        MethodTracer.onMethodExit(22393L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "onViewCreated", false)
    }

    private fun init(view: View) {
        MethodTracer.onMethodEnter(22457L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "init", false)
        // Pages are created through the child fragment manager, so their lifecycle follows this
        // fragment; the adapter may receive a null searchParam here.
        adapter = SearchResultPageAdapter<SearchPage>(childFragmentManager, context)
        adapter!!.searchParam = searchParam
        //init viewPages
        viewPager = view.findViewById<View>(R.id.viewpager_search) as ViewPager?
        viewPager!!.setOffscreenPageLimit(0)
        viewPager!!.setAdapter(adapter)
        pageChangeListener?.let { viewPager!!.addOnPageChangeListener(it) }

        preventSuicideContainer = view.findViewById(R.id.layout_search_suicide_container)
        // Must run after the adapter is set, because setupWithViewPager builds the tabs from the
        // adapter's pages.
        initTabLayout(view)

        // Jumps to the page index from the param without animation; 0 and negative values are
        // skipped, so the pager stays on its first page. For example, index 2 shows the third
        // page, and because initTabLayout has already run, the resulting tab selection reaches the
        // listener that sets currentTabIndex to 2.
        searchParam?.let {
            val index = it.getIntermediatePageIndex()
            if (index > 0) {
                viewPager!!.setCurrentItem(index, false)
            }
        }
        MethodTracer.onMethodExit(22457L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "init", false)
        // The observer is tied to this fragment and its view, and each SearchPageEvent moves the
        // pager through onSearchChanged.
        SearchTabViewModel.addObserver(view, this) { onSearchChanged(it) }
    }

    private fun initTabLayout(view: View) {
        MethodTracer.onMethodEnter(22483L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "initTabLayout", false)
        tabLayout = view.findViewById<View>(R.id.tab_layout) as TabLayout?
        tabLayout!!.setupWithViewPager(viewPager)

        tabSelectedListener?.let {
            tabLayout!!.addOnTabSelectedListener(it)
        }
        // For example, selecting the tab at position 1 sets the param index, currentTabIndex and
        // the shared view model value all to 1; searchParam!! throws if no param was ever given.
        tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                MethodTracer.onMethodEnter(22317L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment\$1", "onTabSelected", false)
                val index = tab.position
                searchParam!!.setIndex(index)
                currentTabIndex = index

                syncIntermediateTabIndex(index)
                MethodTracer.onMethodExit(22317L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment\$1", "onTabSelected", false)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // Posting defers the call until the tab layout's queued work runs, after the current setup
        // has finished.
        tabLayout!!.post { onTabLayoutReady() }
        MethodTracer.onMethodExit(22483L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "initTabLayout", false)
    }

    private fun syncIntermediateTabIndex(index: Int) {
        MethodTracer.onMethodEnter(22492L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "syncIntermediateTabIndex", false)
        // Publishes the index through the activity-scoped view model, so other screens of the same
        // activity can follow the selected tab.
        viewModel.getIntermediateTabIndex().value = index
        MethodTracer.onMethodExit(22492L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "syncIntermediateTabIndex", false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        MethodTracer.onMethodEnter(22409L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "onActivityCreated", false)
        super.onActivityCreated(savedInstanceState)
        stayTimeComponent = AnalysisStayTimeFragmentComponent(this, true)
        MethodTracer.onMethodExit(22409L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "onActivityCreated", false)
    }

    override fun onStop() {
        MethodTracer.onMethodEnter(22418L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "onStop", false)
        super.onStop()
        // Runs on every stop, so leaving the screen reports the page that is showing at that
        // moment.
        sendSearchResultShownEvent()
        MethodTracer.onMethodExit(22418L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "onStop", false)
    }

    /**
     * Selects the first tab; [index] is not used.
     */
    fun selectTab(index: Int) {
        MethodTracer.onMethodEnter(22424L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "selectTab", false)
        // Before the view exists there is no pager, and the call does nothing.
        if (viewPager != null) {
            viewPager!!.setCurrentItem(0)
        }
        MethodTracer.onMethodExit(22424L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "selectTab", false)
    }

    /**
     * @param searchParam [SearchParam] that stands for query params to request new data.
     */
    fun setSearchParam(searchParam: SearchParam) {
        MethodTracer.onMethodEnter(22502L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "setSearchParam", false)
        // The param is kept even when the view is not valid; init later passes it to the adapter,
        // and onCreate will not overwrite it.
        this.searchParam = searchParam
        if (!isViewValid()) {
            MethodTracer.onMethodExit(22502L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "setSearchParam", false)
            return
        }
        // With a live view, the adapter gets the new param first, so pages it creates later use
        // it, and then the existing pages are refreshed.
        adapter!!.searchParam = this.searchParam
        preventSuicideHolder?.hide()
        refreshData()
        MethodTracer.onMethodExit(22502L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "setSearchParam", false)
    }

    /**
     * If search param has been reset, refresh data.
     */
    private fun refreshData() {
        MethodTracer.onMethodEnter(22523L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "refreshData", false)
        // Calls refresh on each page the adapter holds, passing the current param; an empty list
        // means nothing is reloaded.
        if(isViewValid()) {
            Logger.d("SEARCH", "refreshData() called")
            val fragmentList = adapter!!.fragmentList
            for (fragment in fragmentList) {
                fragment.refresh(searchParam)
            }
        }
        MethodTracer.onMethodExit(22523L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "refreshData", false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SwitchTabEvent) {
        MethodTracer.onMethodEnter(22539L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "onEvent", false)
        // Without a pager the event is ignored and no flags are set. The flags are set before
        // setCurrentItem, so code running during the resulting tab change can see that the switch
        // came from an event.
        viewPager?.let {
            SearchTrackingState.isTabSwitchedByEvent = true
            SearchTrackingState.isTabSwitchPending = true
            it.setCurrentItem(event.index)
        }
        MethodTracer.onMethodExit(22539L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "onEvent", false)
    }

    /**
     * Get current tab index.
     *
     * @return Int
     */
    fun getCurrentTabSelect(): Int {
        MethodTracer.onMethodEnter(22565L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "getCurrentTabSelect", false)
        // Reads the pager directly, so this follows page changes even before the tab listener has
        // run; it returns 0 when there is no view.
        if (viewPager != null) {
            val currentItem = viewPager!!.getCurrentItem()
            MethodTracer.onMethodExit(22565L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "getCurrentTabSelect", false)
            return currentItem
        }
        MethodTracer.onMethodExit(22565L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "getCurrentTabSelect", false)
        return 0
    }

    /**
     * Must be called before onViewCreated for the listener to be attached; null clears it.
     */
    fun setTabSelectedListener(l: TabLayout.OnTabSelectedListener?) {
        tabSelectedListener = l
    }

    override fun getAnalysis(): Analysis {
        MethodTracer.onMethodEnter(22580L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "getAnalysis", false)
        val an = Analysis().setLabelName("search")
        MethodTracer.onMethodExit(22580L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "getAnalysis", false)
        return an
    }

    /**
     * Send search result event to analytics sdk.
     */
    private fun sendSearchResultShownEvent() {
        MethodTracer.onMethodEnter(22616L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "sendSearchResultShownEvent", false)
        val currentIndex = currentTabIndex
        // A negative index skips reporting; only pages of type SearchKeywordPage send the event,
        // using their tab name.
        if (currentIndex < 0) {
            MethodTracer.onMethodExit(22616L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "sendSearchResultShownEvent", false)
            return
        }

        val fragment = adapter!!.getFragmentByPosition(currentIndex)
        if (fragment is SearchKeywordPage) {
            SearchEventTracker.onSearchResultShown(fragment.getTabName(), keyWord)
        }
        MethodTracer.onMethodExit(22616L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "sendSearchResultShownEvent", false)
    }

    private val keyWord: String
        get() {
            MethodTracer.onMethodEnter(22590L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "getKeyWord", false)
            // Gives an empty string when there is no param or the param's keyword is null.
            val keyword = searchParam?.getKeyword() ?: ""
            MethodTracer.onMethodExit(22590L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "getKeyWord", false)
            return keyword
        }

    private fun onTabLayoutReady() {
    }

    private fun onSearchChanged(event: SearchPageEvent) {
        MethodTracer.onMethodEnter(22648L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "lambda\$onViewCreated\$0", false)
        // SearchPageIndex maps the event's policy to a pager position, and the tab listener then
        // records that position.
        viewPager!!.setCurrentItem(SearchPageIndex.getIndex(event.policy))
        MethodTracer.onMethodExit(22648L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "lambda\$onViewCreated\$0", false)
    }

    companion object {

        /**
         * Stores the param under the same "search_param" key that onCreate reads, so SearchParam
         * must be Serializable.
         */
        @JvmStatic
        fun newInstance(params: SearchParam): SearchContainerFragment {
            MethodTracer.onMethodEnter(22354L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "newInstance", false)
            val bundle = Bundle()
            bundle.putSerializable("search_param", params)
            val fragment = SearchContainerFragment()
            fragment.arguments = bundle
            MethodTracer.onMethodExit(22354L, "com.ss.android.ugc.aweme.discover.ui.SearchContainerFragment", "newInstance", false)
            return fragment
        }
    }
}
