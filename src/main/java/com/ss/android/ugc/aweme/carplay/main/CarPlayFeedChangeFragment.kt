/*
 * Hosts the car-play home feed as a pager of feed pages with a tab strip above it. onCreateView
 * reads the teen-mode and child-mode flags and fills three parallel collections in the same index
 * order: the pages, their titles and their tab view ids. The layout is teen/follow/recommend,
 * follow/recommend, or teen alone in child mode. initView then ties the adapter, the strip and the
 * pager together, and tab taps, swipes and voice events all end in a pager page change. While the
 * user is logged out, the follow page is blocked by tap, by drag and by login toasts until
 * onLoginSuccess lifts the drag block.
 */
package com.ss.android.ugc.aweme.carplay.main

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.common.utility.Logger
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.analytics.MobV3Utils
import com.ss.android.ugc.aweme.carplay.main.ui.BasePageFragment
import com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlEvent
import com.ss.android.ugc.aweme.common.widget.FlippableViewPager
import com.ss.android.ugc.aweme.common.widget.MainTabStrip
import com.ss.android.ugc.aweme.common.widget.lazy.BaseViewPager
import com.ss.android.ugc.aweme.common.widget.lazy.TabPagerAdapter
import com.ss.android.ugc.aweme.feed.ui.FeedFollowFragment
import com.ss.android.ugc.aweme.feed.ui.FeedFragment
import com.ss.android.ugc.aweme.feed.ui.FeedRecommendFragment
import com.ss.android.ugc.aweme.feed.ui.FeedTeenFragment
import com.ss.android.ugc.aweme.lego.ServiceLocator
import com.ss.android.ugc.aweme.login.LoginHelper
import com.ss.android.ugc.aweme.login.LoginUtils
import com.ss.android.ugc.aweme.carplay.inflate.CarPlayFeedChangeInflate
import com.ss.android.ugc.aweme.carplay.inflate.PreloadInflate
import com.ss.android.ugc.aweme.profile.api.UserManager
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.utils.childmode.ChildModeUtils
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class CarPlayFeedChangeFragment : BasePageFragment(), UserManager.OnUserLoginSuccessListener {
    private lateinit var mTabStrip: MainTabStrip
    private lateinit var mViewpager: FlippableViewPager
    private lateinit var mAdapter: ChangePagerAdapter
    /**
     * Index of the page shown first; initData and initDataChildMode overwrite it before initView
     * uses it.
     */
    private var currentTabIndex = 1
    /**
     * Index of the page last selected; analytics events read it as the page being left, so it is
     * updated only after those events are sent.
     */
    private var currentPosition = 1
    /**
     * Set when the follow tab is tapped from recommend, so the following onPageSelected does not
     * also report a "slide" entry; onPageSelected clears it.
     */
    private var followTabClicked = false
    private var teenTabSelected = false

    private lateinit var mainView: View

    private val fragments: MutableList<Fragment> = ArrayList()
    private val titles: MutableList<String> = ArrayList()
    /**
     * Maps a page index to the id of its tab view in the strip, e.g. in teen mode 2 maps to
     * R.id.tv_hot.
     */
    private val tabViewIds = hashMapOf<Int, Int>()
    /**
     * Overwritten in onCreateView from the preloaded value; the index mappings below all depend on
     * it.
     */
    private var isTeenMode = true

    /**
     * Read once when the fragment object is built, not on each view creation.
     */
    private val isChildMode = ChildModeUtils.getInstance().isChildMode

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        // Mode must be known before the lists are filled, because it decides their order.
        isTeenMode = ServiceLocator.get(PreloadInflate::class.java).getValue<Boolean>("IS_TEEN_MODE")
        mainView = ServiceLocator.get(CarPlayFeedChangeInflate::class.java).getView(
                context,
                R.layout.fragment_car_play_feed_change)

        // The view can be recreated for the same fragment, so the lists are emptied first to avoid
        // duplicate pages and tabs.
        fragments.clear()
        titles.clear()
        tabViewIds.clear()
        if (!isChildMode) {
            initData()
        } else {
            initDataChildMode()
        }

        initView()
        return mainView
    }

    /**
     * 判断teen/follow/recommend的fragment是否可见
     */
    private fun isFeedTabFragmentVisible(type: String): Boolean {
        // Looks up the page by its fixed slot for the current mode and reports its
        // userVisibleHint; a type with no slot in this mode gives false.
        var visibleFragment: Fragment? = null

        //针对青少年模式，顺序为teen/follow/recommend；针对其他模式，顺序为follow/recommend
        if (isTeenMode) {
            visibleFragment = when (type) {
                "teen" -> fragments[0]
                "follow" -> fragments.getOrNull(1)
                "recommend" -> fragments.getOrNull(2)
                else -> null
            }
        } else {
            visibleFragment = when (type) {
                "follow" -> fragments[0]
                "recommend" -> fragments.getOrNull(1)
                else -> null
            }
        }

        Logger.d(TAG, "type: $type visibleHint: ${visibleFragment?.userVisibleHint}")

        return when (val fr = visibleFragment) {
            null -> false
            else -> fr.userVisibleHint
        }
    }

    /**
     * Builds pages, titles and tab ids in matching order; a null from createFragment is simply not
     * added to the pages.
     */
    private fun initData() {
        if (isTeenMode) {
            createFragment("teen")?.let {
                fragments.add(it)
            }

            createFragment("follow")?.let {
                fragments.add(it)
            }

            createFragment("recommend")?.let {
                fragments.add(it)
            }

            titles.add(requireContext().resources.getString(R.string.teen))
            titles.add(requireContext().resources.getString(R.string.follow))
            titles.add(requireContext().resources.getString(R.string.recommand))
            tabViewIds[0] = R.id.tv_teen
            tabViewIds[1] = R.id.tv_follow
            tabViewIds[2] = R.id.tv_hot

            // Both branches start on the recommend page: index 2 of three in teen mode, index 1 of
            // two otherwise.
            currentTabIndex = 2
        } else {
            createFragment("follow")?.let {
                fragments.add(it)
            }

            createFragment("recommend")?.let {
                fragments.add(it)
            }

            titles.add(requireContext().resources.getString(R.string.follow))
            titles.add(requireContext().resources.getString(R.string.recommand))
            tabViewIds[0] = R.id.tv_follow
            tabViewIds[1] = R.id.tv_hot

            currentTabIndex = 1
        }

        // All pages start hidden; visibility is later driven by the pager and by
        // setUserVisibleHint.
        for (fragment in fragments) {
            fragment.userVisibleHint = false
        }

        currentPosition = currentTabIndex
    }

    /**
     * Child mode has a single teen page at index 0, so the pager starts there and the strip is
     * hidden in initView.
     */
    private fun initDataChildMode() {
        createFragment("teen")?.let {
            fragments.add(it)
        }
        titles.add("青少年")
        tabViewIds[0] = R.id.tv_teen
        currentTabIndex = 0

        currentPosition = currentTabIndex
    }

    private fun initView() {
        // The adapter reads the same list objects that this fragment fills, so the indexes in them
        // match the pager positions.
        mAdapter = ChangePagerAdapter(activity?.supportFragmentManager, fragments, titles)
        mainView.findViewById<MainTabStrip>(R.id.car_play_change_tab_strip).apply {
            // In child mode the teen entry event is sent at once with null entry keys, because no
            // tab tap or swipe led to this page.
            if (isChildMode) {
                this.visibility = View.INVISIBLE
                MobV3Utils.sendMobEvent("enter_homepage_adolescent", null, null, null, getEnterTeenTabMob(null, null))
            } else {
                if (!isTeenMode) {
                    this.setTabMode(5)
                } else {
                    this.setTabMode(7)
                }
                // Falls back to the recommend tab view if no id is stored for the start index.
                setDefaultView(tabViewIds[currentTabIndex] ?: R.id.tv_hot)
            }
            setTabOnClickListener {
                FeedChangeUtils.setCurrentTabName(getTabNameByPos(it))
                // Tapping the tab that is already shown refreshes that feed instead of switching
                // pages.
                if (it == mViewpager.currentItem) {
                    val currentFragment = mAdapter.getCurrentFragment()
                    if (currentFragment != null) {
                        (currentFragment as FeedFragment).refreshWithAnim()
                    }
                } else {
                    // A logged-out tap on follow shows a login toast and returns early with true,
                    // so the pager is not moved to the follow page.
                    if (isTargetTab(it, "follow")) {
                        if (!UserManager.inst().isLogin) {
                            if (isCurInTab("recommend")) {
                                LoginUtils.mobEnter("enter_homepage_follow", "homepage_hot")
                            }
                            LoginHelper.showLoginToastForClass(activity, this@apply.javaClass)
                            return@setTabOnClickListener true
                        } else {
                            if (isCurInTab("recommend")) {
                                MobV3Utils.sendMobEvent("enter_homepage_follow", null, null, null, JSONObject().apply {
                                    put("enter_from", "homepage_hot")
                                    put("enter_method", "click_follow_tab")
                                })
                                // Marks that this entry came from a tap, so onPageSelected skips
                                // its own "slide" event for the same switch.
                                followTabClicked = true
                            }
                        }
                    }

                    // The source page is read from the pager before it moves; from any page other
                    // than recommend or follow the event data is null.
                    if (isTargetTab(it, "teen")) {
                        val jsObj = when {
                            isCurInTab("recommend") -> getEnterTeenTabMob("homepage_hot", "click")
                            isCurInTab("follow") -> getEnterTeenTabMob("homepage_follow", "click")
                            else -> null
                        }
                        MobV3Utils.sendMobEvent("enter_homepage_adolescent", null, null, null, jsObj)
                        teenTabSelected = true
                    }

                    // Jumps without animation and records the new position right away;
                    // onPageSelected will also set it.
                    mViewpager.setCurrentItem(it, false)
                    currentPosition = it
                }

                return@setTabOnClickListener false
            }
        }.let {
            mTabStrip = it
        }

        mViewpager = mainView.findViewById<FlippableViewPager>(R.id.car_play_change_viewpager).apply {
            setAdapter(mAdapter)
            setCurrentItem(currentTabIndex, true)

            // For a logged-out user, dragging onto the follow page is blocked; indexOfFirst gives
            // -1 when there is no follow page, the same value onLoginSuccess passes.
            if (!UserManager.inst().isLogin) {
                setDisabledPageByDrag(fragments.indexOfFirst {
                    it is FeedFollowFragment
                })
            }

            // Limits the login toast to once per gesture; onPageScrollStateChanged resets it when
            // scrolling goes idle.
            var shouldPopupLoginView = false
            addOnPageChangeListener(object : BaseViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float) {
                    val currentHome = isTargetTab(this@apply.currentItem, "recommend")
                    val currentTeen = isTargetTab(this@apply.currentItem, "teen")
                    val targetFollow = isTargetTab(position, "follow")

                    // Logged-out users are asked to log in when sliding from recommend toward follow, or away from teen
                    val condition1 = currentHome && targetFollow && positionOffset < 0.9f
                    // Example: on recommend with a follow target and an offset of 0.5, condition1
                    // holds; on teen, any offset above 0.1 is enough.
                    val condition2 = currentTeen && positionOffset > 0.1f

                    val needShowLoginToast = condition1 || condition2

                    // A toast is shown only when the user is logged out and no toast has been
                    // shown in this gesture.
                    if (!shouldPopupLoginView && needShowLoginToast && !UserManager.inst().isLogin) {
                        shouldPopupLoginView = true
                        if (isTargetTab(currentPosition, "recommend")) {
                            LoginUtils.mobEnter("enter_homepage_follow", "homepage_hot")
                        }
                        LoginHelper.showLoginToastForClass(activity, javaClass)
                    }
                }

                // Runs for taps, swipes and voice selection alike, and keeps the strip, the active
                // page and the tracking flags in step with the pager.
                override fun onPageSelected(position: Int) {
                    FeedChangeUtils.setCurrentTabName(getTabNameByPos(position))
                    val fragment = fragments[position]
                    if (fragment is FeedFragment) {
                        if (isTargetTab(position, "follow")) {
                            // A "slide" entry is reported only when coming from recommend and no
                            // tap already reported this switch.
                            if (isTargetTab(currentPosition, "recommend") && !followTabClicked) {
                                MobV3Utils.sendMobEvent("enter_homepage_follow", null, null, null, JSONObject().apply {
                                    put("enter_from", "homepage_hot")
                                    put("enter_method", "slide")
                                })
                            }
                        }

                        if (isTargetTab(position, "teen") && !teenTabSelected) {
                            val jsObj = when {
                                isTargetTab(currentPosition, "recommend") -> getEnterTeenTabMob("homepage_hot", "slide")
                                isTargetTab(currentPosition, "follow") -> getEnterTeenTabMob("homepage_follow", "slide")
                                else -> null
                            }
                            MobV3Utils.sendMobEvent("enter_homepage_adolescent", null, null, null, jsObj)
                        }

                        // Stops every other page before resuming the new one, so only the selected
                        // feed is active.
                        stopOtherFragment(position)
                        fragment.handlePageResume()
                        mTabStrip.setDefaultView(tabViewIds[position] ?: R.id.tv_hot)
                        teenTabSelected = false
                        followTabClicked = false
                        currentPosition = position
                    }
                }

                // Idle means the gesture has ended, so the next drag may show the login toast
                // again.
                override fun onPageScrollStateChanged(state: Int) {
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        shouldPopupLoginView = false
                    }
                }
            })
        }.also {
            mTabStrip.setViewPager(it)
            it.setTabStrip(mTabStrip)
        }
    }

    /**
     * Reuses a page already registered under a tag such as "recommend_follow_fragment_tag" in the
     * child manager, else creates a new one; an unknown type gives null.
     */
    private fun createFragment(type: String): FeedFragment? {
        val manager: FragmentManager = childFragmentManager
        val tag = "recommend_" + type + "_fragment_tag"
        var fragment = manager.findFragmentByTag(tag) as FeedFragment?
        if (fragment == null) {
            fragment = when (type) {
                "recommend" -> FeedRecommendFragment()
                "follow" -> FeedFollowFragment()
                "teen" -> FeedTeenFragment()
                else -> null
            }
        }
        return fragment
    }

    /**
     * Calls handlePageStop on every page except the one at curPosition; an out-of-range position
     * does nothing.
     */
    private fun stopOtherFragment(curPosition: Int) {
        try {
            if (fragments.size > curPosition) {
                val curFragment = fragments[curPosition]

                val otherFragmentList = fragments.filter {
                    it != curFragment
                }

                for (element in otherFragmentList) {
                    if (element is FeedFragment) {
                        element.handlePageStop(false)
                    }
                }
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Matches by page class rather than by index, so it holds for every mode's layout; any
     * position at or past the list size gives false.
     */
    fun isTargetTab(position: Int, target: String): Boolean {
        if (position >= fragments.size) {
            return false
        }
        return when (target) {
            "teen" -> fragments[position] is FeedTeenFragment
            "follow" -> fragments[position] is FeedFollowFragment
            "recommend" -> fragments[position] is FeedRecommendFragment
            else -> false
        }
    }

    private fun isCurInTab(target: String): Boolean {
        return isTargetTab(mViewpager.currentItem, target)
    }

    /**
     * Maps a position to a tab name by mode: in teen mode 0, 1, 2 give teen, follow, recommend;
     * otherwise 0 and 1 give follow and recommend; positions past the list give "".
     */
    fun getTabNameByPos(position: Int): String {
        if (position >= fragments.size) {
            return ""
        }
        // In child mode there is one page, so only position 0 passes the size check and it maps to
        // "teen".
        val name = when (position) {
            0 -> {
                if (isTeenMode || isChildMode) {
                    "teen"
                } else {
                    "follow"
                }
            }
            1 -> {
                if (!isTeenMode) {
                    "recommend"
                } else {
                    "follow"
                }
            }
            2 -> {
                "recommend"
            }
            else -> {
                ""
            }
        }
        return name
    }

    override fun onResume() {
        super.onResume()
        LoginHelper.onResume(this)
        // Restores the shared current tab name on resume, since another screen may have changed
        // it.
        FeedChangeUtils.setCurrentTabName(getTabNameByPos(mViewpager.currentItem))
        // Login success is only watched while resumed; onPause removes the listener.
        UserManager.inst().addOnUserLoginSuccessListener(this)
    }

    override fun onPause() {
        super.onPause()
        UserManager.inst().removeOnUserLoginSuccessListener(this)
    }

    override fun onLoginSuccess(user: User?) {
        // Passing -1 lifts the drag block on the follow page set up in initView.
        mViewpager.setDisabledPageByDrag(-1)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LoginHelper.onDestroy(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The hint can arrive before the fragment is attached, when the views and adapter do not
        // exist yet.
        if (!isAdded) return
        super.setUserVisibleHint(isVisibleToUser)
        try {
            val fragment = getCurrentFeedFragment() ?: return

            fragment.setUserVisibleHint(isVisibleToUser)
            // Passes the visibility on to the current feed page and stops or resumes its playback
            // to match.
            if (!isVisibleToUser) {
                fragment.handlePageStop(false)
            } else {
                fragment.handlePageResume()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Voice commands are handled on the main thread because they change the tab strip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VoiceControlEvent) {
        val type = event.type
        Logger.d(TAG, "type: $type")
        when (type) {
            "go_to_follow" -> if (!isFeedTabFragmentVisible("follow")) {
                mTabStrip.selectTab(R.id.tv_follow)
            }

            "go_to_recommend" -> if (!isFeedTabFragmentVisible("recommend")) {
                mTabStrip.selectTab(R.id.tv_hot)
            }

            "go_to_teen" -> if (!isFeedTabFragmentVisible("teen")) {
                mTabStrip.selectTab(R.id.tv_teen)
            }
        }
    }

    /**
     * Builds data for the teen entry event; org.json drops a key whose value is null, so null
     * arguments leave out enter_from or enter_method.
     */
    fun getEnterTeenTabMob(enterFrom: String?, enterMethod: String?): JSONObject {
        val jsObj = JSONObject()
        jsObj.put("enter_from", enterFrom)
        jsObj.put("enter_method", enterMethod)
        // Records child mode as 1 and any other mode as 0.
        jsObj.put("adolescent_mode", if (isChildMode) 1 else 0)
        return jsObj
    }

    private fun getCurrentFeedFragment(): FeedFragment? {
        return mAdapter.getCurrentFragment() as? FeedFragment
    }


    /**
     * Serves pages and titles by position from the lists it is given, and tracks the page the
     * pager has made primary.
     */
    class ChangePagerAdapter(fm: FragmentManager?, private val fragments: List<Fragment>, private val titles: List<String>) : TabPagerAdapter(fm) {
        private var currentFragmentRef: WeakReference<Fragment>? = null

        override fun getItem(container: ViewGroup, position: Int): Fragment? {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

        /**
         * The pager calls this repeatedly for the same page, so a new weak reference is made only
         * when the primary object changes.
         */
        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            super.setPrimaryItem(container, position, obj)

            if (currentFragmentRef?.get() !== obj) {
                currentFragmentRef = WeakReference(obj as Fragment)
            }
        }

        /**
         * Gives null before any page has been made primary or once the page has been collected.
         */
        fun getCurrentFragment(): Fragment? {
            return currentFragmentRef?.get()
        }
    }

    override fun getPageType(): Int {
        return 1
    }

    companion object {
        private const val TAG = "Teen"
    }
}
