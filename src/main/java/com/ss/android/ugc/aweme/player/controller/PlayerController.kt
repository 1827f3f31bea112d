/*
 * Process-wide video playback control built on a Tinder StateMachine with five states, from Init
 * to Released. The entry points start, startPlay, pause, resume, release and exchange first run
 * checkThread. Where needed they then check audio focus or the network, turn the call into an
 * Event for stateMachine, and report play or stop through PlayStatusBroadcastHelper. The player
 * comes from playerDelegate, which is created lazily, while side effects reach the observers list
 * that init fills. Queries such as duration, getCurrentPosition and isPlaying read the player or
 * the state directly and do not check the thread.
 */
package com.ss.android.ugc.aweme.player.controller

import android.os.Handler
import android.os.Looper
import com.bytedance.common.utility.Logger
import com.refactor.ProcessUtil
import com.ss.android.common.util.NetworkUtils
import com.ss.android.ugc.aweme.app.AwemeApplication
import com.ss.android.ugc.aweme.carplay.PlayStatusBroadcastHelper
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.feed.model.FeedItem
import com.ss.android.ugc.aweme.utils.AudioManagerHelper
import com.tinder.StateMachine
import java.util.concurrent.CopyOnWriteArrayList

object PlayerController {
    /**
     * Each state is a singleton object, so stateMachine.state can be compared with == as isPlaying
     * and exchange do; toString gives the bare name for logs.
     */
    sealed class State {
        object Init : State() {
            override fun toString(): String {
                return "Init"
            }
        }

        object Preparing : State() {
            override fun toString(): String {
                return "Preparing"
            }
        }

        object Playing : State() {
            override fun toString(): String {
                return "Playing"
            }
        }

        object Paused : State() {
            override fun toString(): String {
                return "Paused"
            }
        }

        object Released : State() {
            override fun toString(): String {
                return "Released"
            }
        }
    }

    /**
     * Side effects are passed to each observer's onStateChange. They are emitted only by the
     * transitions GraphInitializer declares.
     */
    sealed class SideEffect {

        object StartPreparing : SideEffect() {
            override fun toString(): String {
                return "StartPreparing"
            }
        }

        object PlayerPrepared : SideEffect() {
            override fun toString(): String {
                return "PlayerPrepared"
            }
        }

        object FirstFrameRendered : SideEffect() {
            override fun toString(): String {
                return "FirstFrameRendered"
            }
        }

        object EnterBuffer : SideEffect() {
            override fun toString(): String {
                return "EnterBuffer"
            }
        }

        object LeaveBuffer : SideEffect() {
            override fun toString(): String {
                return "LeaveBuffer"
            }
        }

        /**
         * StartToPlay, ResumePlaying and ErrorHappen are classes carrying data, unlike the
         * singleton side effects, so observers must match them with is rather than ==.
         */
        class StartToPlay(val duration: Int, val position: Int) : SideEffect() {
            override fun toString(): String {
                return "StartToPlay"
            }

        }

        class ResumePlaying(val duration: Int, val position: Int) : SideEffect() {
            override fun toString(): String {
                return "ResumePlaying"
            }
        }

        object NextPreparing : SideEffect() {
            override fun toString(): String {
                return "NextPreparing"
            }
        }

        object EnterPaused : SideEffect() {
            override fun toString(): String {
                return "EnterPaused"
            }
        }

        object EnterRelease : SideEffect() {
            override fun toString(): String {
                return "EnterRelease"
            }
        }


        object Restart : SideEffect() {
            override fun toString(): String {
                return "Restart"
            }
        }

        object PlayCompleted : SideEffect() {
            override fun toString(): String {
                return "PlayCompleted"
            }
        }

        object AdPlayCompleted : SideEffect() {
            override fun toString(): String {
                return "AdPlayCompleted"
            }
        }

        object PlayAgain : SideEffect() {
            override fun toString(): String {
                return "PlayAgain"
            }
        }

        object AdPlayAgain : SideEffect() {
            override fun toString(): String {
                return "AdPlayAgain"
            }
        }

        /**
         * toString gives only the name; the exception itself is available as error.
         */
        class ErrorHappen(val error: Exception) : SideEffect() {
            override fun toString(): String {
                return "ErrorHappen"
            }
        }
    }

