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
import com.ss.android.ugc.aweme.player.controller.PlayerController.SideEffect.*
import com.ss.android.ugc.aweme.utils.AudioManagerHelper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Process-wide singleton. Every public entry point calls checkThread, so the controller and its
 * state machine are only touched from the main thread.
 */
object PlayerController {
    /**
     * Player states. Each is a singleton object, so the == comparisons below are identity checks.
     * toString gives readable names for logs.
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
     * Side effects are passed to each observer's onAction. They are emitted only by the
     * transitions declared in stateMachine.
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

        class StartToPlay(val currentPosition: Int, val duration: Int) : SideEffect() {
            override fun toString(): String {
                return "StartToPlay"
            }

        }

        class ResumePlaying(val currentPosition: Int, val duration: Int) : SideEffect() {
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

        class ErrorHappen(val reason: Exception) : SideEffect() {
            override fun toString(): String {
                return "ErrorHappen"
            }
        }
    }

    /**
     * Inputs to stateMachine. Only the (state, event) pairs declared there have a handler.
     */
    sealed class Event {

        object PreparedEvent : Event()

        object RenderReadyEvent : Event()

        class Play(val model: FeedItem, val from: Int) : Event()

        object PlayEndEvent : Event()

        object BufferingStartEvent : Event()

        object BufferingEndEvent : Event()

        class Pause(val isUserAction: Boolean) : Event()

        class Resume(val isUserAction: Boolean, val duration: Int, val bufferedPercent: Int) : Event()

        class Seek(val from: Int, val to: Int) : Event()

        object Release : Event()

        class Error(val reason: Exception) : Event()

        class Redirect(val url: String, val isAd: Boolean) : Event()
    }


    /**
     * Created on first access. progressObserver and audioObserver force this during object
     * initialisation.
     */
    val playerDelegate: IPlayerDelegate by lazy { DefaultPlayerDelegate() }


    val duration: Long
        get() = playerDelegate.player.duration.toLong()

    val currentPosition: Int
        get() = playerDelegate.player.bufferedPercent

    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * If there is no play address, Error is dispatched and the start(FeedItem, Int) overload is
     * never reached.
     */
    fun start(aweme: Aweme, from: Int = 0) {
        checkThread()
        if (aweme.video.playAddrH265 != null) {
            aweme.video.playAddrH264
        }
        val playAddr = aweme.video.properPlayAddr
        if (playAddr == null) {
            stateMachine.dispatch(Event.Error(RuntimeException("play address equals null")))
            return
        }

        start(playAddr, from)
    }

    fun start(model: FeedItem, from: Int) {
        checkThread()

        Logger.i("quit-test", "start play video")
        Logger.i("AudioManagerHelper", "start play")
        // Play is dispatched only when the focus request returns true. Otherwise nothing is
        // dispatched and no play status is broadcast.
        val needRequestAudioFocus: Boolean = if (AudioManagerHelper.getInstance().isAudioFocusPending) {
            AwemeApplication.getApplication()
            AudioManagerHelper.getInstance().requestAudioFocusForModel(model)
        } else {
            AudioManagerHelper.getInstance().requestAudioFocus(AwemeApplication.getApplication())
        }

        if (needRequestAudioFocus) {
            stateMachine.dispatch(Event.Play(model, from))
            PlayStatusBroadcastHelper.reportPlayStatus(AwemeApplication.getApplication(), true)
        }
    }

    /**
     * The not-playing status is broadcast every time, whatever the state machine does with Pause.
     */
    fun pause(flag: Boolean) {
        checkThread()

        stateMachine.dispatch(Event.Pause(flag))

        PlayStatusBroadcastHelper.reportPlayStatus(AwemeApplication.getApplication(), false)
    }

