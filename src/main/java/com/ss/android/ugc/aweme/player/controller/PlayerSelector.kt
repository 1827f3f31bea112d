package com.ss.android.ugc.aweme.player.controller

import com.bytedance.common.utility.Logger
import com.ss.android.ugc.aweme.player.impl.EmptyPlayer
import com.ss.android.ugc.aweme.player.impl.ExoPlayer
import com.ss.android.ugc.aweme.player.impl.AsyncPlayer
import com.ss.android.ugc.aweme.player.impl.TTPlayer
import com.ss.android.ugc.aweme.setting.SettingsCenter
import com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK

object PlayerSelector : PlayerProvider {

    /**
     * Read from settings once, when the object is first used; later changes apply only on the next
     * select(). SettingsCenter writes it when the settings arrive.
     */
    @JvmField
    var useTTPlayer = SettingsCenter.obtain(AwemeSettingsIncSDK::class.java).isTTPlayerEnabled

    /**
     * Set to true to force a fresh select() on the next getPlayer(); it is cleared there.
     */
    @JvmField
    var playerChanged = false

    // Use async player by default
    private var useAsync = true

    /**
     * EmptyPlayer marks that nothing has been selected yet.
     */
    private var player: VideoPlayer = EmptyPlayer()

    override fun getPlayer(): VideoPlayer {

        // Lazy first selection. If playerChanged is also set, select() runs twice on this call.
        if (player is EmptyPlayer) {
            player = select()
        }

        if (playerChanged) {
            Logger.i("PlayerSelector", "isPlayerChanged, RE_select()")
            player = select()
            playerChanged = false
        }
        return player
    }

    /**
     * Read by the async factories each time they build a player, so set it before selection.
     */
    var playerFactory: VideoPlayer.PlayerListener? = null

    private fun newSyncExoPlayer(): ExoPlayer = ExoPlayer(playerFactory)

    private fun newAsyncExoPlayer(): AsyncPlayer = AsyncPlayer(AsyncExoPlayerFactory)

    private fun newSyncTTPlayer(): TTPlayer = TTPlayer(playerFactory)

    private fun newAsyncTTPlayer(): AsyncPlayer = AsyncPlayer(AsyncTTPlayerFactory)

    /**
     * Picks from useAsync and useTTPlayer; async variants wrap a factory instead of building
     * directly.
     */
    private fun select(): VideoPlayer {
        Logger.i("PlayerSelector", "select()")

        return if (useAsync) {
            if (useTTPlayer) {
                newAsyncTTPlayer()
            } else {
                newAsyncExoPlayer()
            }
        } else {
            if (useTTPlayer) newSyncTTPlayer() else newSyncExoPlayer()
        }
    }

}
