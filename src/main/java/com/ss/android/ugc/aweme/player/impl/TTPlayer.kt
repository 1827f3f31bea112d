/*
 * Adapts a TTVideoEngine to the VideoPlayer interface and translates engine callbacks into
 * PlayerListener calls. The constructor turns on engine logging, routes engine log lines to ALog
 * through LogListener, and builds the first engine at once. Every engine is built by newPlayer.
 * newPlayer applies EngineConfigurer, which reads the hardware-decode and H.265 flags from
 * SettingsCenter. It then attaches the playback and buffer listeners. release() detaches the
 * listener, releases the engine asynchronously and drops the reference. After that, each control
 * method rebuilds a fresh, reconfigured engine through ensurePlayer. The duration and position
 * getters instead return 0 until the next control call.
 */
package com.ss.android.ugc.aweme.player.impl

import android.util.Log
import android.view.Surface
import com.bytedance.common.utility.Logger
import com.ss.android.agilelogger.ALog
import com.ss.android.common.applog.GlobalContext
import com.ss.android.ugc.aweme.player.controller.VideoPlayer
import com.ss.android.ugc.aweme.setting.SettingsCenter
import com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK
import com.ss.android.ugc.rhea.trace.MethodTracer
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoBufferListener
import com.ss.ttvideoengine.VideoEngineListener
import com.ss.ttvideoengine.utils.Error
import com.ss.ttvideoengine.utils.TTVideoEngineLog
import com.ss.ttvideoengine.utils.TTVideoEngineLogListener

/**
 * The listener is optional. When it is null, the engine callbacks only write log lines and trace
 * entries.
 */
