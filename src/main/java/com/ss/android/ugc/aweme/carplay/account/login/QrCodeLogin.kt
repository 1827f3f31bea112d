/*
 * Runs QR sign-in as a chain of requests whose callbacks are posted to the main thread through
 * mainExecutor. start fetches a code and schedules the first poll. poll asks for the code's status
 * and then logs in, fetches a fresh code or schedules itself again. login trades the confirmed
 * access token for a session and waits on UserManager, whose callback notifies the view. stop,
 * which start and detachView also run, invalidates every step still in flight.
 */
package com.ss.android.ugc.aweme.carplay.account.login

import android.os.Handler
import android.os.Looper
import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter
import com.ss.android.ugc.aweme.base.api.exceptions.server.ApiServerException
import com.ss.android.ugc.aweme.carplay.account.api.ScanLoginApi
import com.ss.android.ugc.aweme.carplay.account.api.TokenLoginApi
import com.ss.android.ugc.aweme.carplay.account.model.CarPlayResponse
import com.ss.android.ugc.aweme.carplay.account.model.QRCodeData
import com.ss.android.ugc.aweme.carplay.account.model.QRCodeStatus
import com.ss.android.ugc.aweme.carplay.account.view.QRCodeView
import com.ss.android.ugc.aweme.login.LoginUtils
import com.ss.android.ugc.aweme.profile.api.UserManager
import com.ss.android.ugc.aweme.utils.ClientMonitor
import java.util.concurrent.Executor

/**
 * Signing in with a QR code: fetch a code and show it, poll its state until the phone confirms it
 * (a code that expires is replaced), log in with the token the confirmation carries, then load the
 * signed-in user. A failure at any stage is shown on the view, which can start over.
 */
class QrCodeLogin : MvpBasePresenter<QRCodeView>() {
    /**
     * The stage is reported to ClientMonitor with each success or failure, so a failed step can be
     * told apart.
     */
    enum class LoginStage {
        FETCH_QR_CODE, POLLING, FETCH_USER_INFO
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Callbacks are posted to mainHandler, so the removeCallbacksAndMessages in stop also drops
     * answers that have arrived but not yet run.
     */
    private val mainExecutor = Executor { mainHandler.post(it) }
    /**
     * The code being polled; null once stopped, so late answers are dropped.
     */
    private var token: String? = null
    /**
     * Bumped on every stop, so a code fetched before it is dropped.
     */
    private var fetchGeneration = 0
    /**
     * Removes itself on its first call, so a later sign-in elsewhere does not reach this view.
     */
    private val loginListener = object : UserManager.OnUserLoginSuccessListener {
        override fun onLoginSuccess(user: com.ss.android.ugc.aweme.profile.model.User) {
            UserManager.inst().removeOnUserLoginSuccessListener(this)
            ClientMonitor.monitorLoginEvent(LoginStage.FETCH_USER_INFO)
            LoginUtils.mobLoginSuccess()
            view?.onLoginSuccess()
        }
    }

    fun start() {
        stop()
        // If start runs twice quickly, the first fetch captures generation 1 and the second bumps
        // it to 2, so the first answer sees 2 != 1 and is dropped.
        val started = fetchGeneration
        ScanLoginApi.api.getQRCodeData(NEXT).onResult(LoginStage.FETCH_QR_CODE) { data: QRCodeData ->
            if (fetchGeneration != started) return@onResult
            // The token is set before the poll is scheduled, so the first poll has a code to ask
            // about.
            token = data.token
            view?.showQRCode(data)
            schedulePoll()
        }
    }

    fun stop() {
        fetchGeneration++
        token = null
        // Removes pending polls and any queued callbacks.
        mainHandler.removeCallbacksAndMessages(null)
        // A token login that finishes after stop no longer notifies the view.
        UserManager.inst().removeOnUserLoginSuccessListener(loginListener)
    }

    override fun detachView(retainInstance: Boolean) {
        super.detachView(retainInstance)
        stop()
    }

    private fun schedulePoll() {
        // The next poll is scheduled only after an answer, so polls never overlap and each wait is
        // 2000 ms after the previous answer.
        mainHandler.postDelayed({ poll() }, POLL_INTERVAL_MS)
    }

    private fun poll() {
        // A null token means stop or login has run, so the poll does nothing and the chain ends.
        val polled = token ?: return
        ScanLoginApi.api.getQRCodeStatus(polled, NEXT).onResult(LoginStage.POLLING) { status: QRCodeStatus ->
            if (token != polled) return@onResult
            // "new", "scanned" and any other status just keep polling.
            when (status.status) {
                STATUS_CONFIRMED -> login(status.accessToken, status.openId)
                // start stops this chain and fetches a new code, which replaces the expired one on
                // screen.
                STATUS_EXPIRED -> start()
                else -> schedulePoll()
            }
        }
    }

    private fun login(accessToken: String, openId: String) {
        // The token is cleared first so a poll already in flight ignores its answer and cannot
        // start a second login.
        token = null
        TokenLoginApi.api.loginByAccessToken(accessToken, openId).onResult(LoginStage.FETCH_USER_INFO) { _ ->
            UserManager.inst().addOnUserLoginSuccessListener(loginListener)
            LoginUtils.operateAfterLogin()
        }
    }

    /**
     * Runs onSuccess on the main thread with the data of a "success" answer; an error answer or a
     * failed request is reported for the stage and shown.
     */
    private fun <T> ListenableFuture<CarPlayResponse<T>>.onResult(stage: LoginStage, onSuccess: (T) -> Unit) {
        Futures.addCallback(this, object : FutureCallback<CarPlayResponse<T>> {
            override fun onSuccess(result: CarPlayResponse<T>) {
                // Only the exact message "success" counts. Anything else, a null message included,
                // becomes an ApiServerException with code -1 carrying the message, or "" when it
                // is null.
                if (result.message == "success") {
                    ClientMonitor.monitorLoginEvent(stage)
                    onSuccess(result.data)
                } else {
                    onFailure(ApiServerException(-1).setErrorMsg(result.message ?: ""))
                }
            }

            // A failure ends the chain, because nothing is scheduled afterwards; polling resumes
            // only when start runs again, for example from retry.
            override fun onFailure(t: Throwable) {
                ClientMonitor.monitorLoginEvent(stage, false, t)
                view?.showError(t)
            }
        }, mainExecutor)
    }

    companion object {
        private const val NEXT = "https://api.example/"
        private const val POLL_INTERVAL_MS = 2000L
        private const val STATUS_CONFIRMED = "confirmed"
        private const val STATUS_EXPIRED = "expired"
    }
}
