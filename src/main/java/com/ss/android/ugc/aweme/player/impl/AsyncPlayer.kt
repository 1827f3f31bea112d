/*
 * Runs a VideoPlayer on its own background thread, so callers never touch the real player
 * directly. The constructor starts a HandlerThread, then posts a task that builds the real player
 * through playerProvider. Every command is posted to the same Handler, so commands run one at a
 * time, in call order, after that player exists; until then delegate is an EmptyPlayer.
 * getCurrentPosition and getDuration block the caller on a CountDownLatch while a task on the
 * player thread reads the value. prepare starts a repeating sampling task and release stops it.
 */
package com.ss.android.ugc.aweme.player.impl

import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import com.bytedance.common.utility.Logger
import com.ss.android.ugc.aweme.player.controller.VideoPlayer
import com.ss.android.ugc.rhea.trace.MethodTracer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * playerProvider is invoked once, on the player thread, not on the thread that constructs
 * AsyncPlayer.
 */
class AsyncPlayer(playerProvider: () -> VideoPlayer) : VideoPlayer {


    /**
     * Last position and duration read by sampleTask; both are written only on the player thread.
     */
    private var position: Int = 0
    private var duration: Int = 0
    /**
     * Starts as an EmptyPlayer and is replaced by the provider's player on the player thread.
     * Because the setter is public, a caller can swap it, and commands already queued then run
     * against whichever player is set when they execute.
     */
    var delegate: VideoPlayer = EmptyPlayer()
        set(value) {
            MethodTracer.enter(7865L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer", "setDelegate", false)
            field = value
            MethodTracer.exit(7865L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer", "setDelegate", false)
        }
    /**
     * Unlike the other calls, this reads delegate directly on the calling thread instead of
     * posting. It returns at once, with EmptyPlayer's -1 if the provider has not run yet.
     */
    override fun getState(): Int {
        MethodTracer.enter(7864L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer", "getType", false)
        val state = this.delegate.getState()
        MethodTracer.exit(7864L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer", "getType", false)
        return state
    }
    /**
     * One thread owns the real player; the Handler built on its looper runs posted tasks one by
     * one, in the order they were posted.
     */
    private val thread = HandlerThread("async_player")
    private val handler: Handler

    // Samples position and duration on the player thread every 500 ms.
    private val sampleTask = object : Runnable {
        override fun run() {
            MethodTracer.enter(10554L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer\$mSampleTask\$1", "run", false)
            position = delegate.getCurrentPosition()
            duration = delegate.getDuration()
            // Reposts itself, so once started it keeps running every 500 ms, for example at 0, 500
            // and 1000 ms after prepare, until removeCallbacks takes it off the queue.
            handler.postDelayed(this, 500)
            MethodTracer.exit(10554L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer\$mSampleTask\$1", "run", false)
        }
    }

    init {
        MethodTracer.enter(7888L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer", "<init>", false)
        // The thread must be started before its looper is read, since a HandlerThread that is not
        // running has no looper to hand to Handler.
        thread.start()
        handler = Handler(thread.looper)
        // The real player is created on the player thread.
        handler.post(object : Runnable {
            override fun run() {
                MethodTracer.enter(12462L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer\$1", "run", false)
                this@AsyncPlayer.delegate = playerProvider.invoke()
                MethodTracer.exit(12462L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer\$1", "run", false)
            }
        })
        MethodTracer.exit(7888L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer", "<init>", false)
    }

    private fun startSamplePlayProgress() {
        MethodTracer.enter(7878L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer", "startSamplePlayProgress", false)
        // Each call enqueues sampleTask once more; it is called from prepare's task, so it already
        // runs on the player thread.
        handler.post(sampleTask)
        MethodTracer.exit(7878L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer", "startSamplePlayProgress", false)
    }

    private fun stopSamplePlayProgress() {
        MethodTracer.enter(7880L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer", "stopSamplePlayProgress", false)
        // removeCallbacks drops every pending post of sampleTask, which ends the 500 ms loop.
        handler.removeCallbacks(sampleTask)
        MethodTracer.exit(7880L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer", "stopSamplePlayProgress", false)
    }

    override fun setSurface(surface: Surface) {
        MethodTracer.enter(7867L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer", "setSurface", false)
        // Returns at once; the task holds the surface and hands it to the player when the thread
        // reaches it.
        handler.post(object : Runnable {
            override fun run() {
                MethodTracer.enter(7920L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer\$setSurface\$1", "run", false)
                delegate.setSurface(surface)
                MethodTracer.exit(7920L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer\$setSurface\$1", "run", false)
            }
        })
        MethodTracer.exit(7867L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer", "setSurface", false)
    }

    override fun pause() {
        MethodTracer.enter(7869L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer", "pause", false)
        handler.post(object : Runnable {
            override fun run() {
                MethodTracer.enter(9534L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer\$pause\$1", "run", false)
                delegate.pause()
                MethodTracer.exit(9534L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer\$pause\$1", "run", false)
            }
        })
        MethodTracer.exit(7869L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer", "pause", false)
    }

    override fun resume() {
        MethodTracer.enter(7871L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer", "resume", false)
        handler.post(object : Runnable {
            override fun run() {
                MethodTracer.enter(8048L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer\$resume\$1", "run", false)
                delegate.resume()
                MethodTracer.exit(8048L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer\$resume\$1", "run", false)
            }
        })
        MethodTracer.exit(7871L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer", "resume", false)
    }

    override fun prepare(url: String, isH265: Boolean, position: Int) {
        MethodTracer.enter(7872L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer", "prepare", false)
        handler.post(object : Runnable {
            override fun run() {
                MethodTracer.enter(9414L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer\$prepare\$1", "run", false)
                // Here position is the prepare argument, not the sampled field of the same name.
                delegate.prepare(url, isH265, position)
                // Sampling begins only after delegate.prepare has returned on the player thread.
                this@AsyncPlayer.startSamplePlayProgress()
                MethodTracer.exit(9414L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer\$prepare\$1", "run", false)
            }
        })
        MethodTracer.exit(7872L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer", "prepare", false)
    }

    override fun release() {
        MethodTracer.enter(7874L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer", "release", false)
        Logger.i("player_sync_opt", "release()")
        handler.post(object : Runnable {
            override fun run() {
                MethodTracer.enter(8570L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer\$release\$1", "run", false)
                // Release runs on the player thread, so sampleTask cannot be mid-run here;
                // removing it afterward keeps later samples from reading the released player.
                delegate.release()
                this@AsyncPlayer.stopSamplePlayProgress()
                MethodTracer.exit(8570L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer\$release\$1", "run", false)
            }
        })
        MethodTracer.exit(7874L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer", "release", false)
    }

    override fun repeatLast() {
        MethodTracer.enter(7875L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer", "repeatLast", false)
        handler.post(object : Runnable {
            override fun run() {
                MethodTracer.enter(8482L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer\$repeatLast\$1", "run", false)
                delegate.repeatLast()
                MethodTracer.exit(8482L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer\$repeatLast\$1", "run", false)
            }
        })
        MethodTracer.exit(7875L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer", "repeatLast", false)
    }

    override fun seekTo(position: Int) {
        MethodTracer.enter(7876L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer", "seekTo", false)
        handler.post(object : Runnable {
            override fun run() {
                MethodTracer.enter(8035L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer\$seekTo\$1", "run", false)
                // position is the seekTo argument; the seek happens later, when the thread reaches
                // this task.
                delegate.seekTo(position)
                MethodTracer.exit(8035L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer\$seekTo\$1", "run", false)
            }
        })
        MethodTracer.exit(7876L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer", "seekTo", false)
    }

    // Waits up to one second for the player thread to answer; returns 0 on timeout.
    override fun getCurrentPosition(): Int {
        MethodTracer.enter(7883L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer", "getCurrentPosition", false)
        MethodTracer.enter(7881L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer", "getCurrentPositionSync", false)
        // A latch of one count: the caller waits until the posted task counts it down. IntRef
        // gives the task a mutable slot, and it starts at 0 so a timeout returns 0.
        val lock = CountDownLatch(1)
        val result = Ref.IntRef()
        result.element = 0
        Logger.i("player_sync_opt", "getCurrentPositionSync()")
        handler.post(CurrentPositionTask(result, lock))
        // The boolean result of await is ignored. Called on the player thread itself, the posted
        // task cannot run while that thread waits, so the call blocks for the full second and
        // returns 0. Each call also sits behind any commands already queued, so a slow prepare
        // ahead of it can use up the second.
        lock.await(1000, TimeUnit.MILLISECONDS)
        Logger.i("player_sync_opt", "positionResult : " + result.element)
        val element = result.element
        MethodTracer.exit(7881L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer", "getCurrentPositionSync", false)
        MethodTracer.exit(7883L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer", "getCurrentPosition", false)
        return element
    }

    // Waits up to one second for the player thread to answer; returns 0 on timeout.
    override fun getDuration(): Int {
        MethodTracer.enter(7885L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer", "getDuration", false)
        MethodTracer.enter(7882L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer", "getDurationSync", false)
        val lock = CountDownLatch(1)
        val result = Ref.IntRef()
        result.element = 0
        handler.post(DurationTask(result, lock))
        // Same rule as getCurrentPosition: calling from the player thread always times out and
        // returns 0.
        lock.await(1000, TimeUnit.MILLISECONDS)
        Logger.i("player_sync_opt", "durationResult : " + result.element)
        val element = result.element
        MethodTracer.exit(7882L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer", "getDurationSync", false)
        MethodTracer.exit(7885L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer", "getDuration", false)
        return element
    }


    /**
     * Runs on the player thread and writes the duration before counting the latch down. If the
     * caller has already timed out, the write still happens but nothing reads it.
     */
    private inner class DurationTask(private val result: Ref.IntRef, private val lock: CountDownLatch) : Runnable {

        override fun run() {
            MethodTracer.enter(12000L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer\$getDurationSync\$1", "run", false)
            result.element = delegate.getDuration()
            lock.countDown()
            MethodTracer.exit(12000L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer\$getDurationSync\$1", "run", false)
        }
    }

    /**
     * Runs on the player thread; the write before countDown is visible to the thread waiting in
     * getCurrentPosition.
     */
    private inner class CurrentPositionTask(private val result: Ref.IntRef, private val lock: CountDownLatch) : Runnable {

        override fun run() {
            MethodTracer.enter(12161L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer\$getCurrentPositionSync\$1", "run", false)
            result.element = delegate.getCurrentPosition()
            lock.countDown()
            Logger.i("player_sync_opt", "lock.countDown()")
            MethodTracer.exit(12161L, "com.ss.android.ugc.aweme.player.impl.AsyncPlayer\$getCurrentPositionSync\$1", "run", false)
        }
    }

    companion object
}
