/*
 * Loads the signed-in user's profile and pushes its counts and details to a ProfileView. The model
 * is bound at construction and may start a user query then. Each request calls queryProfile with
 * the task's handler. onSuccess then saves the user as current and fills the view. hasLoaded
 * records whether the last result was shown.
 */
package com.ss.android.ugc.aweme.carplay.profile.presenter

import com.ss.android.ugc.aweme.app.SharePrefCache
import com.ss.android.ugc.aweme.common.BasePresenter
import com.ss.android.ugc.aweme.common.RequestTask
import com.ss.android.ugc.aweme.profile.api.ProfileManager
import com.ss.android.ugc.aweme.profile.api.UserManager
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.profile.presenter.ProfileView

class MyProfilePresenter : BasePresenter<RequestTask<User>, ProfileView>() {
    /**
     * Set true after a non-empty user is handled and reset to false on any failure.
     */
    private var hasLoaded: Boolean = false

    init {
        bindModel(object : RequestTask<User>() {
            init {
                // query the user unless the bind-phone flow has been entered
                val sharePrefCache = SharePrefCache.inst()
                val hasEnterBindPhone = sharePrefCache.getHasEnterBindPhone()
                // This check runs only once, when the presenter is built.
                if (!hasEnterBindPhone.getCache()) {
                    UserManager.inst().queryUser()
                }
            }

            override fun checkParams(vararg params: Any?): Boolean {
                return true
            }

            override fun sendRequest(vararg params: Any?): Boolean {
                ProfileManager.getInstance().queryProfile(handler)
                return true
            }
        })
    }

    override fun onSuccess() {
        val user = mModel?.data
        // An empty user changes nothing: the current user is kept, the view is untouched and
        // hasLoaded keeps its old value.
        if (UserManager.inst().isUserEmpty(user)) {
            return
        }

        UserManager.inst().updateCurUser(user)
        // With no view attached, the user is still saved and hasLoaded still becomes true.
        mView?.run {
            user?.run {
                showAwemeCount(awemeCount)
                showFavoritingCount(favoritingCount)
                showProfile(user)
            }
        }
        hasLoaded = true
    }

    override fun onFailed(e: Exception?) {
        super.onFailed(e)
        hasLoaded = false
    }
}