    /**
     * Inputs to stateMachine. Only the (state, event) pairs GraphInitializer declares have a handler.
     */
    sealed class Event {

        object PreparedEvent : Event()

        object RenderReadyEvent : Event()

        /**
         * startPlay builds this from its model and its from offset.
         */
        class Play(val feedItem: FeedItem, val position: Int) : Event()

        object PlayEndEvent : Event()

        object BufferingStartEvent : Event()

        object BufferingEndEvent : Event()

        /**
         * pause passes its hideSurface flag here as isUserAction.
         */
        class Pause(val isUserAction: Boolean) : Event()

        /**
         * resume fills duration and position from the player at the moment of the call, and passes
         * its sync flag as isUserAction.
         */
        class Resume(val isUserAction: Boolean, val duration: Int, val position: Int) : Event()

        class Seek(val duration: Int, val position: Int) : Event()

        object Release : Event()

        class Error(val error: Exception) : Event()

        class Redirect(val url: String, val h265: Boolean) : Event()
    }


    /**
     * progressObserver reads this in its initializer, so the lazy value is in practice created
     * while the object itself initializes.
     */
    val playerDelegate: PlayerProvider by lazy(PlayerDelegateInit)


    /**
     * Both reads go to the player on every call with nothing cached; duration widens the player's
     * Int to Long, while getCurrentPosition stays Int.
     */
    val duration: Long
        get() = playerDelegate.getPlayer().getDuration().toLong()

    fun getCurrentPosition(): Int = playerDelegate.getPlayer().getCurrentPosition()

    /**
     * Posts to the main looper, the only thread checkThread accepts.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * If there is no play address, Error is dispatched and startPlay(FeedItem, Int) is never
     * reached.
     */
    @JvmOverloads
    fun start(aweme: Aweme, from: Int = 0) {
        checkThread()
        if (aweme.video.playAddrH265 != null) {
            aweme.video.playAddrH264
        }
        // A null address sends Error and returns before any audio focus request or play-status
        // broadcast.
        val playAddr = aweme.video.properPlayAddr
        if (playAddr == null) {
            stateMachine.transition(Event.Error(RuntimeException("play address equals null")))
            return
        }

        // from defaults to 0, so the one-argument overload that @JvmOverloads generates starts
        // from the beginning.
        startPlay(playAddr, from)
    }

    fun startPlay(model: FeedItem, from: Int) {
        checkThread()

        Logger.i("quit-test", "start play video")
        Logger.i("AudioManagerHelper", "start play")
        // When focus is pending, the model-specific request is made; otherwise a plain request for
        // the application is made. Only a true result sends Play and reports playing, and on false
        // nothing changes.
        val needRequestAudioFocus: Boolean = if (AudioManagerHelper.getInstance().isAudioFocusPending) {
            AwemeApplication.getApplication()
            AudioManagerHelper.getInstance().requestAudioFocusForModel(model)
        } else {
            AudioManagerHelper.getInstance().requestAudioFocus(AwemeApplication.getApplication())
        }

        if (needRequestAudioFocus) {
            stateMachine.transition(Event.Play(model, from))
            PlayStatusBroadcastHelper.reportPlayStatus(AwemeApplication.getApplication(), true)
        }
    }

    fun pause(hideSurface: Boolean) {
        checkThread()

        // The stop status below is broadcast whether or not the current state accepts Pause.
        stateMachine.transition(Event.Pause(hideSurface))

        PlayStatusBroadcastHelper.reportPlayStatus(AwemeApplication.getApplication(), false)
    }

    fun resume(sync: Boolean, waitIfNoPlayer: Boolean) {
        checkThread()

        // With no network, resume returns silently: there is no focus request, no transition and
        // no status report.
        if (!NetworkUtils.isNetworkAvailable(AwemeApplication.getApplication())) {
            return
        }

        Logger.i("AudioManagerHelper", "resume play, requestByUser: $waitIfNoPlayer")
        val needRequestAudioFocus: Boolean
        // waitIfNoPlayer decides the focus path: when true, focus is requested again, and when
        // false, resume proceeds only if AudioManagerHelper.sPlayable is already true.
        if (waitIfNoPlayer) {
            needRequestAudioFocus = AudioManagerHelper.getInstance().requestAudioFocus(AwemeApplication.getApplication())
        } else {
            Logger.i("AudioManagerHelper", "resume play, isGainFocus: ${AudioManagerHelper.sPlayable}")
            needRequestAudioFocus = AudioManagerHelper.sPlayable
        }
        if (needRequestAudioFocus) {
            val player = playerDelegate.getPlayer()
            stateMachine.transition(Event.Resume(sync, player.getDuration(), player.getCurrentPosition()))
            PlayStatusBroadcastHelper.reportPlayStatus(AwemeApplication.getApplication(), true)
        }
    }