    fun resume(flag: Boolean, requestByUser: Boolean) {
        checkThread()

        // Without a network, resume returns silently: nothing is dispatched and the state is
        // unchanged.
        if (!NetworkUtils.isNetworkAvailable(AwemeApplication.getApplication())) {
            return
        }

        Logger.i("AudioManagerHelper", "resume play, requestByUser: $requestByUser")
        val needRequestAudioFocus: Boolean
        // A user-requested resume asks for audio focus. An automatic resume goes ahead only if
        // focus is already held and does not request it.
        if (requestByUser) {
            needRequestAudioFocus = AudioManagerHelper.getInstance().requestAudioFocus(AwemeApplication.getApplication())
        } else {
            Logger.i("AudioManagerHelper", "resume play, isGainFocus: ${AudioManagerHelper.isGainFocus}")
            needRequestAudioFocus = AudioManagerHelper.isGainFocus
        }
        if (needRequestAudioFocus) {
            stateMachine.dispatch(Event.Resume(flag, playerDelegate.player.duration, playerDelegate.player.bufferedPercent))
            PlayStatusBroadcastHelper.reportPlayStatus(AwemeApplication.getApplication(), true)
        }
    }

    fun release() {
        checkThread()

        stateMachine.dispatch(Event.Release)

        PlayStatusBroadcastHelper.reportPlayStatus(AwemeApplication.getApplication(), false)

    }

    val isPlaying: Boolean
        get() = stateMachine.getCurrentState() == State.Playing

    val isPreparing: Boolean
        get() = stateMachine.getCurrentState() == State.Preparing

    private var initialized = false

    /**
     * Copy-on-write iteration lets an observer add or remove observers during a callback without
     * breaking the loop that is running.
     */
    private val observers = CopyOnWriteArrayList<StateObserver>()

    fun addObserver(vararg observer: StateObserver) {
        checkThread()

        // addAllAbsent skips observers that are already registered, so adding one twice still
        // gives one set of callbacks.
        observers.addAllAbsent(observer.asList())
    }

    fun removeObserver(vararg observer: StateObserver) {
        checkThread()

        observers.removeAll(observer)
    }


