/*
 * Shows a user's profile on the car screen. It takes the user id from saved state, arguments or
 * saved "uid", loads the profile through UserProfilePresenter once the view exists, and rebuilds
 * two AwemeListFragment tabs (type codes 0 and 1) when the load succeeds. Follow requests arrive
 * from the follow button, a pending or tracked "need_follow" action, and voice-control events.
 * Voice and pending-action requests are routed through the same button click, so they end in
 * follow() and its guards. Follow-status changes are applied locally to the loaded user's counts,
 * and userId is the state shared by loading, tab setup and saved state.
 */
package com.ss.android.ugc.aweme.carplay.profile.view

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.bytedance.common.utility.StringUtils
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.app.AwemeMonitor
import com.ss.android.ugc.aweme.app.event.MonitorParamsBuilder
import com.ss.android.ugc.aweme.carplay.common.widget.BackView
import com.ss.android.ugc.aweme.carplay.voicecontrol.VoiceControlEvent
import com.ss.android.ugc.aweme.feed.event.FeedEvent
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.login.LoginHelper
import com.ss.android.ugc.aweme.profile.api.UserManager
import com.ss.android.ugc.aweme.profile.model.FollowStatus
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.profile.presenter.UserProfilePresenter
import com.ss.android.ugc.aweme.profile.ui.AwemeListFragment
import com.ss.android.ugc.aweme.profile.ui.FansUtils
import com.ss.android.ugc.aweme.utils.ktx.PermissionUtils
import com.ss.android.ugc.aweme.utils.network.checkNetwork
import com.ss.android.ugc.aweme.views.RtlViewPager
import com.ss.android.ugc.rhea.trace.MethodTracer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CarPlayUserProfileFragment : CarPlayProfileFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        MethodTracer.enter(29274, CLASS_NAME, "onCreate", false);
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments, so after recreation the id written by
        // onSaveInstanceState under "USER_ID" is used; if neither holds it, userId stays null and
        // no profile is loaded.
        userId = savedInstanceState?.getString("USER_ID")
                ?: arguments?.getString("USER_ID")
        MethodTracer.exit(29274, CLASS_NAME, "onCreate", false);
    }

    override fun getHeaderViewId(): Int {
        return R.layout.fragment_carplay_user_profile_header
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MethodTracer.enter(29319, CLASS_NAME, "onViewCreated", false);
        super.onViewCreated(view, savedInstanceState)
        // The presenter must be bound before initUserData starts the load, so its callbacks such
        // as onLoadUserSuccess reach this fragment.
        userProfilePresenter.bindView(this)
        initUserData(userId)
        MethodTracer.exit(29319, CLASS_NAME, "onViewCreated", false);
    }

    override fun initListener() {
        MethodTracer.enter(29389, CLASS_NAME, "initListener", false);
        super.initListener()
        // `view!!` throws if the view does not exist yet, so this must run after the view is
        // created.
        view!!.findViewById<CarPlayProfileFollowButton>(R.id.car_play_follow_button)
                .setOnClickListener {
                    MethodTracer.enter(29184, "$CLASS_NAME\$initListener\$1", "onClick", false);
                    follow()
                    MethodTracer.exit(29184, "$CLASS_NAME\$initListener\$1", "onClick", false);
                }
        // The safe call lets a layout without the back view skip this listener without failing.
        view!!.findViewById<BackView>(R.id.car_play_user_profile_back)?.setOnClickListener {
            MethodTracer.enter(29180, "$CLASS_NAME\$initListener\$2", "onClick", false);
            onBack()
            MethodTracer.exit(29180, "$CLASS_NAME\$initListener\$2", "onClick", false);
        }
        MethodTracer.exit(29389, CLASS_NAME, "initListener", false);
    }

    override fun initData() {
        MethodTracer.enter(29700, CLASS_NAME, "initData", false);
        super.initData()
        // performClick goes through the listener set in initListener, so a pending follow passes
        // the same canFollow and isAdded checks as a tap.
        if (TextUtils.equals(pendingAction, "need_follow")) {
            view!!.findViewById<CarPlayProfileFollowButton>(R.id.car_play_follow_button)
                    .performClick()
        }
        // A missing "app_track" entry returns the default and triggers nothing.
        val sharedPreferences = requireActivity().getSharedPreferences("applog_stats", Context.MODE_PRIVATE)
        val appTrackMsg = sharedPreferences.getString("app_track", "")
        // A tracked "need_follow" action follows the user once the network is available
        if (appTrackMsg != null && appTrackMsg.contains("need_follow", false)) {
            val message = requireContext().resources.getString(R.string.network_unavailable)
            if (checkNetwork(requireContext(), message)) {
                follow()
            }
        }
        MethodTracer.exit(29700, CLASS_NAME, "initData", false);
    }

    override fun initArguments(savedInstanceState: Bundle?) {
        MethodTracer.enter(29986, CLASS_NAME, "initArguments", false);
        super.initArguments(savedInstanceState)
        // Without saved state only the base class's argument handling applies, and the fields
        // below keep their current values.
        if (savedInstanceState == null) {
            MethodTracer.exit(29986, CLASS_NAME, "initArguments", false);
            return
        }
        // An empty or missing "uid" leaves the userId read in onCreate unchanged.
        val uid = savedInstanceState.getString("uid", "")
        if (!TextUtils.isEmpty(uid)) {
            userId = uid
        }
        profileFrom = savedInstanceState.getString("profile_from", "")
        poiId = savedInstanceState.getString("poi_id")
        videoId = savedInstanceState.getString("video_id", "")
        // True only for an exact "feed_detail" match; updateSubFragments later hands this flag to
        // each list tab.
        fromFeedDetail = TextUtils.equals(profileFrom, "feed_detail")
        enterFrom = savedInstanceState.getString("enter_from", "")
        enterMethod = savedInstanceState.getString("enter_method")
        // This reads the same "enter_from" key as enterFrom but without a default, so it is null
        // when absent.
        val enterFromArgument = savedInstanceState.getString("enter_from")
        val fromDiscover = savedInstanceState.getString("from_discover", "")
        // Later checks overwrite earlier ones, so "enter_from" beats "from_discover"; for example
        // from_discover "a" and enter_from "b" give sourceFrom "b".
        if (!StringUtils.isEmpty(fromDiscover)) {
            sourceFrom = fromDiscover
        }
        if (!TextUtils.isEmpty(enterFromArgument)) {
            sourceFrom = enterFromArgument
        }
        if (!TextUtils.isEmpty(enterFrom)) {
            sourceFrom = enterFrom
        }
        MethodTracer.exit(29986, CLASS_NAME, "initArguments", false);
    }

    override fun handleFollowerClick() {
        MethodTracer.enter(30009, CLASS_NAME, "handleFollowerClick", false);
        presenter.onFollowerClick(false)
        MethodTracer.exit(30009, CLASS_NAME, "handleFollowerClick", false);
    }

    override fun handleFollowingClick() {
        MethodTracer.enter(30030, CLASS_NAME, "handleFollowingClick", false);
        presenter.onFollowingClick(false)
        MethodTracer.exit(30030, CLASS_NAME, "handleFollowingClick", false);
    }

    override fun handleLikeCount() {
        MethodTracer.enter(30050, CLASS_NAME, "handleLikeCount", false);
        presenter.onLikeClick()
        MethodTracer.exit(30050, CLASS_NAME, "handleLikeCount", false);
    }

    override fun onResume() {
        MethodTracer.enter(30093, CLASS_NAME, "onResume", false);
        super.onResume()
        // A previous failed load is retried each time the fragment resumes; a successful load is
        // not repeated here.
        if (userProfilePresenter.hasFailed) {
            refreshData()
        }
        LoginHelper.onResume(this)
        MethodTracer.exit(30093, CLASS_NAME, "onResume", false);
    }

    override fun onPause() {
        MethodTracer.enter(30103, CLASS_NAME, "onPause", false);
        super.onPause()
        // The leave time is written on both pause and stop, so the later stop call leaves the
        // newer timestamp.
        UserManager.inst().updateLeaveTime(System.currentTimeMillis())
        MethodTracer.exit(30103, CLASS_NAME, "onPause", false);
    }

    override fun onStop() {
        MethodTracer.enter(30125, CLASS_NAME, "onStop", false);
        super.onStop()
        UserManager.inst().updateLeaveTime(System.currentTimeMillis())
        MethodTracer.exit(30125, CLASS_NAME, "onStop", false);
    }

    override fun onDestroy() {
        MethodTracer.enter(30156, CLASS_NAME, "onDestroy", false);
        super.onDestroy()
        userProfilePresenter.unbindView()
        MethodTracer.exit(30156, CLASS_NAME, "onDestroy", false);
    }

    override fun refreshData() {
        MethodTracer.enter(30205, CLASS_NAME, "refreshData", false);
        // When canRefresh refuses, nothing is loaded and the tracer exit still runs before
        // returning so enter and exit stay paired.
        if (!canRefresh()) {
            MethodTracer.exit(30205, CLASS_NAME, "refreshData", false);
            return
        }
        // The return value is not checked, so the profile load is issued whatever checkNetwork
        // reports.
        checkNetwork(requireContext())
        userProfilePresenter.loadProfile(userId)
        MethodTracer.exit(30205, CLASS_NAME, "refreshData", false);
    }

    private fun initUserData(uid: String?) {
        MethodTracer.enter(29474, CLASS_NAME, "initUserData", false);
        // A null or empty id skips both the network check and the load.
        if (!TextUtils.isEmpty(uid)) {
            checkNetwork(requireContext())
            userProfilePresenter.loadProfile(uid)
        }
        MethodTracer.exit(29474, CLASS_NAME, "initUserData", false);
    }

    private fun onBack() {
        MethodTracer.enter(30231, CLASS_NAME, "onBack", false);
        activity?.onBackPressed()
        MethodTracer.exit(30231, CLASS_NAME, "onBack", false);
    }

    fun follow() {
        MethodTracer.enter(30273, CLASS_NAME, "follow", false);
        // Both guards must pass; a fragment that is not added never reaches the presenter.
        if (!canFollow() || !isAdded) {
            MethodTracer.exit(30273, CLASS_NAME, "follow", false);
            return
        }
        presenter.onFollowClick()
        MethodTracer.exit(30273, CLASS_NAME, "follow", false);
    }

    override fun onDestroyView() {
        MethodTracer.enter(30466, CLASS_NAME, "onDestroyView", false);
        super.onDestroyView()
        userProfilePresenter.unbindView()
        LoginHelper.onDestroy(this)
        MethodTracer.exit(30466, CLASS_NAME, "onDestroyView", false);
    }

    override fun onSaveInstanceState(outState: Bundle) {
        MethodTracer.enter(30499, CLASS_NAME, "onSaveInstanceState", false);
        // The id is stored before super so it is in the bundle that onCreate reads back under the
        // same "USER_ID" key.
        outState.putString("USER_ID", userId)
        super.onSaveInstanceState(outState)
        MethodTracer.exit(30499, CLASS_NAME, "onSaveInstanceState", false);
    }

    override fun checkValidCount() {
        MethodTracer.enter(30693, CLASS_NAME, "checkValidCount", false);
        // This compares the signed-in user from UserManager, not the presenter's profile user,
        // against the post list of tab type 0.
        val user = UserManager.inst().curUser
        if (!isAdded) {
            MethodTracer.exit(30693, CLASS_NAME, "checkValidCount", false);
            return
        }
        val fragment = findFragmentByTypeCode(0)
        if (fragment is AwemeListFragment) {
            val awemeList = fragment.listPresenter?.getModel()?.getItems()
            if (awemeList != null) {
                val currentSize = awemeList.size
                // A mismatch is logged only below 20 posts; for example awemeCount 5 with 3 items
                // logs, while 25 with 3 items does not.
                if (null != user && user.awemeCount != currentSize && user.awemeCount < 20) {
                    AwemeMonitor.monitorCommonLog(
                        "aweme_post_display_unnormal_log",
                        MonitorParamsBuilder()
                            .put("post_list_size", currentSize.toString())
                            .put("user_aweme_count", user.awemeCount.toString())
                            .build()
                    )
                }
            }
        }
        MethodTracer.exit(30693, CLASS_NAME, "checkValidCount", false);
    }

    override fun onVideoDiggUpdate(diggCount: Int, aweme: Aweme) {
        MethodTracer.enter(32200, CLASS_NAME, "onVideoDiggUpdate", false);
        val user = presenter.user
        // Only likes on the profile user's own videos change the total; for example totalFavorited
        // 100 with diggCount 1 becomes 101.
        val authorUser = if (user != null && aweme.authorUid == user.uid) user else null
        authorUser?.run {
            totalFavorited += diggCount
        }
        // The page user is pushed back even when it was not changed or is null.
        presenter.setPageUser(user)
        MethodTracer.exit(32200, CLASS_NAME, "onVideoDiggUpdate", false);
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        MethodTracer.enter(32237, CLASS_NAME, "onRequestPermissionsResult", false);
        // The permission result is handled before the superclass sees it.
        PermissionUtils.handleResult(requestCode, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        MethodTracer.exit(32237, CLASS_NAME, "onRequestPermissionsResult", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(feedEvent: FeedEvent) {
        MethodTracer.enter(32265, CLASS_NAME, "onEvent", false);
        eventValue = feedEvent.value
        MethodTracer.exit(32265, CLASS_NAME, "onEvent", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VoiceControlEvent) {
        MethodTracer.enter(32349, CLASS_NAME, "onEvent", false);
        val user = presenter.user
        // Any nonzero followStatus counts as followed, and a null user is treated as followed, so
        // "follow" then does nothing while "unfollow" clicks the button.
        val isFollowed = user == null || user.followStatus != 0
        when (event.type) {
            "follow" -> {
                if (!isFollowed) {
                    view!!.findViewById<CarPlayProfileFollowButton>(R.id.car_play_follow_button)
                            .performClick()
                }
            }
            "unfollow" -> {
                if (isFollowed) {
                    view!!.findViewById<CarPlayProfileFollowButton>(R.id.car_play_follow_button)
                            .performClick()
                }
            }
        }
        MethodTracer.exit(32349, CLASS_NAME, "onEvent", false);
    }

    override fun onFollowStatusChange(followStatus: FollowStatus) {
        MethodTracer.enter(32505, CLASS_NAME, "onFollowStatusChange", false);
        val user = presenter.user ?: run {
            MethodTracer.exit(32505, CLASS_NAME, "onFollowStatusChange", false);
            return
        }
        // Only an event for the loaded user that changes its status is applied; repeats of the
        // current status are ignored.
        if (followStatus.userId == user.uid && followStatus.followStatus != user.followStatus) {
            // From status 4 only the status is taken over, the counts stay
            if (user.followStatus == 4) {
                user.followStatus = followStatus.followStatus
            } else {
                var modify = 0
                // New status 0 subtracts one, 1 or 2 adds one, and any other value leaves modify
                // at 0, so neither counts nor status change.
                when (followStatus.followStatus) {
                    0 -> {
                        modify = -1
                    }
                    1, 2 -> {
                        modify = 1
                    }
                }
                if (modify != 0) {
                    // For example followerCount 10 and fansCount 10 become 11 when the status
                    // moves from 0 to 1.
                    user.followerCount += modify
                    user.fansCount += modify
                    // With no main follower detail only the user's own counts change.
                    val mainFollower = FansUtils.getAwemeFollowerDetail(user.followerDetailList)
                    mainFollower?.let { it.fansCount += modify }
                    user.followStatus = followStatus.followStatus
                    presenter.setPageUser(user)
                }
            }
        }
        MethodTracer.exit(32505, CLASS_NAME, "onFollowStatusChange", false);
    }

    override fun onLoadUserSuccess(user: User) {
        MethodTracer.enter(32529, CLASS_NAME, "onLoadUserSuccess", false);
        super.onLoadUserSuccess(user)
        // The adapter is refreshed first, then the pager jumps to the first tab without a scroll
        // animation.
        mPagerAdapter.notifyDataSetChanged()
        view!!.findViewById<RtlViewPager>(R.id.car_play_scrollable_viewpager)
                .setCurrentItem(0, false)
        // Runs its setup only once per fragment instance because of subFragmentsUpdated.
        updateSubFragments()
        MethodTracer.exit(32529, CLASS_NAME, "onLoadUserSuccess", false);
    }

    private var eventValue: String? = null
    private var sourceFrom: String? = null
    private var userId: String? = null
    private var videoId: String? = null
    private var enterFrom: String? = null
    private var enterMethod: String? = null
    private var fromFeedDetail = false
    private var profileFrom: String? = null
    private var poiId: String? = null
    private var pendingAction: String? = null
    /**
     * Binding happens at construction; onViewCreated binds again, and both onDestroyView and
     * onDestroy unbind.
     */
    private val userProfilePresenter: UserProfilePresenter = UserProfilePresenter().apply {
        bindView(this@CarPlayUserProfileFragment)
    }
    /**
     * Set after the first updateSubFragments pass so later successful loads do not reinitialise
     * the tabs.
     */
    private var subFragmentsUpdated = false

    private fun updateSubFragments() {
        MethodTracer.enter(32670, CLASS_NAME, "updateSubFragments", false);
        if (!subFragmentsUpdated) {
            fragments.forEachIndexed { index, fragment ->
                (fragment as? AwemeListFragment)?.let {
                    // Tab indexes are shifted by profileIndexOffset(); for example with offset 1
                    // and currentTabIndex 1, the list at index 0 is the visible one.
                    val isCurrent = currentTabIndex == index + profileIndexOffset()
                    it.isSelected = isCurrent
                    it.userVisible = isCurrent
                    it.fromFeedDetail = fromFeedDetail
                    it.userId = userId
                    it.enterMethod = enterMethod
                    it.initData()
                }
            }
            val user = presenter.user
            // This relies on createFragments having added the favorite list second.
            if (user != null && !user.isShowFavoriteList) {
                (fragments[1] as AwemeListFragment).hideFavorite = true
            }
            subFragmentsUpdated = true
        }
        MethodTracer.exit(32670, CLASS_NAME, "updateSubFragments", false);
    }

    override fun createFragments() {
        MethodTracer.enter(32732, CLASS_NAME, "createFragments", false);
        // An existing list for type code 0 is reused; otherwise one is created with the tab bottom
        // height truncated to whole pixels and the current userId.
        var postFragment = findFragmentByTypeCode(0) as? AwemeListFragment
        if (postFragment == null) {
            postFragment = AwemeListFragment.newInstance(
                resources.getDimension(R.dimen.tab_bottom_height).toInt(),
                0,
                userId,
                false
            )
        }
        // The post tab is selected and initial only when the current tab equals the offset; the
        // favorite tab below uses offset plus one.
        postFragment.isSelected = currentTabIndex == profileIndexOffset()
        postFragment.isInitialTab = currentTabIndex == profileIndexOffset()

        var favoriteFragment = findFragmentByTypeCode(1) as? AwemeListFragment
        if (favoriteFragment == null) {
            favoriteFragment = AwemeListFragment.newInstance(
                resources.getDimension(R.dimen.tab_bottom_height).toInt(),
                1,
                userId,
                false
            )
        }
        favoriteFragment.isSelected = currentTabIndex == profileIndexOffset() + 1
        favoriteFragment.isInitialTab = currentTabIndex == profileIndexOffset() + 1

        // fragments and typeCodes are appended together, so the same index in both describes the
        // same tab.
        fragments.add(postFragment)
        typeCodes.add(0)

        fragments.add(favoriteFragment)
        typeCodes.add(1)
        MethodTracer.exit(32732, CLASS_NAME, "createFragments", false);
    }

    companion object {
        /**
         * Every tracer call passes this name; the click lambdas append a `$initListener$N` suffix
         * to it.
         */
        private const val CLASS_NAME = "com.ss.android.ugc.aweme.carplay.profile.view.CarPlayUserProfileFragment"
    }
}
