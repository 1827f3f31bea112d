/*
 * Shows a grid of videos for one music, challenge or sticker entry and opens a video's detail page
 * when one is tapped. Arguments from newInstance are read in onCreate, and listType picks both the
 * model bound in createPresenter and whether loadMore and refresh send anything. After
 * onViewCreated builds the status view, grid and adapter, initData asks the presenter to refresh.
 * The presenter reports back through the show* callbacks, which switch between the status view and
 * the adapter. The hasMoreData flag and the adapter's load-more listener gate paging, and
 * shouldAutoRefresh keeps one view from loading its first page more than once.
 */
package com.ss.android.ugc.aweme.carplay.detail

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.common.utility.h
import com.bytedance.common.utility.j
import com.hannesdorfmann.mosby.mvp.MvpPresenter
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.carplay.challenge.presenter.ChallengeAwemeListModel
import com.ss.android.ugc.aweme.carplay.common.MemoryStorage
import com.ss.android.ugc.aweme.carplay.common.discovery.CarPlayBasePresenter
import com.ss.android.ugc.aweme.carplay.detail.adapter.DetailAwemeListAdapter
import com.ss.android.ugc.aweme.carplay.detail.model.AwemeListCache
import com.ss.android.ugc.aweme.carplay.detail.model.ChallengeListParam
import com.ss.android.ugc.aweme.carplay.detail.presenter.DetailAwemeListPresenter
import com.ss.android.ugc.aweme.carplay.detail.presenter.DetailAwemeListView
import com.ss.android.ugc.aweme.carplay.music.presenter.MusicAwemeListModel
import com.ss.android.ugc.aweme.carplay.sticker.presenter.StickerPropAwemeListModel
import com.ss.android.ugc.aweme.carplay.utils.NoDoubleClickUtils
import com.ss.android.ugc.aweme.challenge.OnAwemeActionListener
import com.ss.android.ugc.aweme.common.adapter.LoadMoreListener
import com.ss.android.ugc.aweme.common.widget.LoadingStatusView
import com.ss.android.ugc.aweme.feed.AwemeManager
import com.ss.android.ugc.aweme.feed.helper.AwemeRecorder
import com.ss.android.ugc.aweme.feed.listener.PagingController
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.profile.RectInfoHelper
import com.ss.android.ugc.aweme.profile.adapter.AwemeGridItemDecoration
import com.ss.android.ugc.aweme.profile.ui.WrapGridLayoutManager
import com.ss.android.ugc.aweme.router.RouterManager
import com.ss.android.ugc.aweme.router.RouterUrlBuilder
import com.ss.android.ugc.aweme.utils.RecyclerViewHelper
import com.ss.android.ugc.aweme.views.FpsRecyclerView
import kotlinx.android.synthetic.main.carplay_fragment_detail_aweme_list.*

class DetailAwemeListFragment : CarPlayBasePresenter<DetailAwemeListView, MvpPresenter<DetailAwemeListView>>(), DetailAwemeListView, LoadMoreListener, OnAwemeActionListener, PagingController {

    // Looked up in the current view, so they must be read after onCreateView has inflated the
    // layout.
    private val mStatusView: LoadingStatusView
        get() = status_view
    private val mRecyclerView: RecyclerView
        get() = recycler_view

    // Set from the arguments; values other than 0, 1, 2, 3 and 6 bind no model in createPresenter
    // and make loadMore and refresh send nothing.
    private var listType: Int = 0
    private var isLoading = false
    private lateinit var mAdapter: DetailAwemeListAdapter
    private var detailId = ""
    // Nullable because newInstance accepts null, but the getString default in onCreate turns a
    // null or missing value into "".
    private var awemeFrom: String? = ""
    private var eventLabel = ""
    // Column count handed to the grid layout manager in onViewCreated.
    private var spanCount = 3
    private var shouldAutoRefresh = true// 是否需要下次自动切换到当前页时刷新

