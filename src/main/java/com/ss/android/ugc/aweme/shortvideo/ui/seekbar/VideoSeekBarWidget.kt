/*
 * Keeps a seek bar in step with playback from PlayerController and lets the user drag it to seek.
 * Player side effects arrive through the observer returned by provideVideoLifecycleObserver and
 * drive start, stop, reset and buffering. The bar is shown and polled only when the duration is at
 * least 30000. While the user is not dragging, a runnable reposts itself every 500 ms to copy the
 * player position into the bar. Dragging pauses that loop, shows a time hint and notifies
 * AutoPlayManager; releasing seeks the player and restarts the loop. Listeners added through
 * addOnSeekListener get every seek bar callback after the widget's own handling.
 */
package com.ss.android.ugc.aweme.shortvideo.ui.seekbar

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.TouchDelegate
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import com.ss.android.ugc.aweme.utils.ktx.isVisible

import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.carplay.main.AutoPlayManager
import com.ss.android.ugc.aweme.player.controller.PlayerController
import com.ss.android.ugc.aweme.player.controller.PlayerObserver
import com.tinder.StateMachine
import com.ss.android.ugc.aweme.utils.ktx.toTimeFormat

class VideoSeekBarWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * A value of -1 means no video is loaded, so isLongVideo is false until start is called.
     */
    var mVideoDuration: Int = -1
    /**
     * Holds the last polled or dragged position; seekVideo sends it to the player on release.
     */
    private var mCurrentPosition: Int = -1

    private var tracking = false
    private var seekingEnabled = true
    private var buffering = false

    /**
     * Takes values from SeekState. PAUSED is reached only from RUNNING, so resumeSeekBarMaybe
     * restarts only a loop that was actually running.
     */
    private var seekState = SeekState.STOPPED

    private val seekListeners = mutableListOf<SeekBar.OnSeekBarChangeListener>()

    private val mPositionText by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView>(R.id.video_current_position_text) }
    private val mDurationText by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView>(R.id.video_duration_text) }

    private val mSeekBar by lazy(LazyThreadSafetyMode.NONE) { findViewById<VideoSeekBar>(R.id.video_seekbar) }
    private val mSeekBarHitArea by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<FrameLayout>(R.id.video_seekbar_hit_area)
    }

    /**
     * Reposts itself through the view's handler. When handler is null, the view is detached, so
     * the post is skipped and the loop ends.
     */
    private val mUpdateProgressTask: Runnable = object : Runnable {
        override fun run() {
            // Skips the update while dragging so polling does not overwrite the user's thumb
            // position.
            if (!tracking) {
                mCurrentPosition = PlayerController.getCurrentPosition()
                mSeekBar.progress = mCurrentPosition
            }
            handler?.postDelayed(this, 500)
        }
    }

    /**
     * Fades alpha 1 to 0 to 1 over 1500 ms and repeats until end() is called.
     */
    private val mBufferingAnimator: ObjectAnimator by lazy(LazyThreadSafetyMode.NONE) {
        ObjectAnimator.ofFloat(mSeekBar, "alpha", 1f, 0f, 1f).apply {
            duration = 1500L
            repeatCount = ValueAnimator.INFINITE
        }
    }

    init {
        // Must run before any of the lazy view lookups above are touched, because they search the
        // inflated children.
        inflate(context, R.layout.layout_video_seekbar, this)
        mSeekBar.setSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags update the hint text; programmatic updates from polling have
                // already set mCurrentPosition.
                if (fromUser) {
                    updateProgress(progress)
                }
                seekListeners.forEach { it.onProgressChanged(seekBar, progress, fromUser) }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                tracking = true
                pauseSeekBarMaybe()
                showProgressHint()
                notifyAutoPlayManager(true)
                seekListeners.forEach { it.onStartTrackingTouch(seekBar) }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                tracking = false
                // The loop resumes before the seek, but its first run is posted, so it reads the
                // player only after seekTo has been called.
                resumeSeekBarMaybe()
                hideProgressHint()
                notifyAutoPlayManager(false)
                seekVideo()
                seekListeners.forEach { it.onStopTrackingTouch(seekBar) }
            }
        })
        // Deferred until after layout, so the hit rectangles hold real coordinates rather than
        // zeros.
        post { enlargeSeekBarHitArea() }
    }

    private fun updateProgress(progress: Int) {
        mCurrentPosition = progress
        mPositionText.text = mCurrentPosition.toTimeFormat()
    }

    /**
     * For example, a duration of 29999 counts as short, and the bar stays hidden with no polling.
     */
    private fun isLongVideo() = mVideoDuration >= 30 * 1000

    private fun pauseSeekBarMaybe() {
        if (isLongVideo()) {
            handler?.removeCallbacks(mUpdateProgressTask)
            if (seekState == SeekState.RUNNING) {
                seekState = SeekState.PAUSED
            }
        }
    }

    private fun resumeSeekBarMaybe() {
        if (isLongVideo() && seekState == SeekState.PAUSED) {
            handler?.post(mUpdateProgressTask)
            seekState = SeekState.RUNNING
        }
    }

    private fun showProgressHint() {
        mPositionText.isVisible = true
        mDurationText.isVisible = true
        mPositionText.text = mCurrentPosition.toTimeFormat()
        mDurationText.text = String.format(" / %s", mVideoDuration.toTimeFormat())
    }

    private fun hideProgressHint() {
        mPositionText.isVisible = false
        mDurationText.isVisible = false
    }

    /**
     * Grows the bar's hit rect by the hit area's own edge coordinates, then routes touches inside
     * that rect to the bar. For example, with bar left 0 and area left 16, the rect starts at -16.
     */
    private fun enlargeSeekBarHitArea() {
        val hitRect = Rect()
        mSeekBar.getHitRect(hitRect)
        hitRect.left -= mSeekBarHitArea.left
        hitRect.top -= mSeekBarHitArea.top
        hitRect.right += mSeekBarHitArea.right
        hitRect.bottom += mSeekBarHitArea.bottom
        mSeekBarHitArea.touchDelegate = TouchDelegate(hitRect, mSeekBar)
    }

    fun setSeekingEnable(enable: Boolean) {
        // Acts only on a change; start reapplies the current flag to the bar for each long video.
        if (seekingEnabled != enable) {
            seekingEnabled = enable
            mSeekBar.setDraggingDisable(!enable)
        }
    }

    fun start(duration: Int, currentPosition: Int) {
        mVideoDuration = duration
        mCurrentPosition = currentPosition

        // For short videos, the bar is hidden and polling is never started.
        mSeekBar.isVisible = isLongVideo()

        if (isLongVideo()) {
            mSeekBar.setDraggingDisable(!seekingEnabled)
            mSeekBar.transitToNormalStyle(true)
            startInternal()
        }

        // Buffering can make the bar visible again, even for a short video.
        updateBufferingStatus()
    }

    private fun startInternal() {
        mSeekBar.max = mVideoDuration
        handler?.post(mUpdateProgressTask)
        seekState = SeekState.RUNNING
    }

    /**
     * isCompleted switches the bar to its big style. EnterPaused passes true and PlayAgain passes
     * false.
     */
    fun stop(isCompleted: Boolean) {
        if (isLongVideo()) {
            stopInternal()
            if (isCompleted) {
                mSeekBar.transitToBigStyle(true)
            }
        }
        mBufferingAnimator.end()
    }

    private fun stopInternal() {
        handler?.removeCallbacks(mUpdateProgressTask)
        seekState = SeekState.STOPPED
    }

    fun reset() {
        mVideoDuration = -1
        mCurrentPosition = -1

        hideProgressHint()
        stopInternal()
        // Ends the animation and restores visibility by length. With duration already -1, this
        // hides the bar, which the next line repeats explicitly.
        setBuffering(false)
        mSeekBar.isVisible = false
        mSeekBar.reset()
    }

    private fun seekVideo() {
        PlayerController.seekTo(mCurrentPosition)
    }

    fun addOnSeekListener(listener: SeekBar.OnSeekBarChangeListener) {
        seekListeners += listener
    }

    fun setBuffering(isBuffering: Boolean) {
        buffering = isBuffering
        updateBufferingStatus()
    }

    private fun updateBufferingStatus() {
        if (buffering) {
            startBufferingAnimation()
        } else {
            stopBufferingAnimation()
        }
    }

    private fun startBufferingAnimation() {
        mSeekBar.isVisible = true
        mBufferingAnimator.start()
    }

    private fun stopBufferingAnimation() {
        // Once buffering ends, a short video's bar goes back to hidden.
        mSeekBar.isVisible = isLongVideo()
        mBufferingAnimator.end()
    }

    private val lifecycleObserver by lazy(LazyThreadSafetyMode.NONE) {
        object : PlayerObserver {
            override fun onStateChange(transition: StateMachine.Transition.Valid<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>) {
                when (val sideEffect = transition.sideEffect) {
                    is PlayerController.SideEffect.StartToPlay -> {
                        // Clears buffering first, so the updateBufferingStatus call at the end of
                        // start stops any running fade.
                        setBuffering(false)
                        start(sideEffect.duration, sideEffect.position)
                    }
                    is PlayerController.SideEffect.ResumePlaying -> {
                        setBuffering(false)
                        start(sideEffect.duration, sideEffect.position)
                    }
                    PlayerController.SideEffect.EnterPaused -> {
                        stop(true)
                    }
                    // Completion and release both clear all state, unlike EnterPaused, which keeps
                    // the position and only stops polling.
                    PlayerController.SideEffect.PlayCompleted,
                    PlayerController.SideEffect.EnterRelease -> {
                        reset()
                    }
                    PlayerController.SideEffect.PlayAgain -> {
                        stop(false)
                    }
                    PlayerController.SideEffect.EnterBuffer -> {
                        setBuffering(true)
                    }
                    PlayerController.SideEffect.LeaveBuffer -> {
                        setBuffering(false)
                    }
                    else -> {
                        // ignore
                    }
                }
            }
        }
    }

    fun provideVideoLifecycleObserver(): PlayerObserver {
        return lifecycleObserver
    }

    private fun notifyAutoPlayManager(isDraging: Boolean) {
        if (isDraging) {
            AutoPlayManager.onVideoSeeking()
        } else {
            AutoPlayManager.onVideoSeekFinish()
        }
    }

    /**
     * Plain Int constants rather than an enum; seekState compares against these values.
     */
    private object SeekState {
        const val STOPPED = 1
        const val RUNNING = 2
        const val PAUSED = 3
    }
}