    fun checkThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw RuntimeException("player controller must run on main thread!!")
        }
    }

    /**
     * The current state and the incoming event select the handler. goto changes the state, stay
     * keeps it, and with attaches the side effect sent to observers.
     */
    val stateMachine: StateMachine<State, Event, SideEffect> = StateMachine.create {
        transition<State.Paused, Event.Resume> {
            on { event ->
                goto(State.Playing).with(ResumePlaying(event.duration, event.bufferedPercent))
            }
        }

        transition<State.Playing, Event.Pause> {
            on {
                goto(State.Paused).with(EnterPaused)
            }
        }

        // Seeking keeps Playing and carries no side effect, so observers get
        // onStateChanged(Playing, Playing) but no onAction.
        transition<State.Playing, Event.Seek> {
            on {
                stay()
            }
        }
        transition<State.Playing, Event.Release>() {
            on {
                goto(State.Released).with(EnterRelease)
            }
        }

        // This and the other Playing-to-Playing transitions leave the state unchanged and exist
        // only to deliver their side effect.
        transition<State.Playing, Event.RenderReadyEvent> {
            on { goto(State.Playing).with(FirstFrameRendered) }
        }

        transition<State.Playing, Event.Play> {
            on {
                // Position and duration are read from the delegate's player when the transition
                // fires.
                goto(State.Playing).with(StartToPlay(currentPosition, duration.toInt()))
            }
        }

        transition<State.Playing, Event.BufferingStartEvent> {
            on {
                goto(State.Playing).with(SideEffect.EnterBuffer)
            }
        }

        transition<State.Playing, Event.BufferingEndEvent> {
            on {
                goto(State.Playing).with(SideEffect.LeaveBuffer)
            }
        }

        // A repeated Release emits EnterRelease again, so observers see a release action on every
        // call.
        transition<State.Released, Event.Release> {
            on {
                stay().with(EnterRelease)
            }
        }

        transition<State.Released, Event.Redirect> {
            on {
                goto(State.Preparing)
            }
        }

        transition<State.Preparing, Event.Error> {
            on {
                stay().with(ErrorHappen(it.reason))
            }
        }

        transition<State.Preparing, Event.Release> {
            on {
                goto(State.Released).with(EnterRelease)
            }
        }

        transition<State.Preparing, Event.Redirect> {
            on {
                stay().with(Restart)
            }
        }

        transition<State.Preparing, Event.PreparedEvent> {
            on {
                goto(State.Playing).with(PlayerPrepared)
            }
        }

        transition<State.Preparing, Event.Play> {
            on {
                goto(State.Preparing).with(PlayAgain)
            }
        }

        transition<State.Preparing, Event.BufferingStartEvent> {
            on {
                stay().with(EnterBuffer)
            }
        }

        transition<State.Preparing, Event.BufferingEndEvent> {
            on {
                stay().with(LeaveBuffer)
            }
        }

        transition<State.Paused, Event.Release> {
            on {
                goto(State.Released).with(EnterRelease)
            }
        }

        transition<State.Init, Event.Play> {
            on {
                goto(State.Preparing).with(StartPreparing)
            }
        }

        transition<State.Init, Event.Release> {
            on {
                stay().with(EnterRelease)
            }
        }

        transition<State.Init, Event.Redirect> {
            on {
                goto(State.Released).with(Restart)
            }
        }

        // Play while Paused keeps Paused but still emits StartPreparing.
        transition<State.Paused, Event.Play> {
            on {
                goto(State.Paused).with(StartPreparing)
            }
        }

        // This is the only (state, event) pair that isToCompleted matches, so only it triggers
        // onCompleted.
        transition<State.Preparing, Event.PlayEndEvent> {
            on {
                goto(State.Paused).with(PlayCompleted)
            }
        }

        // Ending from Paused reports AdPlayCompleted and does not trigger onCompleted.
        transition<State.Paused, Event.PlayEndEvent> {
            on {
                goto(State.Paused).with(AdPlayCompleted)
            }
        }

        // Callback order for each valid transition: onAction to all observers, then onStateChanged
        // to all, then onCompleted when applicable.
        onTransition { transition ->
            if (transition is Transition.Valid) {
                val isToCompleted = transition.fromState == State.Preparing
                        && transition.event == Event.PlayEndEvent

                val sideEffect = transition.sideEffect
                // Transitions declared without with carry no side effect, so onAction is skipped
                // and only onStateChanged runs.
                if (sideEffect != null) {
                    observers.forEach { observer ->
                        try {
                            observer.onAction(this@PlayerController, sideEffect)
                        } catch (e: Throwable) {
                            // a failing observer must not break the state machine
                        }
                    }
                }

                observers.forEach { observer ->
                    try {
                        observer.onStateChanged(this@PlayerController, transition.fromState, transition.toState)
                    } catch (e: Throwable) {
                        // a failing observer must not break the state machine
                    }
                }

                if (isToCompleted) {
                    observers.forEach { observer ->
                        observer.onCompleted(this@PlayerController, transition.fromState)
                    }
                }
            }
        }
        // Each process starts in Init; the first Play moves it to Preparing.
        initialState(State.Init)
    }

    /**
     * progressObserver captures this value once, during initialisation. Assigning another source
     * later does not reach progressObserver.
     */
    var playbackSource = DefaultUrlProvider() as PlaybackSource

    /**
     * The lambda reads isPlaying on every call, so it always sees the current state rather than a
     * value captured at construction.
     */
    private val progressObserver =
        InternalCoreObserver(
            playerDelegate,
            playbackSource,
            { isPlaying }
        )

    private val audioObserver =
        StatisticObserver(
            playerDelegate
        )

    /**
     * Kotlin runs property initialisers and init blocks in textual order, so observers,
     * stateMachine and both observers above already exist here. Callbacks are delivered in this
     * registration order, with TimeObserver first and only in the main process.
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
