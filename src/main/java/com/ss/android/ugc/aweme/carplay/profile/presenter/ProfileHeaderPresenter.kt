/*
 * Shows a user's profile header and handles taps on its counters and follow button by pushing
 * fields of the stored User into a ProfileHeaderView. setPageUser stores the user, renders it if a
 * view is attached, and passes the same user to the ProfileFollowPresenter interactor. attachView
 * binds that interactor to the view and detachView releases it, so follow results can only reach a
 * view while one is attached. Click handlers check, in order, network availability, the stored
 * user and the visibility rules from UserUtils, and only then log an event and navigate. Each
 * method is wrapped in MethodTracer enter/exit calls sharing one id, and every early return emits
 * the matching exit first.
 */
package com.ss.android.ugc.aweme.carplay.profile.presenter

import android.text.TextUtils
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.frameworks.baselib.network.http.exception.NetworkUnavailableException
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter
import com.ss.android.common.applog.GlobalContext
import com.ss.android.ugc.aweme.app.AwemeApplication
import com.ss.android.ugc.aweme.carplay.profile.view.CarPlayUserProfileFragment
import com.ss.android.ugc.aweme.carplay.profile.view.ProfileHeaderView
import com.ss.android.ugc.aweme.challenge.data.ChallengeTag
import com.ss.android.ugc.aweme.common.EventLogger
import com.ss.android.ugc.aweme.common.MobClick
import com.ss.android.ugc.aweme.feed.event.PendingActionEvent
import com.ss.android.ugc.aweme.login.LoginHelper
import com.ss.android.ugc.aweme.login.LoginUtils
import com.ss.android.ugc.aweme.profile.api.UserManager
import com.ss.android.ugc.aweme.profile.util.ProfileUtils
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.utils.ClientMonitor
import com.ss.android.ugc.aweme.utils.UserUtils
import com.ss.android.ugc.rhea.trace.MethodTracer
import org.greenrobot.eventbus.EventBus

/**
 * Extends Mosby's MvpBasePresenter, so `view` is null whenever no view is attached; that is why
 * every view call here goes through `view?.`.
 */
class ProfileHeaderPresenter : MvpBasePresenter<ProfileHeaderView>() {
    /**
     * Sends the follow or unfollow request; it receives its user from setPageUser and its view
     * from attachView.
     */
    internal val interactor = ProfileFollowPresenter()
    /**
     * Page user; it stays null until setPageUser runs, and every click handler except onLikeClick
     * returns without acting while it is null.
     */
    var user: User? = null

    init {
        MethodTracer.enter(30509L, "com.ss.android.ugc.aweme.carplay.profile.presenter.ProfileHeaderPresenter", "<init>", false)
        MethodTracer.exit(30509L, "com.ss.android.ugc.aweme.carplay.profile.presenter.ProfileHeaderPresenter", "<init>", false)
    }

    fun setPageUser(user: User?) {
        MethodTracer.enter(29296L, "com.ss.android.ugc.aweme.carplay.profile.presenter.ProfileHeaderPresenter", "setPageUser", false)
        // The field must be stored before updateView, because updateView reads the field rather
        // than the argument.
        this.user = user
        updateView()
        interactor.user = user
        MethodTracer.exit(29296L, "com.ss.android.ugc.aweme.carplay.profile.presenter.ProfileHeaderPresenter", "setPageUser", false)
    }

    private fun updateView() {
        MethodTracer.enter(30135L, "com.ss.android.ugc.aweme.carplay.profile.presenter.ProfileHeaderPresenter", "updateView", false)
        // Nothing is drawn if either the view or the user is missing, and attachView does not
        // redraw, so a user set before attaching stays undrawn until setPageUser is called again.
        view?.run {
            user?.let {
                displayProfile(it)
            }
        }
        MethodTracer.exit(30135L, "com.ss.android.ugc.aweme.carplay.profile.presenter.ProfileHeaderPresenter", "updateView", false)
    }