    // list types: 0 and 1 are music lists, 2 and 3 challenge lists, 6 sticker lists
    override fun createPresenter(): MvpPresenter<DetailAwemeListView> {
        val presenter = DetailAwemeListPresenter()
        when (listType) {
            0, 1 ->
                presenter.bindModel(MusicAwemeListModel())
            2, 3 ->
                presenter.bindModel(ChallengeAwemeListModel())
            6 ->
                presenter.bindModel(StickerPropAwemeListModel())
        }
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        // Without arguments, every field keeps its initial value, such as listType 0 and an empty
        // detailId.
        if (bundle != null) {
            detailId = bundle.getString("detail_id", "")
            awemeFrom = bundle.getString("detail_aweme_from", "")
            listType = bundle.getInt("detail_aweme_list_type", 0)
            eventLabel = bundle.getString("event_label", "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.carplay_fragment_detail_aweme_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mStatusView.setBuilder(LoadingStatusView.Builder(context)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.setting_item_right_tx_color))
                .setEmptyText(R.string.empty_works)
                .setLoadingText(R.string.load_status_loading)
                .setErrorText(R.string.load_status_error) {
                    refresh()
                })
        val layoutManager = WrapGridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false)
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        // Grid spacing comes from j.b(context, 6.0f), truncated to Int.
        val itemDecoration = AwemeGridItemDecoration(j.b(context, 6.0f).toInt())
        mRecyclerView.addItemDecoration(itemDecoration)
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.isNestedScrollingEnabled = true
        RecyclerViewHelper.buildBaseRecyclerView(mRecyclerView, this)
        // mAdapter is lateinit, so any show* callback that reads it before this assignment would
        // throw.
        mAdapter = DetailAwemeListAdapter(eventLabel)
        mAdapter.setFooterColor(ContextCompat.getColor(requireContext(), R.color.s12));
        mAdapter.setLoadMoreListener(this)
        mAdapter.listener = this
        mRecyclerView.adapter = mAdapter
        if (mRecyclerView is FpsRecyclerView) {
            (mRecyclerView as FpsRecyclerView).setLabel("detail_list")
        }

        // Each new view starts with an empty adapter, so it loads the list again.
        shouldAutoRefresh = true
        initData()
    }

