/*
 * Sends follow or unfollow requests for a user on a background executor and reports the outcome.
 * follow passes the uid, the type and an optional third argument to the request task. The task
 * records userId and followType and runs FollowApi.follow through TaskExecutor, and the result
 * comes back through the handler to onSuccess or onFailed. Success updates the view, posts the
 * status as a sticky event, syncs FollowStateManager and notifies web views. A failure may first
 * go through a captcha, and a passed captcha sends the request again.
 */
package com.ss.android.ugc.aweme.carplay.profile.presenter

import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.app.api.exceptions.ExceptionUtils
import com.ss.android.ugc.aweme.captcha.BaseCaptchaPresenter
import com.ss.android.ugc.aweme.captcha.util.CaptchaHelper
import com.ss.android.ugc.aweme.carplay.profile.view.CarPlayProfileView
import com.ss.android.ugc.aweme.follow.widget.FollowStateManager
import com.ss.android.ugc.aweme.framework.core.ActivityMonitor
import com.ss.android.ugc.aweme.profile.api.FollowApi
import com.ss.android.ugc.aweme.profile.model.FollowStatus
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.base.TaskExecutor
import com.ss.android.ugc.aweme.common.RequestTask
import com.ss.android.ugc.aweme.utils.ClientMonitor
import com.ss.android.ugc.aweme.web.jsbridge.BridgeMessage
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.Callable

class ProfileFollowPresenter : BaseCaptchaPresenter<RequestTask<FollowStatus>, CarPlayProfileView>() {
    var userId: String? = null
    /**
     * 0 means unfollow and 1 means follow. It is set from the second request parameter and read by
     * onFailed to pick the message.
     */
    var followType: Int = 0
    var user: User? = null

    init {
        bindModel()
    }

    override fun onFailed(e: Exception) {
        val view = mView ?: return
        // Any other type ends failure handling with no message, captcha or monitor call.
        val isFollow = when(followType) {
            0 -> false
            1 -> true
            else -> return
        }

        val error = if(isFollow) {
            R.string.follow_failed
        } else {
            R.string.unfollow_request_failed
        }

        // In the captcha path the error shows only if the user cancels, and no monitor call is
        // made.
        if (CaptchaHelper.shouldDoCaptcha(e)) {
            view.showCaptcha(e, captchaSuccess = {
                sendRequestAfterCaptcha()
            }, captchaCancelled = {
                ExceptionUtils.handleException(ActivityMonitor.getInstance().getCurrentActivity(), e, error)
            })
        } else {
            ExceptionUtils.handleException(ActivityMonitor.getInstance().getCurrentActivity(), e, error)
            if (isFollow) {
                ClientMonitor.monitorFollowUser(false, e)
            } else {
                ClientMonitor.monitorUnfollowUser(false, e)
            }
        }
    }

    override fun onSuccess() {
        val status = mModel?.data ?: return
        val view = mView ?: return
        // Passes 0 as the follower status when no user is set.
        view.onFollowSuccess(status.followStatus, user?.followerStatus ?: 0)
        EventBus.getDefault().postSticky(status)
        // sync to follow state manager
        FollowStateManager.init()
        FollowStateManager.get(status.userId).update(status)
        // sync to h5 webview
        user?.uid?.let {
            postFollowSuccessH5Event(it, status.followStatus)
        }

        // Status 0 counts as an unfollow and 1, 2 or 4 as a follow. Other values, e.g. 3, are not
        // reported.
        when(status.followStatus){
            0 -> ClientMonitor.monitorUnfollowUser(true)
            1, 2, 4 -> ClientMonitor.monitorFollowUser(true)
        }
    }

    private fun postFollowSuccessH5Event(userId: String?, followStatus: Int) {
        var json: JSONObject? = null
        try {
            json = JSONObject()
            json.put("code", 1)
            json.put("user_id", userId)
            json.put("follow_status", followStatus)
            // A JSONException while building the payload skips posting the message.
            EventBus.getDefault().post(BridgeMessage("userFollowStatusChange", json))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    fun follow(uid: String?, type: Int) {
        sendRequest(uid, type)
    }

    /**
     * A follow is sent only while a view is attached to show its outcome.
     */
    fun canFollow(): Boolean = mView != null

    fun release() {
        unbindView()
    }

    private fun bindModel() {
        bindModel(object : RequestTask<FollowStatus>() {
            override fun checkParams(vararg params: Any?): Boolean {
                // Accepts (uid, type) or (uid, type, extra int), matching the two FollowApi.follow
                // calls below.
                return params.size == 2 || params.size == 3
            }

            override fun sendRequest(vararg params: Any?): Boolean {
                // A false result from the base class returns before userId and followType are
                // overwritten.
                if (!super.sendRequest(*params)) {
                    return false
                }

                // The casts require a non-null String uid and an Int type. The fields are set
                // before the call starts, so onFailed reads this request's type.
                userId = params[0] as String
                followType = params[1] as Int

                TaskExecutor.getInstance().execute(handler, object : Callable<FollowStatus> {
                    override fun call(): FollowStatus {
                        return if (params.size == 3) {
                            FollowApi.follow(params[0] as String, params[1] as Int, params[2] as Int)
                        } else FollowApi.follow(params[0] as String, params[1] as Int)
                    }
                }, 0)
                return true
            }
        })
    }

    companion object
}
