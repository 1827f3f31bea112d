/*
 * Shows the signed-in user's own profile in the car UI, building on CarPlayProfileFragment with a
 * settings entry in the header and two aweme list tabs. It owns a MyProfilePresenter, bound at
 * construction and again in initView, and unbound in onDestroyView and onDestroy. refreshData runs
 * when the fragment resumes or is shown, unless a delayed refresh is already pending. The
 * refreshScheduled flag is shared by refreshData's callers, refreshDataDelay and the posted
 * RefreshDelayRunnable. Follow-status events adjust the cached following count and push the cached
 * user to `presenter`.
 */
package com.ss.android.ugc.aweme.carplay.profile.view

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.ss.android.base.thread.task.EventDispatcher
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.app.AwemeMonitor
import com.ss.android.ugc.aweme.app.event.MonitorParamsBuilder
import com.ss.android.ugc.aweme.carplay.profile.presenter.MyProfilePresenter
import com.ss.android.ugc.aweme.carplay.setting.view.CarplaySettingActivity
import com.ss.android.ugc.aweme.debug.DebugOpenChecker
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.login.LoginHelper
import com.ss.android.ugc.aweme.profile.api.UserManager
import com.ss.android.ugc.aweme.profile.model.FollowStatus
import com.ss.android.ugc.aweme.profile.ui.ProfileAwemeListFragment
import com.ss.android.ugc.aweme.router.RouterManager
import com.ss.android.ugc.aweme.utils.Utils
import com.ss.android.ugc.aweme.utils.ktx.checkNetwork
import com.ss.android.ugc.aweme.utils.permission.PermissionUtils
import kotlinx.android.synthetic.main.fragment_carplay_my_profile_header.*

/**
 * 当前用户的 主页
 */
class CarPlayMyProfileFragment : CarPlayProfileFragment() {
    /**
     * 是否已安排延迟刷新
     */
    var refreshScheduled: Boolean = false

    /**
     * 当前用户主页 Presenter
     */
    private val myProfilePresenter: MyProfilePresenter = MyProfilePresenter().apply { bindView(this@CarPlayMyProfileFragment) }

    companion object {}

    /**
     * 获取顶部 Header 布局，这里使用个人主页专用的header
     */
    override fun getHeaderViewId(): Int = R.layout.fragment_carplay_my_profile_header

    /**
     * 竖屏适配
     */
    override fun adaptForVerticalScreen(view: View) {
        super.adaptForVerticalScreen(view)
        // 显示个人主页专有的设置入口
        btn_enter_setting?.visibility = View.VISIBLE
        // 点击进入设置入口，未登录时先拉起登录
        btn_enter_setting?.setOnClickListener {
            if (!UserManager.inst().isLogin) {
                LoginHelper.showLoginToast(activity)
            }
            startActivity(Intent(activity, CarplaySettingActivity::class.java))
        }

        // 长按设置入口，调试开关打开时进入测试设置页
        btn_enter_setting?.setOnLongClickListener {
            Utils.showDiagnosticInfo(activity)
            if (DebugOpenChecker.isDebugOpen()) {
                RouterManager.getInstance().openWithActivity(activity, "aweme://test_setting")
            }
            // Returning true consumes the long press, so the click listener does not also fire for
            // the same touch.
            true
        }
    }

    // 初始化
    /**
     * 初始化 View
     */
    override fun initView(view: View){
        super.initView(view)
        // onDestroyView unbinds this long-lived presenter, so each newly created view binds it
        // again here.
        myProfilePresenter.bindView(this)
        // 不显示返回按钮
        car_play_user_profile_back?.visibility = View.GONE
    }

    /**
     * 初始化数据完成后的其他工作
     */
    override fun initData() {
        super.initData()
        // 用缓存的用户信息更新 Header 数据
        val user = UserManager.inst().curUser
        // Before login curUser is null, and the header keeps whatever the base class set.
        if (user != null) presenter.setPageUser(user)
    }

    /**
     * 没有待执行的延迟刷新时立即刷新
     */
    override fun onResume() {
        super.onResume()
        // While a delayed refresh is pending, this refresh is skipped, because the runnable will
        // refresh anyway and a second request would duplicate it.
        if (!refreshScheduled) refreshData()
    }

    /**
     * 刷新个人主页数据
     */
    override fun refreshData() {
        // The delayed runnable can fire after the view is gone, so the method returns early
        // without sending a request.
        if (!isViewValid()) return
        checkNetwork(requireContext())
        myProfilePresenter.sendRequest()
    }

    override fun onStop() {
        super.onStop()
        // The leave time is recorded on every stop, including stops that happen because another
        // activity covers this one.
        UserManager.inst().updateLeaveTime(System.currentTimeMillis())
    }

    override fun onDestroy() {
        super.onDestroy()
        myProfilePresenter.unbindView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After the view is torn down, the presenter no longer holds this fragment as its view
        // until initView binds it again.
        myProfilePresenter.unbindView()
    }

