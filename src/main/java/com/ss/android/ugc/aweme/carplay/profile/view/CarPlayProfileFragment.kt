/*
 * Base fragment for a car-mode user profile screen: a header driven by ProfileHeaderPresenter and
 * a tabbed ViewPager of profile list pages, with subclasses supplying the pages, counts and click
 * handling. onCreate restores the saved tab index. onViewCreated attaches the presenter, binds
 * tabs and listeners, and then calls setAweData, which has subclasses fill the pages and binds the
 * pager adapter. Each page selection stores the index, logs the slide, lazy-loads that page and
 * sets user-visible hints. The fragments and typeCodes lists are parallel, so a type code's index
 * is also its tab index. Event-bus handlers forward digg and follow changes to abstract hooks or
 * schedule a delayed refresh.
 */
package com.ss.android.ugc.aweme.carplay.profile.view

import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.base.thread.task.EventDispatcher
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.app.launch.AppContext
import com.ss.android.ugc.aweme.base.fragment.BaseFragment
import com.ss.android.ugc.aweme.carplay.profile.presenter.ProfileHeaderPresenter
import com.ss.android.ugc.aweme.carplay.utils.setSingleClickListener
import com.ss.android.ugc.aweme.common.EventLogger
import com.ss.android.ugc.aweme.common.MobClick
import com.ss.android.ugc.aweme.feed.AwemeManager
import com.ss.android.ugc.aweme.feed.event.FeedEvent2
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.music.util.ProfileListFragment
import com.ss.android.ugc.aweme.profile.api.UserManager
import com.ss.android.ugc.aweme.profile.model.FollowStatus
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.profile.presenter.ProfileView
import com.ss.android.ugc.aweme.profile.ui.ProfileAwemeListFragment
import com.ss.android.ugc.aweme.profile.ui.ProfileFragmentAdapter
import com.ss.android.ugc.aweme.profile.util.FollowerRemovedEvent
import com.ss.android.ugc.aweme.utils.ktx.addPageChangeListener
import com.ss.android.ugc.aweme.utils.ktx.checkNetwork
import com.ss.android.ugc.common.component.ui.UiComponent
import kotlinx.android.synthetic.main.fragment_carplay_user_profile.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class CarPlayProfileFragment : BaseFragment(), ProfileView {

    /**
     * Saved under "profile_cur_pos" in onSaveInstanceState, read back in initArguments, and
     * applied as the pager's currentItem in setAweData.
     */
    protected var currentTabIndex: Int = 0
    /**
     * Entry i is the type code of page i; showAwemeCount looks up code 0 and showFavoritingCount
     * code 1 to find their tab positions.
     */
    protected val typeCodes = ArrayList<Int>()
    /**
     * Filled by createFragments; the adapter is built over this same list, so its order is the tab
     * order.
     */
    protected val fragments = ArrayList<ProfileListFragment>()

    companion object {
        // tag prefix of the pages the pager adapter adds to the fragment manager
        private val viewPagerTagPrefix =
            "android:switcher:${R.id.car_play_scrollable_viewpager}:"
    }

    /**
     * With profileIndexOffset returning 0, position 0 logs slide_left and positions 1 and 2 log
     * slide_right; any other position logs nothing.
     */
    private fun mobSlide(position: Int) {
        when (position) {
            profileIndexOffset() + 0 -> EventLogger.logEvent("slide_left", "personal_homepage", 0, 0)
            profileIndexOffset() + 1 -> EventLogger.logEvent("slide_right", "personal_homepage", 0, 0)
            profileIndexOffset() + 2 -> EventLogger.logEvent("slide_right", "personal_homepage", 0, 0)
        }
    }

    /**
     * Runs a network check, notifies every page of the change, and then lazy-loads only the
     * selected page.
     */
    private fun selectPage(postion: Int) {
        checkNetwork(requireActivity())
        handlePage()
        lazyLoadData(postion)
    }

    /**
     * handlePageChange goes only to adapter pages whose view exists, while onSelectPage goes to
     * every fragment in the list.
     */
    private fun handlePage() {
        for (i in 0 until mPagerAdapter.count) {
            val f: ProfileListFragment = mPagerAdapter.getItem(i) as ProfileListFragment
            if (f.view != null) {
                f.handlePageChange()
            }
        }
        fragments.forEach { f ->
            f.onSelectPage()
        }
    }

    /**
     * Out-of-range positions are ignored, and a page loads only when it reports that it should.
     */
    private fun lazyLoadData(position: Int) {
        if (position >= 0 && position < fragments.size) {
            val f = fragments[position]
            if (f.shouldLazyLoad()) {
                f.lazyLoad()
            }
        }
    }

    protected abstract fun createFragments()
    protected abstract fun refreshData()
    protected abstract fun handleFollowingClick()
    protected abstract fun handleFollowerClick()
    protected abstract fun handleLikeCount()
    protected abstract fun getHeaderViewId(): Int
    protected abstract fun checkValidCount()
    abstract fun onVideoDiggUpdate(diggCount: Int, aweme: Aweme)
    abstract fun onFollowStatusChange(followStatus: FollowStatus)

    /**
     * Runs once the tabs are set up.
     */
    protected open fun initData() {
    }

    /**
     * A profile arrived: the header shows it, then the works count is checked against the list.
     */
    protected open fun onLoadUserSuccess(user: User) {
        presenter.setPageUser(user)
        checkValidCount()
    }

    protected fun canRefresh(): Boolean = isViewValid()

    /**
     * Following needs the page user loaded and not to be the signed-in user.
     */
    protected fun canFollow(): Boolean {
        // Returns false while no page user has been loaded, and for the signed-in user's own
        // profile.
        val user = presenter.user ?: return false
        return user.uid != UserManager.inst().curUserId
    }

    /**
     * The header and stay-time components are appended under keys 1 and 2 after the base class's
     * components.
     */
    final override fun registerComponents(): SparseArray<UiComponent> {
        return super.registerComponents().apply {
            append(1, mHeaderComponent)
            append(2, monitorComponent)
        }
    }

    fun getProfileType(): Int {
        return 1
    }

    /**
     * Read once when the fragment is constructed.
     */
    private val adaptVerticalScreen: Boolean = AppContext.isVerticalscreen

    /**
     * Built on first access with no synchronization, so that access must come from a single
     * thread; it shares the fragments and typeCodes lists rather than snapshotting them.
     */
    protected val mPagerAdapter: ProfileFragmentAdapter<ProfileListFragment> by lazy(LazyThreadSafetyMode.NONE) {
        ProfileFragmentAdapter<ProfileListFragment>(
            childFragmentManager,
            fragments,
            typeCodes
        )
    }

    /**
     * Declared above presenter on purpose: property initializers run top to bottom, and
     * presenter's initializer reads this delegate, which would not yet exist if it were declared
     * later.
     */
    private val mHeaderComponent by lazy(LazyThreadSafetyMode.NONE) {
        CarPlayProfileHeader(R.id.profile_header_stub, getHeaderViewId())
    }
    /**
     * Reports time spent on the page, tagged with the page user's uid or an empty string when no
     * user is loaded.
     */
    private val monitorComponent = StayTimeMonitorComponent { stayTime: Long ->
        val user: User? = presenter.user
        MobClick.obtain()
            .setEventName("stay_time")
            .setLabelName("personal_homepage")
            .setValue(user?.uid ?: "")
            .setExtValueLong(stayTime).also(EventLogger::onEvent)
    }
    /**
     * Attached at construction; onDestroyView detaches it and onViewCreated attaches it again for
     * each new view.
     */
    protected val presenter = ProfileHeaderPresenter().apply {
        attachView(mHeaderComponent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initArguments(savedInstanceState)
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_carplay_user_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(mHeaderComponent)
        // The header gets the view before initView and listeners run.
        mHeaderComponent.onViewCreated(view, savedInstanceState)
        initView(view)
        initListener()
        if (adaptVerticalScreen) {
            adaptForVerticalScreen(view)
        }
        // Runs last, so the tab layout is already wired to the pager when the adapter is set.
        setAweData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("profile_cur_pos", currentTabIndex)
        super.onSaveInstanceState(outState)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // When the fragment is shown again, data refreshes after a 1000 ms delay.
            EventDispatcher.postDelayed(Runnable {
                refreshData()
            }, 1000)
        }
    }

    protected open fun initArguments(savedInstanceState: Bundle?) {
        // On a fresh start the index stays 0.
        if (savedInstanceState == null) return
        currentTabIndex = savedInstanceState.getInt("profile_cur_pos", 0)
    }

    protected open fun initView(view: View) {
        tab_layout.setupWithViewPager(car_play_scrollable_viewpager)
        // Keeps two pages on each side of the current one alive, so with three tabs none is
        // destroyed when switching.
        car_play_scrollable_viewpager.offscreenPageLimit = 2
    }

    protected open fun initListener() {
        // Each click resolves the network-unavailable message and calls the subclass handler only
        // when checkNetwork returns true; the two follow buttons use the single-click listener.
        car_play_praise_layout.setOnClickListener {
            val context = requireContext()
            val errorMsg = context.resources.getString(R.string.network_unavailable)
            if (checkNetwork(context, errorMsg)) {
                handleLikeCount()
            }
        }
        val followButton = car_play_following_layout
        followButton.setSingleClickListener {
            val context = requireContext()
            val errorMsg = context.resources.getString(R.string.network_unavailable)
            if (checkNetwork(context, errorMsg)) {
                handleFollowingClick()
            }
        }
        val followerButton = car_play_follower_layout
        followerButton.setSingleClickListener {
            val context = requireContext()
            val errorMsg = context.resources.getString(R.string.network_unavailable)
            if (checkNetwork(context, errorMsg)) {
                handleFollowerClick()
            }
        }
    }

    protected open fun adaptForVerticalScreen(view: View) {
        val awemeViewPager = car_play_scrollable_viewpager

        awemeViewPager.addPageChangeListener {
            // On vertical screens, selecting any valid page scrolls the whole fragment view back
            // to the top.
            onPageSelected = { position ->
                if (position in fragments.indices) {
                    // scroll the whole page back to the top
                    this@CarPlayProfileFragment.view?.scrollTo(0, 0)
                }
            }
        }
    }

    protected open fun setAweData() {
        // Must fill fragments and typeCodes before the adapter is assigned below.
        createFragments()
        val awemeViewPager = car_play_scrollable_viewpager

        awemeViewPager.run {
            adapter = mPagerAdapter
            // Set before the listener is added, so the restored tab does not go through mobSlide,
            // selectPage or settleTabVisibleToUser.
            currentItem = currentTabIndex
            addPageChangeListener {
                onPageSelected = { position ->
                    if (position in fragments.indices) {
                        currentTabIndex = position
                        mobSlide(position)
                        selectPage(position)
                        settleTabVisibleToUser(position)
                    }
                }
            }
        }

        // Called only after the pager is bound.
        initData()
    }

    /**
     * Only ProfileAwemeListFragment pages other than the current one are set to not visible, and
     * the current page is always set to visible.
     */
    private fun settleTabVisibleToUser(position: Int) {
        if (fragments.size > position) {
            val current = fragments[position]
            val others = fragments.filter { it != current }
            for (item in others) {
                if (item is ProfileAwemeListFragment) {
                    item.userVisibleHint = false
                }
            }
            current.userVisibleHint = true
        }
    }

    /**
     * Returns null until the fragment is added; otherwise it looks up a child by the pager tag
     * prefix followed by the type code.
     */
    protected fun findFragmentByTypeCode(typeCode: Int): Fragment? {
        if (!isAdded) return null
        return childFragmentManager.findFragmentByTag(viewPagerTagPrefix + typeCode)
    }

    final override fun showAwemeCount(count: Int) {
        if (!isViewValid()) return
        // With typeCodes [0, 1], position is 0, so tab 0 gets the works count and page 0 is
        // updated.
        val position = typeCodes.indexOf(0)
        val f = fragments[position]
        if (f is ProfileAwemeListFragment) {
            f.updateCount(count)
        }
        // The count is formatted into the tab title through a string resource.
        val cnt = getString(R.string.works_count, count)
        displayProfileTabCount(position, cnt)
    }

    final override fun showFavoritingCount(count: Int) {
        val position = typeCodes.indexOf(1)
        val f = fragments[position]
        if (f is ProfileAwemeListFragment) {
            f.updateCount(count)
        }
        val cnt = getString(R.string.like_count, count)
        displayProfileTabCount(position, cnt)
    }

    private fun displayProfileTabCount(position: Int, text: String) {
        // getTabAt gives null for a position without a tab, and then the text is left as it is.
        val tab = tab_layout.getTabAt(position)
        tab?.text = text
    }

    protected fun profileIndexOffset(): Int {
        return 0
    }

    final override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Forwards the hint to whichever page the pager currently shows.
        val f = fragments[car_play_scrollable_viewpager.currentItem]
        f.userVisibleHint = isVisibleToUser
    }

    override fun showProfile(user: User?) {
        // A null user is ignored.
        if (user != null) onLoadUserSuccess(user)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FeedEvent2) {
        // Only type 13 is handled; its data is an aweme id looked up in AwemeManager.
        if (event.type != 13) {
            return
        }
        val aweme = AwemeManager.getInstance().getAwemeById(event.data as String)
        // A userDigg of 1 means the video is now liked, giving +1; any other value gives -1.
        val value = if (aweme.userDigg == 1) {
            1
        } else {
            -1
        }
        // The signed-in user's favoriting count is updated before the subclass hook sees the
        // change.
        UserManager.inst().updateCurFavoritingCount(value)
        onVideoDiggUpdate(value, aweme)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(followStatus: FollowStatus) {
        onFollowStatusChange(followStatus)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(followingsFollowersChangedEvent: FollowerRemovedEvent) {
        // After a follower is removed, data refreshes after a 500 ms delay.
        EventDispatcher.postDelayed(Runnable {
            refreshData()
        }, 500)
    }
}