    override fun attachView(view: ProfileHeaderView) {
        MethodTracer.enter(29360L, "com.ss.android.ugc.aweme.carplay.profile.presenter.ProfileHeaderPresenter", "attachView", false)
        // super runs first so `view` is already set when the interactor is bound to it.
        super.attachView(view)
        interactor.bindView(view)
        MethodTracer.exit(29360L, "com.ss.android.ugc.aweme.carplay.profile.presenter.ProfileHeaderPresenter", "attachView", false)
    }

    override fun detachView(retainInstance: Boolean) {
        MethodTracer.enter(29382L, "com.ss.android.ugc.aweme.carplay.profile.presenter.ProfileHeaderPresenter", "detachView", false)
        // The stored user is kept after detaching; only the interactor's resources are released.
        super.detachView(retainInstance)
        interactor.release()
        MethodTracer.exit(29382L, "com.ss.android.ugc.aweme.carplay.profile.presenter.ProfileHeaderPresenter", "detachView", false)
    }

    private fun displayProfile(user: User) {
        MethodTracer.enter(30348L, "com.ss.android.ugc.aweme.carplay.profile.presenter.ProfileHeaderPresenter", "displayProfile", false)
        view?.run {
            displayUserAvatar(user.avatarThumb)
            displayNickname(user.nickname)
            // Prefers uniqueId and falls back to shortId when uniqueId is null or empty; for
            // example, an empty uniqueId with shortId "123" displays "123".
            disPlayUserId(if (TextUtils.isEmpty(user.uniqueId)) user.shortId else user.uniqueId)
            displayTotalFavoured(user.totalFavorited)
            displayFollowings(user.followingCount)
            displayFollowers(ProfileUtils.getFollowerCount(user))
            displayUserTags(user)
            displayUserSignature(user.signature)

            val curId = user.uid
            // TextUtils.equals treats two nulls as equal, so a user with a null uid also hides the
            // follow button when there is no current user id.
            if (TextUtils.equals(curId, getCurUserId())) {
                hideFollowBtn()
            } else {
                // Both directions of the relationship are passed so the button can reflect whether
                // the page user follows back.
                displayFollowBtn(user.followStatus, user.followerStatus)
            }
            displayEnterpriseVerify(user.enterpriseVerifyReason)
            // The verify text is shown only when an enterprise reason exists and verificationType
            // is not 2; customVerify wins over weiboVerify whenever it is non-empty.
            if (!user.enterpriseVerifyReason.isNullOrEmpty() && user.verificationType != 2) {
                if (TextUtils.isEmpty(user.customVerify)) {
                    displayWeiboVerify(user.weiboVerify)
                } else {
                    displayWeiboVerify(user.customVerify)
                }
            }
        }
        MethodTracer.exit(30348L, "com.ss.android.ugc.aweme.carplay.profile.presenter.ProfileHeaderPresenter", "displayProfile", false)
    }

    private fun getCurUserId(): String {
        MethodTracer.enter(29339L, "com.ss.android.ugc.aweme.carplay.profile.presenter.ProfileHeaderPresenter", "getCurUserId", false)
        // Read fresh on every render, so a login or logout between renders changes whether the
        // follow button appears.
        val curUserId = UserManager.inst().curUserId
        MethodTracer.exit(29339L, "com.ss.android.ugc.aweme.carplay.profile.presenter.ProfileHeaderPresenter", "getCurUserId", false)
        return curUserId
    }