    fun initData() {
        // If h.a(activity) returns false, a network_unavailable message goes through j.a and no
        // load starts; shouldAutoRefresh stays true, so a later visibility change tries again.
        if (!h.a(activity)) {
            activity?.let { j.a(it, R.string.network_unavailable) }
            return
        }

        // Refresh runs only while shouldAutoRefresh is true, and then when isLoading is false or
        // the fragment is visible. Example: setUserVisibleHint(true) before the view exists
        // reaches refresh, which returns early on isViewCreated and leaves the flag true, so
        // onViewCreated loads the list later; once refresh has run, further visibility changes do
        // nothing.
        if (!isLoading && shouldAutoRefresh) {
            refresh()
        } else if (userVisibleHint && shouldAutoRefresh) {
            refresh()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Runs on every visibility change, so initData relies on shouldAutoRefresh to avoid
        // reloading.
        super.setUserVisibleHint(isVisibleToUser)
        initData();
    }

    override fun loadMore() {
        // Every supported type sends the same parameters; the when only keeps other types from
        // paging.
        when (listType) {
            0, 1 ->
                (presenter as DetailAwemeListPresenter).loadMoreList(ChallengeListParam(detailId, listType, false))
            2, 3 ->
                (presenter as DetailAwemeListPresenter).loadMoreList(ChallengeListParam(detailId, listType, false))
            6 ->
                (presenter as DetailAwemeListPresenter).loadMoreList(ChallengeListParam(detailId, listType, false))
        }
    }

    private fun refresh() {
        if (!isViewCreated) return
        // Cleared before the request, so repeated initData calls do not start a second refresh for
        // this view.
        shouldAutoRefresh = false
        when (listType) {
            0, 1 ->
                (presenter as DetailAwemeListPresenter).refreshList(ChallengeListParam(detailId, listType, false))
            2, 3 ->
                (presenter as DetailAwemeListPresenter).refreshList(ChallengeListParam(detailId, listType, false))
            6 ->
                (presenter as DetailAwemeListPresenter).refreshList(ChallengeListParam(detailId, listType, false))
        }
    }

    companion object {
        /**
         * The bundle keys here must match the ones read back in onCreate.
         */
        fun newInstance(listType: Int, eventLabel: String, id: String, awemeFrom: String?): DetailAwemeListFragment {
            val fragment = DetailAwemeListFragment()
            val bundle = Bundle()
            bundle.putString("detail_id", id)
            bundle.putString("event_label", eventLabel)
            bundle.putString("detail_aweme_from", awemeFrom)
            bundle.putInt("detail_aweme_list_type", listType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun showRefreshLoading() {
        mStatusView.visibility = View.VISIBLE
        mStatusView.showLoading()
    }

    override fun showRefreshError(e: Exception) {
        mStatusView.visibility = View.VISIBLE
        mStatusView.showError()
    }

    override fun showRefreshEmpty() {
        mStatusView.visibility = View.VISIBLE
        mStatusView.showEmpty()
    }

    override fun showRefreshData(list: List<Aweme>, hasMore: Boolean) {
        // Replaces the whole list, hides the status view, then applies this page's hasMore.
        mAdapter.finishLoading()
        mAdapter.data = list
        mStatusView.reset()
        mStatusView.visibility = View.GONE
        handleHasMore(hasMore)
    }

    override fun showLoadMoreLoading() {
        mAdapter.showLoadMore()
    }

    override fun showLoadMoreEmpty() {
        // An empty next page ends paging the same way that hasMore false does.
        handleHasMore(false)
    }

    override fun showLoadMoreError(e: Exception) {
        mAdapter.showLoadMoreError()
    }

    override fun showLoadMoreData(list: List<Aweme>, hasMore: Boolean) {
        // Appends rather than replaces, so items from earlier pages stay in the adapter.
        mAdapter.appendData(list)
        mAdapter.finishLoading()
        handleHasMore(hasMore)
    }

    private var hasMoreData = true;

    override fun hasMore(): Boolean {
        return hasMoreData;
    }

    fun preload() {
        // Requests the next page directly, without waiting for the adapter's load-more trigger.
        loadMore()
    }

    // The fling preloader reports false when the list has no more pages.
    override fun onLoadingChanged(loading: Boolean) {
        handleHasMore(loading)
    }

    fun handleHasMore(hasMore: Boolean) {
        // hasMoreData is what hasMore() reports. Once it is false, the load-more listener is
        // removed and the footer shows no more; a later true only updates the flag and does not
        // attach the listener again.
        hasMoreData = hasMore
        if (!hasMore) {
            mAdapter.setLoadMoreListener(null)
            mAdapter.showNoMore();
        }
    }

    override fun onAwemeAction(view: View?, aweme: Aweme?, enterFrom: String?) {
        // Repeated taps on the same view are dropped.
        if (NoDoubleClickUtils.isDoubleClick(view)) return
        val activity = activity
        if (aweme != null && activity != null) {
            var from = ""
            var from2 = ""
            var type = ""
            // Picks the route parameter that carries detailId: challenge types 2 and 3 send
            // challenge_id, music types 0 and 1 send music_id, and type 6 sends sticker_id; any
            // other type leaves type empty.
            val isChallenge = isChallengeList()
            when {
                isChallenge -> {
                    type = "challenge_id"
                    from2 = "from_challenge"
                }
                (listType == 1 || listType == 0) -> {
                    type = "music_id"
                    from2 = "from_music"
                }
                listType == 6 -> {
                    type = "sticker_id"
                    from2 = "from_sticker"
                }
            }
            // The fragment is registered with RectInfoHelper before the list state is saved and
            // the detail page is opened.
            RectInfoHelper.setFragmentWeakReference(this)
            (presenter as DetailAwemeListPresenter).getModel()?.also { model ->
                MemoryStorage.getInstance().put(
                        AwemeListCache.create(model.getItems(), model.getCursor(),
                                if (model.isHashMore()) 1 else 0))
            }
            RouterManager.getInstance().openWithActivity(activity, RouterUrlBuilder.newBuilder("aweme://aweme/detail/" + aweme.aid)
                    .addStringParam("refer", enterFrom)
                    .addStringParam("video_from", from2)
                    .addStringParam("video_challenge_profile_from", if (isChallengeList()) awemeFrom else from)
                    .addIntParam("video_type", listType)
                    .addIntParam("profile_enterprise_type", aweme.enterpriseType)
                    .addStringParam(type, detailId)
                    .build())
            // The tapped video is recorded only after the detail route has been opened.
            AwemeRecorder.record(aweme)
        }
    }

    private fun isChallengeList(): Boolean {
        // Types 2 and 3 are the challenge lists; this also picks awemeFrom as the profile source
        // in onAwemeAction.
        return listType == 3
                || listType == 2
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hands the model's items to lifeCycleClearCache on AwemeManager; if the presenter has no
        // model, null is passed.
        AwemeManager.getInstance().lifeCycleClearCache((getPresenter() as DetailAwemeListPresenter).getModel()?.getItems())
    }
}
