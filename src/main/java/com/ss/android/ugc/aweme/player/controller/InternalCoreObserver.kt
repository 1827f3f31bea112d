/*
 * Carries out the player work behind state-machine side effects: preparing, pausing, resuming,
 * looping, releasing and recovering from errors. The player is fetched from the provider on every
 * transition. For a Play event, the URL source is given the feed item before its URL and H.265
 * flag are read. For an error while the network is up, the source is asked for a redirect. A
 * successful redirect sends a Redirect event back into the shared state machine. That event comes
 * back here as a preparing side effect and prepares the new URL from position 0.
 */
package com.ss.android.ugc.aweme.player.controller

import android.util.Log
import android.widget.Toast
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.ToastUtils
import com.refactor.DebugUtils
import com.ss.android.common.applog.GlobalContext
import com.ss.android.common.util.NetworkUtils
import com.ss.android.ugc.aweme.R
import com.tinder.StateMachine

class InternalCoreObserver(
    private val delegate: PlayerProvider,
    var urlProvider: PlaybackSource,
    private val checkLoop: () -> Boolean
) : StateObserver {

    override fun onStateChange(transition: StateMachine.Transition.Valid<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>) {
        val player = delegate.getPlayer()
        when (val type = transition.sideEffect) {
            PlayerController.SideEffect.StartPreparing,
            PlayerController.SideEffect.NextPreparing,
            PlayerController.SideEffect.Restart
            -> {
                (transition.event as? PlayerController.Event.Play)?.run {
                    urlProvider.setFeedItem(feedItem)
                    val url = urlProvider.getUrl()
                    // isH265 returns the item's H.265 flag; read after setFeedItem so it
                    // belongs to this item.
                    val isH265 = urlProvider.isH265
                    Log.i("InternalCoreObserver", "start play $url, isH265: $isH265")
                    // A null URL prepares nothing and raises no error.
                    if (url != null) {
                        player.prepare(url, isH265, position)
                    }
                }
                (transition.event as? PlayerController.Event.Redirect)?.also { event ->
                    player.prepare(
                        event.url,
                        event.h265, 0
                    )
                }
            }
            PlayerController.SideEffect.EnterPaused -> {
                player.pause()
            }
            is PlayerController.SideEffect.ResumePlaying -> {
                player.resume()
            }
            is PlayerController.SideEffect.PlayAgain -> {
                // checkLoop decides whether a finished video repeats. When it returns false, the
                // player is left as it is.
                if (checkLoop()) {
                    player.repeatLast()
                }
            }
            PlayerController.SideEffect.EnterRelease,
            PlayerController.SideEffect.PlayCompleted -> {
                Logger.i("AudioManagerHelper", "player go to release")
                player.release()
            }
            is PlayerController.SideEffect.ErrorHappen -> {
                type.error.also { error ->
                    Log.i("ErrorObserver", "error is $error")
                    if (NetworkUtils.isNetworkAvailable(GlobalContext.getContext())) {
                        Log.i("ErrorObserver", "network is available")
                        // With DefaultUrlProvider, onError also fires at once when this item's
                        // redirect has already been used. A second failure therefore shows the
                        // toast without another request.
                        urlProvider.setCallbacks({ url ->
                            val isH265 = urlProvider.isH265
                            Log.i(
                                "InternalCoreObserver",
                                "redirect play $url, isH265: $isH265"
                            )
                            PlayerController.stateMachine.transition(PlayerController.Event.Redirect(url, isH265))
                        }) {
                            Log.i("ErrorObserver", "redirect is failed")
                            showErrorToast(error.message)
                        }
                    } else {
                        Log.i("ErrorObserver", "network is unavailable")
                        showErrorToast(error.message)
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Debug builds show the raw error message, and other builds show a fixed play-failed string.
     */
    private fun showErrorToast(message: String?) {
        if (DebugUtils.isDebug()) {
            Toast.makeText(GlobalContext.getContext(), message, Toast.LENGTH_SHORT).show()
        } else {
            ToastUtils.showToast(GlobalContext.getContext(), R.string.play_failed)
        }
    }
}