class TTPlayer(
    private val listener: VideoPlayer.PlayerListener? = null
) : VideoPlayer {

    /**
     * Returns 1 whatever the engine is doing, and it does not touch `ttPlayer`.
     */
    override fun getState(): Int = 1
    /**
     * `configurer` is the EngineConfigurer singleton. newPlayer invokes it as a plain function on
     * each engine it builds.
     */
    private val configurer = EngineConfigurer
    /**
     * `ttPlayer` is null only after release(). It stays null until the next call that goes through
     * ensurePlayer.
     */
    private var ttPlayer: TTVideoEngine? = null
    /**
     * ensurePlayer runs first, so a surface set after release() attaches to a freshly built engine
     * instead of being lost.
     */
    override fun setSurface(surface: Surface) {
        MethodTracer.enter(7129L, "com.ss.android.ugc.aweme.player.impl.TTPlayer", "setSurface", false)
        ensurePlayer()
        ttPlayer?.setSurface(surface)
        MethodTracer.exit(7129L, "com.ss.android.ugc.aweme.player.impl.TTPlayer", "setSurface", false)
    }

    /**
     * Preparing and starting happen in one call. The URL and start position reach the engine
     * before play(), so playback begins at `position` and no later seek is needed. For example,
     * prepare(url, false, 0) passes codec type 0, then the URL, then start time 0, and then plays.
     */
    override fun prepare(url: String, isH265: Boolean, position: Int) {
        com.ss.android.ugc.rhea.trace.MethodTracer.enter(7134L, "com.ss.android.ugc.aweme.player.impl.TTPlayer", "prepare", false)
        ensurePlayer()
        // isH265 is passed as codec type 1 or 0. play() below is called in both cases.
        ttPlayer?.setAsyncInit(true, if (isH265) 1 else 0)
        ttPlayer?.setDirectURL(url)
        ttPlayer?.setStartTime(position)
        ttPlayer?.play()
        com.ss.android.ugc.rhea.trace.MethodTracer.exit(7134L, "com.ss.android.ugc.aweme.player.impl.TTPlayer", "prepare", false)
    }

    /**
     * After release() this builds and configures a new engine only to pause it. The engine has no
     * URL at that point.
     */
    override fun pause() {
        com.ss.android.ugc.rhea.trace.MethodTracer.enter(7137L, "com.ss.android.ugc.aweme.player.impl.TTPlayer", "pause", false)
        ensurePlayer()
        ttPlayer?.pause()
        com.ss.android.ugc.rhea.trace.MethodTracer.exit(7137L, "com.ss.android.ugc.aweme.player.impl.TTPlayer", "pause", false)
    }

    /**
     * Resuming is a plain play() on the current engine. No position is restored here, so the
     * engine continues from wherever it stopped.
     */
    override fun resume() {
        com.ss.android.ugc.rhea.trace.MethodTracer.enter(7139L, "com.ss.android.ugc.aweme.player.impl.TTPlayer", "resume", false)
        ensurePlayer()
        ttPlayer?.play()
        com.ss.android.ugc.rhea.trace.MethodTracer.exit(7139L, "com.ss.android.ugc.aweme.player.impl.TTPlayer", "resume", false)
    }

    /**
     * The listener is cleared before releaseAsync. Callbacks from the engine while it shuts down
     * in the background therefore no longer reach the engine listener. Nulling `ttPlayer` makes
     * the next control call build a new engine. A second release() does nothing, because every
     * call is null-safe.
     */
    override fun release() {
        com.ss.android.ugc.rhea.trace.MethodTracer.enter(7142L, "com.ss.android.ugc.aweme.player.impl.TTPlayer", "release", false)
        ttPlayer?.setListener(null)
        ttPlayer?.releaseAsync()
        ttPlayer = null
        com.ss.android.ugc.rhea.trace.MethodTracer.exit(7142L, "com.ss.android.ugc.aweme.player.impl.TTPlayer", "release", false)
    }

    /**
     * Same steps as resume(): play() with no seek first. What "repeat" means after completion is
     * left to the engine's play().
     */
    override fun repeatLast() {
        com.ss.android.ugc.rhea.trace.MethodTracer.enter(7143L, "com.ss.android.ugc.aweme.player.impl.TTPlayer", "repeatLast", false)
        ensurePlayer()
        ttPlayer?.play()
        com.ss.android.ugc.rhea.trace.MethodTracer.exit(7143L, "com.ss.android.ugc.aweme.player.impl.TTPlayer", "repeatLast", false)
    }

    /**
     * The seek completion callback is null, so the PlayerListener is never told when the seek
     * finishes.
     */
    override fun seekTo(time: Int) {
        com.ss.android.ugc.rhea.trace.MethodTracer.enter(7145L, "com.ss.android.ugc.aweme.player.impl.TTPlayer", "seekTo", false)
        ensurePlayer()
        ttPlayer?.seekTo(time, null)
        com.ss.android.ugc.rhea.trace.MethodTracer.exit(7145L, "com.ss.android.ugc.aweme.player.impl.TTPlayer", "seekTo", false)
    }

    /**
     * A released player reports 0 here rather than rebuilding an engine. getCurrentPosition
     * behaves the same way.
     */
    override fun getDuration(): Int {
        com.ss.android.ugc.rhea.trace.MethodTracer.enter(7152L, "com.ss.android.ugc.aweme.player.impl.TTPlayer", "getDuration", false)
        val duration = ttPlayer?.duration ?: 0
        com.ss.android.ugc.rhea.trace.MethodTracer.exit(7152L, "com.ss.android.ugc.aweme.player.impl.TTPlayer", "getDuration", false)
        return duration
    }

    override fun getCurrentPosition(): Int {
        com.ss.android.ugc.rhea.trace.MethodTracer.enter(7153L, "com.ss.android.ugc.aweme.player.impl.TTPlayer", "getCurrentPosition", false)
        val currentPlaybackTime = ttPlayer?.currentPlaybackTime ?: 0
        com.ss.android.ugc.rhea.trace.MethodTracer.exit(7153L, "com.ss.android.ugc.aweme.player.impl.TTPlayer", "getCurrentPosition", false)
        return currentPlaybackTime
    }

    /**
     * Lazily restores the engine after release(). If the engine exists, it is reused unchanged,
     * along with its listeners and options.
     */
    private fun ensurePlayer() {
        com.ss.android.ugc.rhea.trace.MethodTracer.enter(7155L, "com.ss.android.ugc.aweme.player.impl.TTPlayer", "ensurePlayer", false)
        if (ttPlayer == null) {
            ttPlayer = newPlayer()
        }
        com.ss.android.ugc.rhea.trace.MethodTracer.exit(7155L, "com.ss.android.ugc.aweme.player.impl.TTPlayer", "ensurePlayer", false)
    }

    /**
     * The engine gets the application context from GlobalContext and type 0. The configurer runs
     * before the listeners are attached, so the options are set before any callback can fire.
     */
    private fun newPlayer(): TTVideoEngine {
        com.ss.android.ugc.rhea.trace.MethodTracer.enter(7160L, "com.ss.android.ugc.aweme.player.impl.TTPlayer", "newPlayer", false)
        val r = TTVideoEngine(GlobalContext.getContext(), 0).apply {
            configurer(this)
            setListener(object : VideoEngineListener {
                // The engine's prepared event becomes the listener's onStart, matching what
                // LoadControlWrapper.onPrepared reports.
                override fun onPrepared(engine: TTVideoEngine?) {
                    com.ss.android.ugc.rhea.trace.MethodTracer.enter(7490L, "com.ss.android.ugc.aweme.player.impl.TTPlayer\$newPlayer\$\$inlined\$apply\$lambda\$1", "onPrepared", false)
                    Logger.i("TTplayerCallback", "onPrepared")
                    listener?.onStart()
                    com.ss.android.ugc.rhea.trace.MethodTracer.exit(7490L, "com.ss.android.ugc.aweme.player.impl.TTPlayer\$newPlayer\$\$inlined\$apply\$lambda\$1", "onPrepared", false)
                }

                override fun onVideoSizeChanged(engine: TTVideoEngine?, width: Int, height: Int) {
                }

                override fun onPrepare(engine: TTVideoEngine?) {
                }

                // The first rendered frame, not engine preparation, is what the listener sees as
                // onPrepared. onVideoSizeChanged is then called with the engine's duration and
                // current playback time as its two arguments.
                override fun onRenderStart(engine: TTVideoEngine) {
                    com.ss.android.ugc.rhea.trace.MethodTracer.enter(7484L, "com.ss.android.ugc.aweme.player.impl.TTPlayer\$newPlayer\$\$inlined\$apply\$lambda\$1", "onRenderStart", false)
                    Logger.i("TTplayerCallback", "onRenderStart")
                    listener?.let {
                        engine.duration
                        it.onPrepared()
                    }
                    listener?.onVideoSizeChanged(
                        engine.duration,
                        engine.currentPlaybackTime
                    )
                    com.ss.android.ugc.rhea.trace.MethodTracer.exit(7484L, "com.ss.android.ugc.aweme.player.impl.TTPlayer\$newPlayer\$\$inlined\$apply\$lambda\$1", "onRenderStart", false)
                }

                override fun onLoadStateChanged(engine: TTVideoEngine?, loadState: Int) {
                }

                // Playback state changes are traced only. The state value reaches no one.
                override fun onPlaybackStateChanged(engine: TTVideoEngine, playbackState: Int) {
                    com.ss.android.ugc.rhea.trace.MethodTracer.enter(7493L, "com.ss.android.ugc.aweme.player.impl.TTPlayer\$newPlayer\$\$inlined\$apply\$lambda\$1", "onPlaybackStateChanged", false)
                    com.ss.android.ugc.rhea.trace.MethodTracer.exit(7493L, "com.ss.android.ugc.aweme.player.impl.TTPlayer\$newPlayer\$\$inlined\$apply\$lambda\$1", "onPlaybackStateChanged", false)
                }

                override fun onStreamChanged(engine: TTVideoEngine?, type: Int) {
                }

                override fun onBufferingUpdate(engine: TTVideoEngine?, percent: Int) {
                }

                override fun onCompletion(engine: TTVideoEngine?) {
                    com.ss.android.ugc.rhea.trace.MethodTracer.enter(7503L, "com.ss.android.ugc.aweme.player.impl.TTPlayer\$newPlayer\$\$inlined\$apply\$lambda\$1", "onCompletion", false)
                    Logger.i("TTplayerCallback", "onCompletion")
                    listener?.onCompleted()
                    com.ss.android.ugc.rhea.trace.MethodTracer.exit(7503L, "com.ss.android.ugc.aweme.player.impl.TTPlayer\$newPlayer\$\$inlined\$apply\$lambda\$1", "onCompletion", false)
                }

                // The error becomes a RuntimeException carrying the engine's description. When
                // `error` is null, the exception message is null as well.
                override fun onError(error: Error?) {
                    com.ss.android.ugc.rhea.trace.MethodTracer.enter(7515L, "com.ss.android.ugc.aweme.player.impl.TTPlayer\$newPlayer\$\$inlined\$apply\$lambda\$1", "onError", false)
                    Logger.i("TTplayerCallback", "onError")
                    listener?.onError(RuntimeException(error?.description))
                    com.ss.android.ugc.rhea.trace.MethodTracer.exit(7515L, "com.ss.android.ugc.aweme.player.impl.TTPlayer\$newPlayer\$\$inlined\$apply\$lambda\$1", "onError", false)
                }

                override fun onVideoStatusException(status: Int) {
                }
            })
            setVideoBufferListener(object : VideoBufferListener {
                // Buffering start and end map to onBufferingChanged(true) and
                // onBufferingChanged(false). The reason and code values are dropped.
                override fun onBufferStart(reason: Int) {
                    com.ss.android.ugc.rhea.trace.MethodTracer.enter(7212L, "com.ss.android.ugc.aweme.player.impl.TTPlayer\$newPlayer\$\$inlined\$apply\$lambda\$2", "onBufferStart", false)
                    Logger.i("TTplayerCallback", "onBufferStart")
                    listener?.onBufferingChanged(true)
                    com.ss.android.ugc.rhea.trace.MethodTracer.exit(7212L, "com.ss.android.ugc.aweme.player.impl.TTPlayer\$newPlayer\$\$inlined\$apply\$lambda\$2", "onBufferStart", false)
                }

                override fun onBufferEnd(code: Int) {
                    com.ss.android.ugc.rhea.trace.MethodTracer.enter(7216L, "com.ss.android.ugc.aweme.player.impl.TTPlayer\$newPlayer\$\$inlined\$apply\$lambda\$2", "onBufferEnd", false)
                    Logger.i("TTplayerCallback", "onBufferEnd")
                    listener?.onBufferingChanged(false)
                    com.ss.android.ugc.rhea.trace.MethodTracer.exit(7216L, "com.ss.android.ugc.aweme.player.impl.TTPlayer\$newPlayer\$\$inlined\$apply\$lambda\$2", "onBufferEnd", false)
                }
            })
        }
        com.ss.android.ugc.rhea.trace.MethodTracer.exit(7160L, "com.ss.android.ugc.aweme.player.impl.TTPlayer", "newPlayer", false)
        return r
    }

    /**
     * For the engine log level, a Logger level of 3 or lower selects 1, and any higher level
     * selects 5. The log listener is registered on TTVideoEngineLog itself, so each new TTPlayer
     * registers the same LogListener object again.
     */
    init {
        com.ss.android.ugc.rhea.trace.MethodTracer.enter(7163L, "com.ss.android.ugc.aweme.player.impl.TTPlayer", "<init>", false)
        TTVideoEngineLog.turnOn(if (Logger.getLogLevel() <= 3) 1 else 5, 1)
        TTVideoEngineLog.setListener(LogListener)
        // The engine is built eagerly, so the getters return real engine values right after
        // construction, without any other call first.
        ttPlayer = newPlayer()
        com.ss.android.ugc.rhea.trace.MethodTracer.exit(7163L, "com.ss.android.ugc.aweme.player.impl.TTPlayer", "<init>", false)
    }

    /**
     * Every engine log line goes to ALog at debug level under the "TTPlayer" tag. A null message
     * is passed through as is.
     */
    private object LogListener : TTVideoEngineLogListener {
        override fun consoleLog(message: String?) {
            com.ss.android.ugc.rhea.trace.MethodTracer.enter(7588L, "com.ss.android.ugc.aweme.player.impl.TTPlayer\$1", "consoleLog", false)
            ALog.d("TTPlayer", message)
            com.ss.android.ugc.rhea.trace.MethodTracer.exit(7588L, "com.ss.android.ugc.aweme.player.impl.TTPlayer\$1", "consoleLog", false)
        }
    }

    /**
     * Settings are read on every invocation rather than once. A change to the hardware-decode or
     * H.265 flag takes effect on the next engine built, for example after release(), never on the
     * running one.
     */
    private object EngineConfigurer : (TTVideoEngine) -> Unit {
        override fun invoke(engine: TTVideoEngine): Unit = engine.run {
            com.ss.android.ugc.rhea.trace.MethodTracer.enter(7494L, "com.ss.android.ugc.aweme.player.impl.TTPlayer\$configure\$1", "invoke", false)
            com.ss.android.ugc.rhea.trace.MethodTracer.enter(7518L, "com.ss.android.ugc.aweme.player.impl.TTPlayer\$configure\$1", "invoke", false)
            val useHardwareDecode =
                    SettingsCenter.obtain(AwemeSettingsIncSDK::class.java).isHardwareDecodeEnabeld
            Log.i("TTPlayer", "useHardwareDecode: $useHardwareDecode")
            // Each boolean setting becomes option value 1 or 0. The option set right after it
            // always gets 1, whatever the settings say.
            setIntOption(7, if (useHardwareDecode) 1 else 0)
            setIntOption(18, 1)

            val enableH265 = SettingsCenter.obtain(AwemeSettingsIncSDK::class.java).isH265DecodeEnabled
            Log.i("TTPlayer", "enableH265: $enableH265")
            setIntOption(6, if (enableH265) 1 else 0)

            com.ss.android.ugc.rhea.trace.MethodTracer.exit(7518L, "com.ss.android.ugc.aweme.player.impl.TTPlayer\$configure\$1", "invoke", false)
            com.ss.android.ugc.rhea.trace.MethodTracer.exit(7494L, "com.ss.android.ugc.aweme.player.impl.TTPlayer\$configure\$1", "invoke", false)
        }
    }

    private companion object
}
