/*
 * Pauses feed playback while the user drags the ViewPager and resumes it when the drag settles
 * back on the same page, pauses or resumes playback on FeedRefreshEvent, and can prefetch the
 * start of the next video into the ExoPlayer cache. The page listener is attached in
 * onViewCreated, while the event subscriber and the preload observer are attached in onResume and
 * detached in onPause, so both act only while the panel is resumed. The drag listener callbacks
 * share pausedForDrag: a drag sets it, a page selection clears it, and the idle state reads it.
 * lastNetState stores the current item when the feed is hidden, and the next show compares against
 * it.
 */
package com.ss.android.ugc.aweme.feed.panel

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.net.Uri
import android.support.v4.view.ViewPager
import android.util.Log
import android.view.View
import com.bytedance.common.utility.Logger
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.exoplayer2.util.Util
import com.refactor.doAsync
import com.ss.android.ugc.aweme.feed.adapter.FeedItemObserver
import com.ss.android.ugc.aweme.feed.adapter.VideoControlComponent
import com.ss.android.ugc.aweme.feed.event.FeedRefreshEvent
import com.ss.android.ugc.aweme.feed.ui.BaseFeedListFragment
import com.ss.android.ugc.aweme.player.controller.DefaultUrlProvider
import com.ss.android.ugc.aweme.player.controller.PlayerController
import com.ss.android.ugc.aweme.player.controller.PlayerSelector
import com.ss.android.ugc.aweme.player.controller.StateObserver
import com.ss.android.ugc.aweme.player.impl.AsyncPlayer
import com.ss.android.ugc.aweme.player.impl.ExoPlayer
import com.ss.android.ugc.aweme.setting.SettingsCenter
import com.ss.android.ugc.aweme.setting.settings.AwemeSettingsIncSDK
import com.ss.android.ugc.aweme.video.impl.exo.CustomHttpDataSourceFactory
import com.tinder.StateMachine
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.IOException

/**
 * 视频相关的 Fragment Panel 抽象类。
 *
 * 处理 ViewPager 翻页时的暂停、恢复播放，以及网络恢复后的播放逻辑。
 */
internal abstract class VideoControlFragmentPanel(eventType: String, pageType: Int) : BaseListFragmentPanel(eventType, pageType), VideoControlComponent {

    /**
     * Stays true from drag start until a new page is selected; if it is still true when scrolling
     * goes idle, the user let go on the same page.
     */
    private var pausedForDrag: Boolean = false
    /**
     * Holds currentItem at the moment the feed was hidden, so that the next show can tell whether
     * the same item is still current.
     */
    protected var lastNetState: Int = 0
    @JvmField
    protected val feedItemObservers = mutableListOf<FeedItemObserver>()

    /**
     * Preload length in KB, since the DataSpec length is this times 1024; zero or less keeps the
     * preload observer from ever being added. Read once when the panel is constructed.
     */
    private val exoPreloadSize: Int = SettingsCenter.obtain(AwemeSettingsIncSDK::class.java).exoPreloadSize

    final override fun register(observer: FeedItemObserver) {
        // Duplicates are ignored, so an observer appears at most once in the list.
        if (!feedItemObservers.contains(observer)) feedItemObservers.add(observer)
    }

    final override fun unregister(observer: FeedItemObserver) {
        feedItemObservers.remove(observer)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Armed at drag start and consumed by the first scroll callback whose offset moved, so
            // a touch that never moves the page does not pause playback.
            private var callOnDragging: Boolean = false
            private var lastOffset: Int = 0
            private var offsetStable: Boolean = false

            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    Logger.i("AudioManagerHelper1", "onPageScrollStateChanged callOnDragging: PlayerController.pause")
                    pausedForDrag = true
                    callOnDragging = true
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (pausedForDrag) { // Trigger by user scrolling.
                        Logger.i("AudioManagerHelper1", "onPageScrollStateChanged callOnIdle: PlayerController.resume")
                        // Runs only when no onPageSelected cleared the flag, so a drag that
                        // changes pages gets no resume here.
                        PlayerController.resume(sync = true, waitIfNoPlayer = false)
                    }
                    callOnDragging = false
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                Logger.i("AudioManagerHelper1", "onPageScrolled, p0 is $position, p1 is $positionOffset, offset is $positionOffsetPixels, " +
                        "callOnIdel is $pausedForDrag")
                // Example: offsets 0 then 0 count as stable and do not pause; 0 then 12 pause once
                // and disarm callOnDragging.
                offsetStable = positionOffsetPixels - lastOffset == 0
                if (!offsetStable && callOnDragging) {
                    PlayerController.pause(hideSurface = false)
                    callOnDragging = false
                }
                lastOffset = positionOffsetPixels
            }

            override fun onPageSelected(position: Int) {
                // Clearing the flag here keeps the later idle state from resuming the item that
                // was scrolled away from.
                pausedForDrag = false
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister in onPause, so refresh events are handled only between resume
        // and pause.
        EventBus.getDefault().register(eventSubscriber)
        if (exoPreloadSize > 0) {
            PlayerController.addObserver(exoPreloadObserver)
        }
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(eventSubscriber)
        if (exoPreloadSize > 0) {
            PlayerController.removeObserver(exoPreloadObserver)
        }
    }

    private val eventSubscriber = EventSubscriber()

