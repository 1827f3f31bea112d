/*
 * Fragment that wires SearchVideoModel, BaseListPresenter and SearchCellFeedFragmentPanel
 * together. onCreate binds the model and the panel to the presenter and reads the keyword from the
 * arguments. onViewCreated sets up the panel and status view and runs the first search, and
 * refresh swaps in a keyword from outside. Paging goes through loadMore, guarded by the model's
 * hasMore and loading state. Before a detail page opens, the current list, cursor and hasMore flag
 * are put in MemoryStorage.
 */
package com.ss.android.ugc.aweme.discover.ui

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.carplay.common.MemoryStorage
import com.ss.android.ugc.aweme.carplay.detail.model.AwemeListCache
import com.ss.android.ugc.aweme.carplay.utils.DmtDefaultViewFactory
import com.ss.android.ugc.aweme.challenge.OnAwemeActionListener
import com.ss.android.ugc.aweme.common.adapter.AwemeListAdapter
import com.ss.android.ugc.aweme.common.presenter.BaseListModel
import com.ss.android.ugc.aweme.common.presenter.BaseListPresenter
import com.ss.android.ugc.aweme.discover.feed.SearchCellFeedFragmentPanel
import com.ss.android.ugc.aweme.discover.model.SearchParam
import com.ss.android.ugc.aweme.discover.presenter.SearchVideoModel
import com.ss.android.ugc.aweme.feed.listener.PagingController
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.router.RouterManager
import com.ss.android.ugc.aweme.router.RouterUrlBuilder
import com.ss.android.ugc.common.component.ui.UiComponent

/**
 * The video tab of the search results: a grid of the videos found for the keyword, paged. A tap
 * opens the video's detail page with the grid's list.
 */
class SearchVideoPage : SearchKeywordPage(), OnAwemeActionListener, PagingController, AwemeListAdapter.LoadMoreListener {
    private val panel = SearchCellFeedFragmentPanel(PAGE_TYPE, this, this, 0)
    private val model = SearchVideoModel()
    private val presenter = BaseListPresenter<SearchVideoModel>()
    /** The keyword shown, or to be searched once the view exists. */
    private var keyword: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        keyword = (arguments?.getSerializable(ARG_SEARCH_PARAM) as SearchParam?)?.keyword
        // Binding happens in onCreate, before any view exists, so every later request finds the
        // model and the view already set.
        presenter.bindModel(model)
        presenter.bindView(panel)
    }

    override fun registerComponents(): SparseArray<UiComponent> {
        return super.registerComponents().apply { put(COMPONENT_PANEL, panel) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The panel takes its views from this layout, which must hold the grid, the refresh layout
        // and the status view.
        panel.onViewCreated(view, savedInstanceState)
        panel.setLoadMoreListener(this)
        // The panel's empty and error states: a line of text, or the error with a retry of the search.
        view.findViewById<DmtStatusView>(R.id.search_status_view).setBuilder(DmtStatusView.Builder.createDefaultBuilder(context)
                .setEmptyView(TextView(context).apply { setText(R.string.search_empty) })
                .setErrorView(DmtDefaultViewFactory.createDefaultErrorView(requireContext(), View.OnClickListener { search() })))
        // The first search runs only now that the panel has its views; a keyword given earlier
        // through refresh is searched here.
        search()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The panel gives up its views together with the fragment's view, while the presenter
        // stays bound until onDestroy.
        panel.onDestroyView()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun getTabName(): String = PAGE_TYPE

    override fun refresh(searchParam: SearchParam?) {
        keyword = searchParam?.keyword
        // Before the view exists only the keyword is kept, and onViewCreated searches it later.
        if (isViewValid()) {
            search()
        }
    }

    /**
     * An empty keyword asks nothing.
     */
    private fun search() {
        val key = keyword
        // Null and empty keywords both skip the request and leave the grid as it is.
        if (!key.isNullOrEmpty()) {
            presenter.sendRequest(BaseListModel.TYPE_REFRESH, key)
        }
    }

    override fun loadMore() {
        val key = keyword
        // Nothing is sent when no pages remain or a request is still running, so repeated scroll
        // callbacks send one load-more at a time.
        if (!key.isNullOrEmpty() && model.isHasMore && !model.isLoading) {
            presenter.sendRequest(BaseListModel.TYPE_LOAD_MORE, key)
        }
    }

    override fun hasMore(): Boolean = model.isHasMore

    override fun onLoadingChanged(loading: Boolean) {
        panel.handleHasMore(loading)
    }

    override fun onAwemeAction(view: View?, aweme: Aweme?, type: String?) {
        // Nothing opens once the fragment is detached, or when there is no aweme.
        val activity = activity ?: return
        if (aweme == null) {
            return
        }
        // The stored list holds every page loaded so far, with the cursor to continue from and
        // hasMore as 1 or 0.
        MemoryStorage.getInstance().put(AwemeListCache.create(model.items, model.cursor, if (model.isHasMore) 1 else 0))
        // The route puts the aid in its path, passes the action type as refer and marks the source
        // as search.
        RouterManager.getInstance().openWithActivity(activity, RouterUrlBuilder.newBuilder("aweme://aweme/detail/" + aweme.aid)
                .addStringParam("refer", type)
                .addStringParam("video_from", "from_search")
                .build())
    }

    companion object {
        const val PAGE_TYPE = "search_result"
        private const val ARG_SEARCH_PARAM = "search_param"
        private const val COMPONENT_PANEL = 1

        @JvmStatic
        fun newInstance(searchParam: SearchParam?): SearchVideoPage {
            val page = SearchVideoPage()
            // A null param is stored as is; onCreate then leaves keyword null, and no search runs
            // until refresh supplies one.
            page.arguments = Bundle().apply { putSerializable(ARG_SEARCH_PARAM, searchParam) }
            return page
        }
    }
}