    /**
     * 刷新逻辑
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the fragment is shown again, it refreshes under the same rule as onResume.
        if (!hidden && !refreshScheduled) {
            refreshData()
        }
    }

    // 特殊的事件监听
    override fun onVideoDiggUpdate(diggCount: Int, aweme: Aweme) {
        // Both arguments are ignored, and the count is read from the cached current user.
        val user = UserManager.inst().curUser
        showFavoritingCount(user.favoritingCount)
    }

    /**
     * 作品列表数量与用户作品数不一致时上报
     */
    override fun checkValidCount() {
        if (!isAdded) return
        // Type code 0 is the first tab added in createFragments; the check stops if that tab is
        // missing or is not a list fragment.
        val fragment: ProfileAwemeListFragment = findFragmentByTypeCode(0) as? ProfileAwemeListFragment ?: return
        val size = fragment.listPresenter?.getModel()?.getItems()?.size ?: return
        val user = UserManager.inst().curUser ?: return
        // Reports only small mismatches. For example, awemeCount 5 with 3 loaded items is logged,
        // while awemeCount 25 with 20 loaded items is not.
        if (user.awemeCount != size && user.awemeCount < 20) {
            AwemeMonitor.monitorCommonLog("aweme_post_display_unnormal_log", MonitorParamsBuilder().put("post_list_size", size.toString())
                    .put("user_aweme_count", user.awemeCount.toString()).build())
        }
    }

    /**
     * 关注状态变化时延迟刷新数据，并更新当前用户的关注数
     */
    override fun onFollowStatusChange(followStatus: FollowStatus) {
        // 状态属于当前用户自己时忽略
        if (TextUtils.equals(followStatus.userId, UserManager.inst().curUserId)) return
        // Several follow changes within 3000 ms lead to only one refresh, since later calls find
        // the flag already set.
        refreshDataDelay()
        // Any status other than 0 or 1 only schedules the refresh.
        when(followStatus.followStatus) {
            0 -> { // 取消关注
                // The local count changes at once, so the header updates before the delayed server
                // refresh arrives.
                UserManager.inst().updateCurFollowingCount(-1)
                presenter.setPageUser(UserManager.inst().curUser)
            }
            1 -> { // 关注
                UserManager.inst().updateCurFollowingCount(1)
                presenter.setPageUser(UserManager.inst().curUser)
            }
        }
    }

    /**
     * 延时刷新，已安排时不重复安排
     */
    private fun refreshDataDelay(delay: Int = 3000) {
        if (refreshScheduled) return
        // The flag is set before posting and cleared only inside run, after refreshData, even if
        // refreshData returned early.
        refreshScheduled = true
        EventDispatcher.postDelayed(RefreshDelayRunnable(), delay.toLong())
    }

    // The class is inner so it can call refreshData and reset this fragment's flag.
    private inner class RefreshDelayRunnable : Runnable {
        override fun run() {
            refreshData()
            refreshScheduled = false
        }
    }

    /**
     * 动态权限回调
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) { // 动态申请权限结果回调
        PermissionUtils.onRequestPermissionsResult(requestCode, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun createFragments() { // 创建标签页
        val receiveOriginFragment = findFragmentByTypeCode(0)
        // An existing tab found by type code is reused; otherwise a new one is built for type 0
        // and the current user.
        val receiveFragment: ProfileAwemeListFragment = if (receiveOriginFragment is ProfileAwemeListFragment) receiveOriginFragment else ProfileAwemeListFragment.newInstance(resources.getDimension(R.dimen.tab_bottom_height).toInt(), 0, UserManager.inst().curUserId, true)
        // With profileIndexOffset() 0 and currentTabIndex 1, this tab is hidden and the praise tab
        // below is visible.
        receiveFragment.setVisibleToUser(currentTabIndex == profileIndexOffset())
        receiveFragment.setCurrentTab(currentTabIndex == profileIndexOffset())

        val praiseOriginFragment = findFragmentByTypeCode(1)
        val praiseFragment: ProfileAwemeListFragment = if (praiseOriginFragment is ProfileAwemeListFragment) praiseOriginFragment else ProfileAwemeListFragment.newInstance(resources.getDimension(R.dimen.tab_bottom_height).toInt(), 1, UserManager.inst().curUserId, true)
        praiseFragment.setVisibleToUser(currentTabIndex == profileIndexOffset() + 1)
        praiseFragment.setCurrentTab(currentTabIndex == profileIndexOffset() + 1)

        // The fragments and typeCodes lists are filled in the same order, so index i in each
        // refers to the same tab.
        fragments.add(receiveFragment)
        typeCodes.add(0)

        fragments.add(praiseFragment)
        typeCodes.add(1)
    }

    // 事件触发
    /**
     * 粉丝点击事件
     */
    override fun handleFollowerClick() = presenter.onFollowerClick(true)

    /**
     * 关注点击事件
     */
    override fun handleFollowingClick() = presenter.onFollowingClick(true)

    /**
     * 喜欢计数点击事件
     */
    override fun handleLikeCount() = presenter.onLikeClick()
}