    private inner class EventSubscriber {
        @Suppress("unused")
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: FeedRefreshEvent) {
            if (event.show) {
                if (isActive) {
                    onCommentVisibilityChanged(true)
                    when {
                        // An empty adapter asks the host feed fragment for a refresh instead of
                        // touching the player.
                        feedAdapter != null && feedAdapter.count <= 0 -> {
                            (hostFragment() as? BaseFeedListFragment<*, *>)?.tryRefresh(false)
                        }
                        else -> {
                            val holder = currentFeedViewHolder
                            // Same item as when hidden: the existing player is resumed. A
                            // different item is rebound and started from scratch.
                            if (lastNetState == currentItem) {
                                Logger.i("AudioManagerHelper", "netState change")
                                PlayerController.resume(true, false)
                            } else {
                                holder?.run {
                                    bindAweme(aweme, true)
                                    PlayerController.start(aweme)
                                }
                            }
                        }
                    }
                }
            } else {
                // Stores the current position before pausing with the surface hidden; the branch
                // above reads it on the next show.
                lastNetState = currentItem
                PlayerController.pause(hideSurface = true)
            }
        }
    }

    private val exoPreloadObserver = ExoPreloadObserver()

    inner class ExoPreloadObserver : StateObserver {
        // Main-looper handler; the observer instance serves as the token for cancelling the
        // pending preload.
        private val handler = Handler(Looper.getMainLooper())

        inner class StateChangeRunnable : Runnable {
            override fun run() {
                // 当前播放器本身是 ExoPlayer，或是包装了 ExoPlayer 的 AsyncPlayer
                val player = PlayerSelector.getPlayer() as? ExoPlayer
                        ?: (PlayerSelector.getPlayer() as? AsyncPlayer)?.delegate as? ExoPlayer
                if (player != null) {
                    // Picks the item after currentItem, but only while canPreload holds and that
                    // index exists; at the last item nothing is preloaded.
                    val aweme = feedAdapter?.awemes?.takeIf { canPreload }?.
                            takeIf { currentItem + 1 < it.size }?.
                            let { it[currentItem + 1] }
                    aweme?.video?.properPlayAddr?.urlList?.
                            firstOrNull()?.takeIf {
                        // Only the first URL is used, and a URL is recorded before the async work
                        // starts, so each URL is fetched at most once by this observer.
                        !preloadedUrls.contains(it)
                    }?.also { url ->
                        preloadedUrls.add(url)
                        this@ExoPreloadObserver.doAsync({ e ->
                            Log.d("exoPreloadObserver", "preload failed because ${e.message}")
                        }) {
                            // The raw URL goes through DefaultUrlProvider when that is the
                            // side-effect handler; otherwise playUrl is null and nothing is
                            // cached.
                            val playUrl = (PlayerController.sideEffectHandler as? DefaultUrlProvider)?.
                                    process(url)
                            if (playUrl != null) {
                                // Writes bytes 0 up to exoPreloadSize*1024 of the URL into the
                                // player's simpleCache, using 15000 ms timeouts; for example, 300
                                // KB gives a request length of 307200. This runs in the doAsync
                                // block, whose error callback logs the failure.
                                CacheWriter(
                                    CacheDataSource(player.simpleCache,
                                    CustomHttpDataSourceFactory(
                                        Util.getUserAgent(requireContext(), "aweme"),
                                        null, 15000, 15000, true
                                    ).createDataSource()),
                                    DataSpec(Uri.parse(playUrl), 0.toLong(), exoPreloadSize * 1024.toLong(), playUrl),
                                    null,
                                    object: CacheWriter.ProgressListener {
                                            override fun onProgress(
                                                requestLength: Long,
                                                bytesCached: Long,
                                                newBytesCached: Long
                                            ) {
                                                // The ratio equals 100.0 only when bytesCached
                                                // reaches requestLength, so the log appears once the
                                                // full request is cached.
                                                if ((bytesCached * 100.0 / requestLength) == 100.0) {
                                                    Log.d("exoPreloadObserver", "preload finish with ${exoPreloadSize} KB")
                                                }
                                            }
                                    }).cache()
                            }
                        }
                    }
                }
            }
        }

        // Kept for the lifetime of the observer, which is a field of the panel, so URLs are never
        // cleared from it.
        val preloadedUrls = mutableSetOf<String>()
        // Once false it stays false, because this code never sets it back to true.
        var canPreload = true

        override fun onStateChange(transition: StateMachine.Transition.Valid<PlayerController.State, PlayerController.Event, PlayerController.SideEffect>) {
            // Transitions that arrive while the panel is inactive neither change canPreload nor
            // schedule a preload.
            if (!isActive) {
                return
            }
            val sideEffect = transition.sideEffect
            if (sideEffect is PlayerController.SideEffect.ErrorHappen) {
                // An IOException from the player turns off later preloads, since they would go
                // over the same network.
                if (sideEffect.error is IOException) {
                    canPreload = false
                }
            }
            if (transition.toState == PlayerController.State.Playing) {
                // Drops any pending run before posting a new one 2000 ms later, so several Playing
                // transitions within that window lead to a single preload for the item current at
                // that time.
                handler.removeCallbacksAndMessages(this@ExoPreloadObserver)
                handler.postAtTime(StateChangeRunnable(), this@ExoPreloadObserver, SystemClock.uptimeMillis() + 2000)
            }
        }
    }

}