    /**
     * 点击粉丝数量
     */
    fun onFollowerClick(isCurrentUserPage: Boolean) {
        // Opens the follower list only after the network, the user, a non-null uid and the privacy
        // rules all pass; any failure stops before the analytics event is logged.
        MethodTracer.enter(29526L, "com.ss.android.ugc.aweme.carplay.profile.presenter.ProfileHeaderPresenter", "onFollowerClick", false)
        if (!NetworkUtils.isNetworkAvailable(GlobalContext.getContext())) {
            view?.onNetworkUnavailable()
            MethodTracer.exit(29526L, "com.ss.android.ugc.aweme.carplay.profile.presenter.ProfileHeaderPresenter", "onFollowerClick", false)
            return
        }
        // The local copy shadows the field, so every later read in this method sees the same
        // non-null user even if setPageUser runs meanwhile.
        val user = user ?: run {
            MethodTracer.exit(29526L, "com.ss.android.ugc.aweme.carplay.profile.presenter.ProfileHeaderPresenter", "onFollowerClick", false)
            return
        }
        val followerUid = user.uid ?: run {
            MethodTracer.exit(29526L, "com.ss.android.ugc.aweme.carplay.profile.presenter.ProfileHeaderPresenter", "onFollowerClick", false)
            return
        }
        // A private account blocks entry unless isBlockRelation holds;
        // isFollowingFollowerSelfVisible blocks entry on its own, and both cases report the same
        // failure.
        if (UserUtils.isPrivateAccount(user, isCurrentUserPage) && !UserUtils.isBlockRelation(user)) {
            view?.onEnterFollowerListFailed()
        } else if (UserUtils.isFollowingFollowerSelfVisible(user)) {
            view?.onEnterFollowerListFailed()
        } else {
            // The analytics call has its own tracer id pair, nested inside this method's pair.
            MethodTracer.enter(5365L, "com.ss.android.ugc.aweme.utils.MobUtils", "mobFollowerClick", false)
            EventLogger.onEvent(MobClick.obtain().setEventName("click_fans_count").setLabelName("others_homepage"))
            MethodTracer.exit(5365L, "com.ss.android.ugc.aweme.utils.MobUtils", "mobFollowerClick", false)
            view?.gotoFollowerList(followerUid, isCurrentUserPage, user)

        }
        MethodTracer.exit(29526L, "com.ss.android.ugc.aweme.carplay.profile.presenter.ProfileHeaderPresenter", "onFollowerClick", false)
    }


    fun onFollowingClick(isCurrentUserPage: Boolean) {
        // Follows the same order of checks as onFollowerClick, but logs click_follow_count and
        // opens the following list instead.
        MethodTracer.enter(29703L, "com.ss.android.ugc.aweme.carplay.profile.presenter.ProfileHeaderPresenter", "onFollowingClick", false)
        if (!NetworkUtils.isNetworkAvailable(GlobalContext.getContext())) {
            view?.onNetworkUnavailable()
            MethodTracer.exit(29703L, "com.ss.android.ugc.aweme.carplay.profile.presenter.ProfileHeaderPresenter", "onFollowingClick", false)
            return

        }
        val user = user ?: run {
            MethodTracer.exit(29703L, "com.ss.android.ugc.aweme.carplay.profile.presenter.ProfileHeaderPresenter", "onFollowingClick", false)
            return
        }
        val uid = user.uid ?: run {
            MethodTracer.exit(29703L, "com.ss.android.ugc.aweme.carplay.profile.presenter.ProfileHeaderPresenter", "onFollowingClick", false)
            return
        }
        if (UserUtils.isPrivateAccount(user, isCurrentUserPage) && !UserUtils.isBlockRelation(user)) {
            view?.onEnterFollowingListFailed()
        } else if (UserUtils.isFollowingFollowerSelfVisible(user)) {
            view?.onEnterFollowingListFailed()
        } else {
            MethodTracer.enter(5363L, "com.ss.android.ugc.aweme.utils.MobUtils", "mobFollowingClick", false)
            EventLogger.onEvent(MobClick.obtain().setEventName("click_follow_count").setLabelName("others_homepage"))
            MethodTracer.exit(5363L, "com.ss.android.ugc.aweme.utils.MobUtils", "mobFollowingClick", false)
            view?.gotoFollowingList(uid, isCurrentUserPage, user)
        }
        MethodTracer.exit(29703L, "com.ss.android.ugc.aweme.carplay.profile.presenter.ProfileHeaderPresenter", "onFollowingClick", false)
    }

