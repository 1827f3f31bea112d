package com.ss.android.ugc.aweme.carplay.profile.view

import com.hannesdorfmann.mosby.mvp.MvpView
import com.ss.android.ugc.aweme.base.model.UrlModel
import com.ss.android.ugc.aweme.profile.model.User

/**
 * Header MVP View 扩展
 */
interface ProfileHeaderView : MvpView, CarPlayProfileView {

    fun onNetworkUnavailable()

    /**
     * These display calls accept null, so implementations must handle absent profile fields.
     */
    fun displayUserAvatar(url: UrlModel?)

    fun displayNickname(nickname: String?)

    fun displayUserSignature(signature: String?)

    fun displayWeiboVerify(weiboVerify: String?)

    fun disPlayUserId(s: String?)

    fun displayEnterpriseVerify(location: String?)

    fun displayUserTags(user: User?)

    fun displayFollowers(cnt: Int)

    fun displayFollowings(cnt: Int)

    fun displayTotalFavoured(cnt: Long)

    /**
     * status is the page user's follow status as seen by the signed-in user; followerStatus tells
     * whether that user follows back.
     */
    fun displayFollowBtn(status: Int, followerStatus: Int)

    fun hideFollowBtn()

    /**
     * targetUserId is non-null here, and gotoFollowingList takes the same arguments.
     */
    fun gotoFollowerList(targetUserId: String, isMyProfile: Boolean, user: User)

    fun gotoFollowingList(targetUserId: String, isMyProfile: Boolean, user: User)

    fun onEnterFollowerListFailed()

    fun onEnterFollowingListFailed()

    fun showLikedDialog(userName: String, favoriteCount: Long)
}
