/*
 * Builds and sends monitoring events for search, comment-list, follow/unfollow and QR-code login
 * outcomes. Each public monitor method turns its success flag and optional Throwable into an
 * EventResult through getEventResult, then passes it to reportCommonEvent or reportLoginEvent.
 * Those build a JSONObject holding the platform and app id, both fixed when the object
 * initializes, plus error and status codes, and hand it with the event name to b_2.a inside a
 * doAsync block. Login events also carry the current uid and a stage code.
 */
package com.ss.android.ugc.aweme.utils

import com.bytedance.apm.b_2
import com.bytedance.frameworks.baselib.network.http.b.d_2
import com.refactor.doAsync
import com.ss.android.ugc.aweme.app.AwemeApplication
import com.ss.android.ugc.aweme.app.launch.AppContext
import com.ss.android.ugc.aweme.carplay.account.login.QrCodeLogin.LoginStage
import com.ss.android.ugc.aweme.profile.api.UserManager
import org.json.JSONObject

object ClientMonitor {
    /**
     * The object under the name Java callers use.
     */
    @JvmField
    val instance: ClientMonitor = this

    /**
     * Flags are checked in this order and the first true one wins; when none is set, the value is
     * the literal string "null", not a null reference.
     */
    @JvmField
    val platform: String = if (AppContext.isXiaoAi) {
        "xiaoai"
    } else if (AppContext.isJD) {
        "jingdong"
    } else if (AppContext.isXiaodu) {
        "xiaodu"
    } else if (AppContext.isTmall) {
        "tianmao"
    } else if (AppContext.isGreatWall) {
        "changcheng"
    } else if (AppContext.isHozon) {
        "hezhong"
    } else {
        "null"
    }

    @JvmField
    val appId: String = AwemeApplication.getInstance().aid.toString()

    fun monitorSearchUser(success: Boolean, error: Throwable? = null) {
        reportCommonEvent("monitor_search_user", getEventResult(success, error))
    }

    fun monitorSearchMusic(success: Boolean, error: Throwable? = null) {
        reportCommonEvent("monitor_search_music", getEventResult(success, error))
    }

    /**
     * Unlike the search-user and search-music methods, error has no default here, so callers must
     * pass null explicitly on success.
     */
    fun monitorSearchVideo(success: Boolean, error: Throwable?) {
        reportCommonEvent("monitor_search_video", getEventResult(success, error))
    }

    fun monitorFetchCommentList(success: Boolean, error: Throwable?) {
        reportCommonEvent("monitor_fetch_comment_list", getEventResult(success, error))
    }

    /**
     * The JSON is built inside the doAsync block, so platform, app id and codes are read there,
     * not at the call site.
     */
    private fun reportCommonEvent(eventName: String, result: EventResult) {
        doAsync {
            b_2.a(eventName,
                    JSONObject().apply {
                        put("platform", platform)
                        put("app_id", appId)
                        put("error_code", getErrorCode(this@ClientMonitor, result))
                        put("status", getStatus(this@ClientMonitor, result))
                    },
                    null,
                    null
            )
        }
    }

    private fun reportLoginEvent(stage: LoginStage, result: EventResult) {
        doAsync {
            b_2.a("monitor_scan_login",
                    JSONObject().apply {
                        put("platform", platform)
                        put("app_id", appId)
                        put("error_code", getErrorCode(this@ClientMonitor, result))
                        put("uid", uid)
                        put("status", getStatus(this@ClientMonitor, result))
                        put("stage", getStageCode(this@ClientMonitor, stage))
                    },
                    null,
                    null
            )
        }
    }

    /**
     * "0" when no user is logged in or when curUserId is null.
     */
    private val uid: String
        get() = UserManager.inst().takeIf { it.isLogin }?.curUserId ?: "0"

    // null on success, "1" for a network failure, "2" for any other failure
    private fun getErrorCode(monitor: ClientMonitor, result: EventResult): String? {
        if (result is EventResult.Success) {
            return null
        } else if (result is EventResult.Fail) {
            return when (result.failReason) {
                FailReason.NetworkError -> "1"
                FailReason.UnknownError -> "2"
            }
        } else {
            throw NoWhenBranchMatchedException()
        }

    }

    /**
     * success defaults to true, so a bare monitorLoginEvent(stage) records that stage as reached
     * with status "0".
     */
    fun monitorLoginEvent(stage: LoginStage, success: Boolean = true, error: Throwable? = null) {
        reportLoginEvent(stage, getEventResult(success, error))
    }

    fun monitorFollowUser(success: Boolean, error: Throwable? = null) {
        reportCommonEvent("monitor_follow_user", getEventResult(success, error))
    }

    fun monitorUnfollowUser(success: Boolean, error: Throwable? = null) {
        reportCommonEvent("monitor_unfollow_user", getEventResult(success, error))
    }

    private fun getStatus(monitor: ClientMonitor, result: EventResult): String {
        // Success is an object, so equality here matches the is-check used in getErrorCode.
        if (result == EventResult.Success) {
            return "0"
        } else if (result is EventResult.Fail) {
            return "1"
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Only the three known stages map to "1", "2" and "3"; any other LoginStage throws
     * NoWhenBranchMatchedException.
     */
    private fun getStageCode(monitor: ClientMonitor, stage: LoginStage): String {
        return when (stage) {
            LoginStage.FETCH_QR_CODE -> "1"
            LoginStage.POLLING -> "2"
            LoginStage.FETCH_USER_INFO -> "3"
            else -> throw NoWhenBranchMatchedException()
        }
    }

    // a failed event must carry its error
    private fun getEventResult(success: Boolean, error: Throwable?): EventResult {
        // When success is false and error is null, requireNotNull throws IllegalArgumentException
        // before anything is sent. For example, monitorFollowUser(false, e) with e a d_2 gives
        // Fail(NetworkError), reported as error_code "1" and status "1"; any other Throwable gives
        // error_code "2".
        return if (success) {
            EventResult.Success
        } else {
            val reason = if (requireNotNull(error) is d_2) FailReason.NetworkError else FailReason.UnknownError
            EventResult.Fail(reason)
        }
    }

    sealed class EventResult {
        object Success : EventResult()

        class Fail(val failReason: FailReason) : EventResult()
    }

    sealed class FailReason {
        object NetworkError : FailReason()

        object UnknownError : FailReason()
    }
}