    fun onLikeClick() {
        MethodTracer.enter(29811L, "com.ss.android.ugc.aweme.carplay.profile.presenter.ProfileHeaderPresenter", "onLikeClick", false)
        // Unlike the list handlers, the event below is logged even when no user is set; only the
        // dialog depends on the user.
        if (!NetworkUtils.isNetworkAvailable(GlobalContext.getContext())) {
            view?.onNetworkUnavailable()
            MethodTracer.exit(29811L, "com.ss.android.ugc.aweme.carplay.profile.presenter.ProfileHeaderPresenter", "onLikeClick", false)
            return
        }

        MethodTracer.enter(5360L, "com.ss.android.ugc.aweme.utils.MobUtils", "mobMyProfileLikeCountClick", false)
        val click = MobClick.obtain().setEventName("click_like_count")
        click.setLabelName("personal_homepage")
        EventLogger.onEvent(click)
        MethodTracer.exit(5360L, "com.ss.android.ugc.aweme.utils.MobUtils", "mobMyProfileLikeCountClick", false)
        user?.let { user ->
            view?.showLikedDialog(user.nickname ?: "", user.totalFavorited)
        }
        MethodTracer.exit(29811L, "com.ss.android.ugc.aweme.carplay.profile.presenter.ProfileHeaderPresenter", "onLikeClick", false)
    }

    fun onFollowClick() {
        MethodTracer.enter(30046L, "com.ss.android.ugc.aweme.carplay.profile.presenter.ProfileHeaderPresenter", "onFollowClick", false)
        // The user is checked before the network here because the failure report below needs
        // followStatus to choose between the follow and unfollow monitors.
        val user1 = user ?: run {
            MethodTracer.exit(30046L, "com.ss.android.ugc.aweme.carplay.profile.presenter.ProfileHeaderPresenter", "onFollowClick", false)
            return
        }
        // Any non-zero followStatus counts as already following; for example, followStatus 2 gives
        // follow = true.
        val follow = user1.followStatus != 0
        if (!NetworkUtils.isNetworkAvailable(GlobalContext.getContext())) {
            view?.onNetworkUnavailable()

            // The failed attempt is reported with a NetworkUnavailableException, either as an
            // unfollow or as a follow, depending on the current state.
            if (follow) {
                ClientMonitor.monitorUnfollowUser(false, NetworkUnavailableException())
            } else {
                ClientMonitor.monitorFollowUser(false, NetworkUnavailableException())
            }

            MethodTracer.exit(30046L, "com.ss.android.ugc.aweme.carplay.profile.presenter.ProfileHeaderPresenter", "onFollowClick", false)
            return
        }

        // Type 0 asks to unfollow and type 1 to follow; following the example above, followStatus
        // 2 gives type 0.
        val type = if (follow) 0 else 1
        // Posted before the login check, so subscribers receive it even when the follow then waits
        // on login.
        EventBus.getDefault().post(ChallengeTag(type, user))
        // A logged-in user triggers the request at once; otherwise the follow is deferred until
        // after the login prompt.
        if (UserManager.inst().isLogin) {
            interactor.follow(user1.uid, type)
        } else {
            // Sticky, so a subscriber that registers after login still receives this pending
            // action.
            EventBus.getDefault().postSticky(PendingActionEvent("like", "others_homepage"))
            GlobalContext.getContext()
            EventLogger.logEvent("follow", "personal_homepage", user1.uid, 0L)

            LoginUtils.mobEnter("click_follow", "others_homepage")
            // The callback uses user1 and type as they were captured at tap time; they are not
            // recomputed after login.
            LoginHelper.showLoginToastWithCallback(AwemeApplication.getInstance().currentActivity, CarPlayUserProfileFragment::class.java, object : LoginHelper.LoginCallback {
                override fun onAction() {
                    MethodTracer.enter(29324L, "com.ss.android.ugc.aweme.carplay.profile.presenter.ProfileHeaderPresenter\$onFollowClick\$1", "onAction", false)
                    // Login is checked again because the callback can run without a successful
                    // login, and canFollow lets the interactor refuse the request.
                    if (UserManager.inst().isLogin && interactor.canFollow()) {
                        interactor.follow(user1.uid, type)
                    }
                    MethodTracer.exit(29324L, "com.ss.android.ugc.aweme.carplay.profile.presenter.ProfileHeaderPresenter\$onFollowClick\$1", "onAction", false)
                }

            })
        }

        MethodTracer.exit(30046L, "com.ss.android.ugc.aweme.carplay.profile.presenter.ProfileHeaderPresenter", "onFollowClick", false)
    }
}