    fun release() {
        checkThread()

        // As with pause, the stop status is broadcast even if the current state has no Release
        // handler.
        stateMachine.transition(Event.Release)

        PlayStatusBroadcastHelper.reportPlayStatus(AwemeApplication.getApplication(), false)

    }

    /**
     * The player is reached here for the feed holder: the surface is set on it before start.
     */
    fun ensureInitialized() {
        checkThread()
        playerDelegate
    }

    fun getPlayerManager(): PlayerProvider = playerDelegate

    /**
     * Goes straight to the player and bypasses stateMachine, so this method sends no Seek event
     * itself.
     */
    fun seekTo(position: Int) {
        checkThread()

        playerDelegate.getPlayer().seekTo(position)
    }

    /**
     * A tap on the video: playing pauses, paused resumes as a user request, any other state starts
     * the aweme.
     */
    fun exchange(aweme: Aweme) {
        checkThread()

        // Init, Preparing and Released all fall to start, so a tap while preparing issues a fresh
        // start for the given aweme.
        when (stateMachine.state) {
            State.Playing -> pause(true)
            State.Paused -> resume(true, true)
            else -> start(aweme)
        }
    }

    @JvmStatic
    fun isPlaying(): Boolean = stateMachine.state == State.Playing

    @JvmStatic
    fun isPreparing(): Boolean = stateMachine.state == State.Preparing

    /**
     * Set by PlayerStateFlagUpdater; read by VideoSizeTransition when the player becomes ready.
     */
    internal var initialized = false

    /**
     * Read by PlayingEndTransition at each play end: loop the video while auto-play-next is off.
     */
    internal val loop: Boolean
        get() = CoreObserverCarPlayCheck()

    /**
     * Copy-on-write lets the list be iterated during a transition while observers are added or
     * removed, since iteration runs over a snapshot.
     */
    internal val observers = CopyOnWriteArrayList<StateObserver>()

    fun addObserver(vararg observer: StateObserver) {
        checkThread()

        // addAllAbsent keeps each observer once, so registering the same one twice does not double
        // its callbacks.
        observers.addAllAbsent(observer.asList())
    }

    fun removeObserver(vararg observer: StateObserver) {
        checkThread()

        // Observers that are not in the list are ignored.
        observers.removeAll(observer)
    }


    /**
     * The mutating entry points call this first, so a call made off the main looper fails with a
     * RuntimeException before it reaches the player or the machine.
     */
    fun checkThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw RuntimeException("player controller must run on main thread!!")
        }
    }

    /**
     * The one graph: GraphInitializer registers a handler set per state, then the two global
     * listeners (observer fan-out and the pause flag).
     */
    val stateMachine: StateMachine<State, Event, SideEffect> = StateMachine.create(GraphInitializer)

    /**
     * progressObserver receives the value held here at object init; assigning a new value later
     * does not change what that observer was given.
     */
    var sideEffectHandler = DefaultUrlProvider() as PlaybackSource

    /**
     * CoreObserverCarPlayCheck is asked on every PlayAgain, so it always sees the current auto-play
     * state rather than a value captured at construction.
     */
    private val progressObserver =
        InternalCoreObserver(
            playerDelegate,
            sideEffectHandler,
            CoreObserverCarPlayCheck
        )

    private val audioObserver =
        StatisticObserver(
            playerDelegate
        )

    /**
     * Runs after every property initializer above, so observers, audioObserver and
     * progressObserver already exist. TimeObserver is added only in the main process, while the
     * other three are added in every process in the order shown.
     */
    init {
        if (ProcessUtil.isMainProcess()) {
            observers.add(TimeObserver())
        }

        observers.add(LogObserver())
        observers.add(audioObserver)
        observers.add(progressObserver)
    }
}
