package com.ss.android.ugc.aweme.carplay.profile.view

import com.hannesdorfmann.mosby.mvp.MvpView
import com.ss.android.ugc.aweme.base.model.UrlModel
import com.ss.android.ugc.aweme.profile.model.User

/**
 * Header MVP View 扩展
 */
interface ProfileHeaderView : MvpView, CarPlayProfileView {

    /**
     * These setters accept null, so implementations must handle absent profile fields.
     */
    fun setAvatar(avatarThumb: UrlModel?)

    fun setNickname(nickname: String?)

    fun setUserId(userId: String?)

    fun setSignature(signature: String?)

    fun setUniqueId(uniqueId: String?)

    /**
     * userId is non-null here, unlike setUserId, and showFollowStatus takes the same arguments.
     */
    fun updateFollowButton(userId: String, isFollowed: Boolean, user: User)

    fun setUser(user: User?)

    fun setFollowerCount(count: Int)

    fun setFollowingCount(count: Int)

    fun setTotalFavorited(count: Long)

    fun setLocation(location: String)

    fun showFollowStatus(userId: String, isFollowed: Boolean, user: User)

    fun showLoading()

    fun hideLoading()

    fun updateTabCount(tabIndex: Int, count: Int)

    fun showEmptyState()

    fun hideEmptyState()

    fun showCount(name: String, count: Long)
}
