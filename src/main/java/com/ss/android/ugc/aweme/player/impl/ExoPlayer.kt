/*
 * Plays one progressive video at a time for the VideoPlayer interface by wrapping a
 * SimpleExoPlayer that is built at construction and rebuilt on demand after release. prepare
 * parses the URL, builds a source through buildMediaSource, seeks, prepares and starts playback.
 * That source is kept so repeatLast can replay it. The ready flag decides whether sources read
 * through the process-wide SimpleCache, and a source error clears it. Player events and the first
 * rendered frame are forwarded to the optional listener.
 */
package com.ss.android.ugc.aweme.player.impl

import android.net.Uri
import android.view.Surface
import com.bytedance.common.utility.Logger
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoListener
import com.ss.android.common.applog.GlobalContext
import com.ss.android.ugc.aweme.player.controller.VideoPlayer
import com.ss.android.ugc.aweme.video.impl.exo.CustomHttpDataSourceFactory
import java.io.File

class ExoPlayer @JvmOverloads constructor(
    private val listener: VideoPlayer.PlayerListener? = null
) : VideoPlayer {

    /**
     * Returns 0 for every data type, so the loader may propagate a load error without first
     * retrying it a minimum number of times.
     */
    class NoRetryLoadErrorPolicy: DefaultLoadErrorHandlingPolicy() {
        override fun getMinimumLoadableRetryCount(dataType: Int): Int {
            return 0
        }
    }

    companion object {
        val cacheDir: File
            get() {
                val context = GlobalContext.getContext()
                val file = File(context.cacheDir.absolutePath, "exopreload")
                if (!file.exists()) {
                    try {
                        file.mkdirs()
                    } catch (e: Exception) {
                        // The directory is returned even if it could not be created.
                    }
                }
                return file
            }
        /**
         * 90 MiB, 94,371,840 bytes: once the cached total passes this, the evictor drops the least
         * recently used spans first.
         */
        private const val MAX_FILE_SIZE = 90L * 1024 * 1024

        /**
         * Lazy and held in the companion, so one instance exists per process and the cacheDir
         * getter runs only on first access.
         */
        private val sharedCache: SimpleCache by lazy {
            SimpleCache(cacheDir, LeastRecentlyUsedCacheEvictor(MAX_FILE_SIZE),
                ExoDatabaseProvider(GlobalContext.getContext()))
        }
    }

    private var player: SimpleExoPlayer? = null

    private var mediaSource: MediaSource? = null

    private val bandwidthMeter = DefaultBandwidthMeter()

    /**
     * Built on first use by a cached source and shared by every player: SimpleCache locks its
     * folder, so only one instance at a time can hold the shared cacheDir.
     */
    val simpleCache: SimpleCache
        get() = sharedCache

    override fun getState(): Int = playerState
    private var playerState: Int = 0

    private var ready: Boolean = false

    /**
     * The same instance is handed to every player newPlayer builds, so a player rebuilt after
     * release keeps it.
     */
    private val renderers: LoadControl = LoadControlWrapper(DefaultLoadControl(), listener)

    private val eventListener = object : Player.EventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            Logger.i("ExoPlayerCallback", "onPlayerStateChanged : $playbackState")
            when (playbackState) {
                Player.STATE_BUFFERING -> listener?.onBufferingChanged(true)
                // Only STATE_READY reports sizes, and it sends the duration and current position.
                // With no player these fall back to 100000 and 0; STATE_IDLE is not forwarded.
                Player.STATE_READY -> {
                    listener?.onBufferingChanged(false)
                    listener?.onVideoSizeChanged(player?.duration?.toInt() ?: 100000, player?.currentPosition?.toInt()?:0)
                }
                Player.STATE_ENDED -> listener?.onCompleted()
            }
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            Logger.i("ExoPlayerCallback", "onPlayerError : ${error.type}")
            when (error.type) {
                ExoPlaybackException.TYPE_RENDERER -> listener?.onError(error.rendererException)
                ExoPlaybackException.TYPE_UNEXPECTED -> listener?.onError(error.unexpectedException)
                // Besides reporting, a source error clears ready, so every later buildMediaSource
                // call skips the cache until a new ExoPlayer is constructed.
                ExoPlaybackException.TYPE_SOURCE -> {
                    listener?.onError(error.sourceException)
                    ready = false
                }
            }
        }
    }

    private val videoListener = object : VideoListener {
        // onPrepared fires when the first frame is drawn, not when the source finishes preparing.
        override fun onRenderedFirstFrame() {
            listener?.let {
                player?.duration
                it.onPrepared()
            }
        }
    }

    /**
     * Only here is ready set to true; players rebuilt by ensurePlayer leave it as it is.
     */
    init  {
        player = newPlayer().also {
            ready = true
        }
    }

    override fun setSurface(surface: Surface) {
        ensurePlayer()
        player?.setVideoSurface(surface)
    }

    override fun pause() {
        ensurePlayer()
        player?.playWhenReady = false
    }

    override fun resume() {
        ensurePlayer()
        player?.playWhenReady = true
    }

    /**
     * A no-op until prepare has stored a source. prepare(source) resets the position and state, so
     * the video restarts from its default position, and after release it plays on the freshly
     * built player.
     */
    override fun repeatLast() {
        ensurePlayer()
        val source = mediaSource ?: return

        player?.let {
            it.prepare(source)
            it.playWhenReady = true
        }
    }

    override fun prepare(url: String, isH265: Boolean, position: Int) {
        ensurePlayer()

        val uri = Uri.parse(url)
        val mediaSource = buildMediaSource(uri)
        player?.seekTo(position.toLong())
        // Seek comes first, and prepare is called with position reset off, so playback starts at
        // position instead of zero.
        player?.prepare(mediaSource, false, false)
        this.mediaSource = mediaSource
        player?.playWhenReady = true
    }

    /**
     * The player is released before its listeners are removed and then dropped. mediaSource is
     * kept, and the next call through ensurePlayer builds a new player.
     */
    override fun release() {
        Logger.i("player_sync_opt", "player released")
        player?.release()
        player?.removeListener(eventListener)
        player?.removeVideoListener(videoListener)
        player = null
    }

    override fun seekTo(milliseconds: Int) {
        ensurePlayer()
        // The Int milliseconds are widened to the Long position ExoPlayer expects.
        player?.seekTo(milliseconds.toLong())
    }

    /**
     * Both getters narrow ExoPlayer's Long milliseconds to Int and return 0 when the player has
     * been released.
     */
    override fun getDuration(): Int = player?.duration?.toInt() ?: 0

    override fun getCurrentPosition(): Int = player?.currentPosition?.toInt()?:0


    /**
     * The track selector is new for each player, but the load control is shared. The listeners are
     * attached here, so every rebuilt player reports to the same listener.
     */
    private fun newPlayer(): SimpleExoPlayer {
        return SimpleExoPlayer.Builder(GlobalContext.getContext()).apply {
            val trackSelector = newTrackSelector()
            setTrackSelector(trackSelector)
            setLoadControl(renderers)
        }.build().apply {
            addListener(eventListener)
            addVideoListener(videoListener)
        }
    }

    private fun newTrackSelector(): TrackSelector {
        return DefaultTrackSelector(
            AdaptiveTrackSelection.Factory())
    }

    /**
     * Each public call goes through this, so any call after release silently recreates the player
     * instead of failing.
     */
    private fun ensurePlayer() {
        player = player ?: newPlayer()
    }

    private fun buildMediaSource(uri: Uri): MediaSource {
        ensurePlayer()

        var dataSourceFactory = newDataSourceFactory()
        // With ready true, the HTTP factory becomes the upstream of a cache source that reads
        // cached bytes through FileDataSource. The null sink factory leaves the cache unwritten by
        // this source. FLAG_BLOCK_ON_CACHE waits when another reader holds the cache instead of
        // going straight to the network.
        if (ready) {
            dataSourceFactory = CacheDataSourceFactory(simpleCache, dataSourceFactory,
                FileDataSource.Factory(), null, CacheDataSource.FLAG_BLOCK_ON_CACHE, null)
        }

        return ProgressiveMediaSource.Factory(
            dataSourceFactory,
            DefaultExtractorsFactory()
        ).setLoadErrorHandlingPolicy(NoRetryLoadErrorPolicy()).createMediaSource(uri)
    }

    /**
     * Each call builds a new factory but passes it the single bandwidthMeter this player owns. The
     * user agent comes from Util.getUserAgent with "aweme" as the application name.
     */
    private fun newDataSourceFactory(): DataSource.Factory {
        val userAgent = Util.getUserAgent(GlobalContext.getContext(), "aweme")
        return CustomHttpDataSourceFactory(userAgent, bandwidthMeter, 15000, 15000, true)
    }
}
