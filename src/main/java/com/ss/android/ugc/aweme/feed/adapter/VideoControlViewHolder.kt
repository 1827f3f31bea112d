/*
 * Renders one feed video item and drives shared playback for it. It picks a SurfaceView or a
 * TextureView for the video, sizes that view from the video's aspect ratio and cached screen and
 * window sizes, and captures the render Surface from whichever view is active. Playback starts
 * through dispatchWhenSurfaceReady, then doOnReady, then onAttach. That start can come from
 * bindView, a page change, page resume, fragment start or a new surface. It runs only when this
 * holder's position is the pager's current item, a surface and an item exist, and the page is
 * visible. Page pause, page change, fragment stop and detach release the player. mAttached records
 * whether this holder currently owns playback.
 */
package com.ss.android.ugc.aweme.feed.adapter

import android.app.Activity
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.OnLifecycleEvent
import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Build
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.util.Log
import android.view.Surface
import android.view.SurfaceHolder
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import com.bytedance.common.utility.Logger
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.app.launch.AppContext
import com.ss.android.ugc.aweme.base.activity.AmeSSActivity
import com.ss.android.ugc.aweme.base.utils.ScreenUtils
import com.ss.android.ugc.aweme.carplay.main.CarPlayMainActivity
import com.ss.android.ugc.aweme.common.AdAwemeManager
import com.ss.android.ugc.aweme.common.widget.VerticalViewPager
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.feed.widget.CarplaySurfaceView
import com.ss.android.ugc.aweme.feed.widget.KeepSurfaceTextureView
import com.ss.android.ugc.aweme.player.controller.PlayerController
import com.ss.android.ugc.aweme.setting.SettingsCenter
import com.ss.android.ugc.aweme.setting.settings.ABAwemeSettingsIncSDK
import com.ss.android.ugc.aweme.utils.ktx.isInMultiWindowMode
import com.ss.android.ugc.aweme.utils.ScreenMetricsHelper
import com.ss.android.ugc.rhea.trace.MethodTracer

/**
 * Registers itself on fragmentLifecycleOwner's lifecycle at construction, so fragment
 * ON_START/RESUME/PAUSE/STOP events arrive for the holder's whole life. pageLifecycleOwner is the
 * subject this holder registers with on fragment start and leaves on fragment stop.
 * enableSurfaceView can only turn the SurfaceView path off, never force it on.
 */
abstract class VideoControlViewHolder(itemView: View, private val context: Context, private val pageLifecycleOwner: FeedPanelSubject, private val fragmentLifecycleOwner: LifecycleOwner, enableSurfaceView: Boolean) : BaseFeedViewHolder(), LifecycleObserver, com.ss.android.ugc.aweme.feed.adapter.FeedItemObserver {
    /**
     * The render target handed to the player. It is set when a SurfaceView surface is created or a
     * TextureView texture becomes available, and cleared when either is destroyed. doOnReady
     * refuses to attach while it is null.
     */
    var mSurface: Surface? = null
    private val logTag = "AudioManagerHelper"
    /**
     * Start offset passed to PlayerController.start in onAttach. Only onFragmentStop fills it from
     * the player; savePlayState resets it to 0, so page pause and detach make the next attach
     * start from the beginning.
     */
    private var mSavedPosition: Int = 0
    /**
     * Starts true but is recomputed in init from the API level, device flags and
     * enableSurfaceView. bindAweme can only switch it to false, so once cleared this holder uses
     * the TextureView for later binds too.
     */
    private var useSurfaceView = true

    protected var itemView: View = itemView

    /**
     * Adapter position of this holder. It is compared with the pager's current item and with
     * onPageSelected's argument to decide whether this holder should play.
     */
    protected var position: Int = 0
    private var pager: VerticalViewPager? = null
    private var aweme: Aweme? = null
    /**
     * True while this holder is treated as the player's owner. It gates releases in onPagePause
     * and onFragmentStop. bindView and onPageResume pass !mAttached so an attached holder is not
     * attached again.
     */
    protected var mAttached = false

    /**
     * False between onPagePause and onPageResume. While false, doOnReady never runs its action, so
     * a hidden page cannot start playback.
     */
    private var mPageVisible = true

    /**
     * When true at attach time, playback is paused right after it starts and the flag is cleared.
     * savePlayState also clears it.
     */
    private var mPendingPlay: Boolean = false

    /**
     * Subtracted straight from a pixel height in resize, on one device-flag branch only.
     */
    private val browseModeTabBarHeight = 45

    /**
     * Stores the item, then picks the render view and resizes it to the video's size. A null item
     * or a null video leaves the views and their sizes as they were. The chosen view is made
     * visible and the other one GONE.
     */
    override fun bindAweme(aweme: Aweme?, newBind: Boolean) {
        // Every MethodTracer enter is paired with an exit using the same id and name. Each early
        // return in this class calls the exit first, so any new return path needs one too.
        MethodTracer.methodEnter(26292L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "bind", false)
        this.aweme = aweme

        if (aweme != null) {
            val video = aweme.video
            if (video != null) {

                val w = video.width
                val h = video.height
                // Despite its name this is width over height. For example, a 2560x720 video gives
                // about 3.56, and any value above 1 means a landscape video.
                val inverse = w.toDouble() / h

                // A window size of 0 means the window lookup in initScreenMetrics did not finish,
                // so the screen size is used instead.
                val windowHeight = if (mWindowHeight == 0) mScreenHeight else mWindowHeight
                val windowWidth = if (mWindowWidth == 0) mScreenWidth else mWindowWidth
                val relativeHeight = if (AppContext.isSuperAppGeely) 0.6f else 1.0f
                // On a landscape screen this checks whether the video, scaled to the window
                // height, would be wider than the allowed width. For example, with a window of
                // 1920x720 and a 2560x720 video: 720 × 3.56 ≈ 2560 > 1920, so the SurfaceView is
                // dropped. The only exception is when the resize-by-width setting is on and
                // resizeByWidthOK accepts the video.
                if (!AppContext.isVerticalscreen && inverse > 1 && windowHeight * inverse > windowWidth * relativeHeight) {
                    if (!(SettingsCenter.obtain(ABAwemeSettingsIncSDK::class.java) as ABAwemeSettingsIncSDK).isWideVideoResizeByWidth()) {
                        Logger.d("debugsv", "change useSurfaceView to FALSE")
                        useSurfaceView = false
                    } else if (!resizeByWidthOK(w, h)) {
                        Logger.d("debugsv", "change useSurfaceView to FALSE")
                        useSurfaceView = false
                    }
                }

                // Only one of the two views is shown, so only its surface callbacks can set
                // mSurface.
                if (useSurfaceView) {
                    mTextureView?.visibility = View.GONE
                    mSurfaceView?.visibility = View.VISIBLE

                } else {
                    mTextureView?.visibility = View.VISIBLE
                    mSurfaceView?.visibility = View.GONE
                }


                // Sizes whichever view was just made visible; the hidden one keeps its old layout
                // size.
                if (useSurfaceView) {
                    resize(mSurfaceView, video.width, video.height)
                } else {
                    resize(mTextureView, video.width, video.height)
                }
            }
        }

        MethodTracer.methodExit(26292L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "bind", false)
    }

    /**
     * Records where this holder sits and whether its page is visible, then tries to start playback
     * if it is not already attached. The attempt succeeds only if this position is the pager's
     * current item and a surface already exists. Otherwise a later surface callback or page change
     * starts it.
     */
    final override fun bindView(position: Int, pager: VerticalViewPager, pageVisible: Boolean) {
        MethodTracer.methodEnter(26310L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "bindPosition", false)
        this.position = position
        this.pager = pager
        this.mPageVisible = pageVisible
        // Removing first keeps repeated binds to the same pager from registering the listener
        // twice. Each holder's listener hears every page change on that pager.
        pager.removeOnPageChangeListener(pageListener)
        pager.addOnPageChangeListener(pageListener)

        Logger.i(logTag, "[${fragmentLifecycleOwner.javaClass.simpleName}] bindPosition")
        dispatchWhenSurfaceReady(!mAttached, false)

        MethodTracer.methodExit(26310L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "bindPosition", false)
    }

    /**
     * Drops the page listener and the attached flag without releasing the player. Only the page,
     * fragment and detach paths release it.
     */
    final override fun onUnbind() {
        MethodTracer.methodEnter(26318L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "unbind", false)
        super.onUnbind()
        mAttached = false
        val viewPager = this.pager
        viewPager?.removeOnPageChangeListener(pageListener)
        MethodTracer.methodExit(26318L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "unbind", false)
    }

    /**
     * Computes a pixel width and height that keep the video's aspect ratio and writes them to the
     * view's layout params. A null view does nothing. If either video dimension is 0 or less,
     * every branch falls back to a square, giving the width the computed height or the height the
     * computed width.
     */
    protected fun resize(view: View?, video_width: Int, video_height: Int) {

        MethodTracer.methodEnter(26408L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "resize", false)

        if (view == null) {
            MethodTracer.methodExit(26408L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "resize", false)
            return
        }
        var height: Int
        var width: Int
        val w: Float = video_width.toFloat()
        val h: Float = video_height.toFloat()

        // f is width over height and inverse is height over width. The ratios are only used when
        // both dimensions are positive, so the infinite or NaN values from a zero side never reach
        // the layout.
        var f: Float = w / h
        val inverse = h / w

        // On a portrait screen, near-square or wide videos (f ≥ 0.9) fill the window width. Tall
        // videos fill 93% of the window height, except on a few device flags where they fill the
        // width too.
        if (AppContext.isVerticalscreen) {
            if (f >= 0.9) {
                width = mWindowWidth
                height = if (video_width > 0 && video_height > 0)
                    (width * inverse).toInt()
                else
                    width
            } else {
                if (AppContext.isMijia || AppContext.isTcl || AppContext.isViomi) {
                    width = mWindowWidth
                    height = if (video_width > 0 && video_height > 0)
                        (width * inverse).toInt()
                    else
                        width
                } else {
                    // For example, a window height of 1600 gives a height of 1488. A 720x1280
                    // video (f 0.5625) then gets a width of 837.
                    height = ((if (mWindowHeight == 0) mScreenHeight else mWindowHeight) * 0.93f).toInt()
                    width = if (video_width > 0 && video_height > 0)
                        (height * f).toInt()
                    else
                        height
                }
            }
        } else {
            // On a landscape screen, wide videos fill the height unless the resize-by-width
            // setting and resizeByWidthOK allow filling the width. For example, a window of
            // 1920x720 and a 1280x720 video by height give 1280x720, while by width they give
            // 1920x1080.
            if (f > 1) {
                if ((SettingsCenter.obtain(ABAwemeSettingsIncSDK::class.java) as ABAwemeSettingsIncSDK).isWideVideoResizeByWidth()) {
                    if (resizeByWidthOK(video_width, video_height)) {
                        width = mWindowWidth
                        height = if (video_width > 0 && video_height > 0)
                            (width * inverse).toInt()
                        else
                            width
                        Logger.i("tabHeight", "左右对齐")
                    } else {
                        Logger.i("tabHeight", "仍旧上下对齐")
                        height = if (mWindowHeight == 0) mScreenHeight else mWindowHeight
                        width = if (video_width > 0 && video_height > 0)
                            (height * f).toInt()
                        else
                            height
                    }
                } else {
                    height = if (mWindowHeight == 0) mScreenHeight else mWindowHeight
                    if (AppContext.isSuperAppChangAnCD569) {

                        // The tab bar offset is applied before the width is derived, so the width
                        // shrinks with the height and the aspect ratio is kept.
                        height -= browseModeTabBarHeight
                    }
                    width = if (video_width > 0 && video_height > 0)
                        (height * f).toInt()
                    else
                        height
                }

            } else {
                height = if (mWindowHeight == 0) mScreenHeight else mWindowHeight
                width = if (video_width > 0 && video_height > 0)
                    (height * f).toInt()
                else
                    height
            }
        }

        // Requires the view's layout params to be MarginLayoutParams; any other type throws here.
        // Params are written only when the size changes, which avoids a relayout on every bind.
        val lp = view.layoutParams as ViewGroup.MarginLayoutParams
        if (lp.width != width || lp.height != height) {
            Logger.i("tabHeight", "resize to width: $width, height: $height")
            lp.width = width
            lp.height = height
            // Margins are zeroed and rotation reset whenever the size changes, so the view's
            // placement depends only on the new size.
            lp.topMargin = 0
            lp.bottomMargin = lp.topMargin
            view.setLayoutParams(lp)
            view.setRotation(0.0f)
        }
        MethodTracer.methodExit(26408L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "resize", false)

    }

    /**
     * Accepts filling the window width when the resulting video height leaves some, but at most
     * 20%, of the screen height empty. For example, with a window width of 1920, a 1280x720 video
     * gives 1080 px. On a 1200 px screen that leaves 120 empty (a ratio of 0.1), so it returns
     * true. On a 1080 px screen nothing is left, so it returns false.
     */
    private fun resizeByWidthOK(video_width: Int, video_height: Int): Boolean {
        MethodTracer.methodEnter(26421L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "resizeByWidthOK", false)
        val windowContentWidth = if (mWindowWidth == 0) mScreenWidth else mWindowWidth

        // Invalid dimensions are treated as a square video.
        val videoRatio = if (video_width > 0 && video_height > 0)
            (video_height.toFloat() / video_width)
        else
            1.toFloat()

        val realTotalHeight = windowContentWidth * videoRatio
        val emptySpace = mScreenHeight - realTotalHeight
        val emptyRatio = emptySpace / mScreenHeight

        Logger.i("tabHeight", "emptySpace : $emptySpace   screenHeight : $mScreenHeight")
        Logger.i("tabHeight", "emptyRatio : $emptyRatio")

        MethodTracer.methodExit(26421L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "resizeByWidthOK", false)
        // emptySpace / 2 > 0 is just emptySpace > 0, so a video as tall as or taller than the
        // screen is rejected.
        return emptySpace / 2 > 0 && emptyRatio <= 0.2
    }

    /**
     * These initializers run in textual order before the init block below, which assigns the views
     * and metrics. Moving these declarations below init would reset those values to null or 0.
     */
    private var mSurfaceView: CarplaySurfaceView? = null
    private var mTextureView: KeepSurfaceTextureView? = null

    private var mScreenHeight: Int = 0
    private var mScreenWidth: Int = 0

    private var mWindowHeight: Int = 0
    private var mWindowWidth: Int = 0

    /**
     * Starts playback through doOnReady when allowed and marks the holder attached once onAttach
     * has run. forResume is true only from onFragmentStart, which lets the start bypass the
     * activity-in-front check.
     */
    private fun dispatchWhenSurfaceReady(shouldAttach: Boolean, forResume: Boolean) {
        MethodTracer.methodEnter(26434L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "dispatchWhenSurfaceReady", false)
        Logger.i("plat-tag", "dispatchWhenSurfaceReady execute")
        if (fragmentLifecycleOwner is Fragment) {
            Logger.i("plat-tag", " ${fragmentLifecycleOwner.javaClass.simpleName} is Fragment and activity isFront value is ${(fragmentLifecycleOwner.activity as? AmeSSActivity)?.isFront()}")
            // The owner is a Fragment whose activity is an AmeSSActivity not in the foreground.
            // Unless this call comes from fragment start, the method returns without starting
            // playback.
            if (fragmentLifecycleOwner.activity is AmeSSActivity && !(fragmentLifecycleOwner.activity as AmeSSActivity).isFront()
                    && !forResume) {
                Logger.i("plat-tag", "return")
                MethodTracer.methodExit(26434L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "dispatchWhenSurfaceReady", false)
                return
            }
        }

        Logger.i("plat-tag", "${fragmentLifecycleOwner.javaClass.simpleName} is visiable")
        // The action runs synchronously inside doOnReady, so mAttached becomes true only when
        // onAttach has actually run.
        doOnReady(shouldAttach) { surface, aweme, position ->

            MethodTracer.methodEnter(26625L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder\$dispatchWhenSurfaceReady\$1", "invoke", false)

            MethodTracer.methodEnter(26626L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder\$dispatchWhenSurfaceReady\$1", "invoke", false)
            onAttach(surface, aweme, position)
            mAttached = true
            MethodTracer.methodExit(26626L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder\$dispatchWhenSurfaceReady\$1", "invoke", false)

            MethodTracer.methodExit(26625L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder\$dispatchWhenSurfaceReady\$1", "invoke", false)
        }
        MethodTracer.methodExit(26434L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "dispatchWhenSurfaceReady", false)
    }

    /**
     * Runs action with the current surface, item and position only if shouldAttach is set, this
     * position is the pager's current item, the surface and item are non-null and the page is
     * visible. If any of these fails it does nothing, and a later callback must retry.
     */
    fun doOnReady(shouldAttach: Boolean, action: (Surface, Aweme, Int) -> Unit) {
        MethodTracer.methodEnter(26440L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "doOnReady", false)
        val isCurrent = pager != null && pager!!.currentItem == position
        val surface = mSurface
        val item = aweme

        Log.d("VideoControlViewHolder", "[${fragmentLifecycleOwner.javaClass.simpleName}] doOnReady current=${pager?.currentItem}, pos=${position}, surface=${surface},data=${item?.desc}, mPageVisible=${mPageVisible}")

        if (shouldAttach && isCurrent && surface != null && item != null && mPageVisible) {
            action(surface, item, position)
        }
        MethodTracer.methodExit(26440L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "doOnReady", false)
    }

    /**
     * Points the shared player at this surface and starts the item from mSavedPosition.
     * ensureInitialized comes before getPlayerManager, and the surface is set before start, so the
     * first frame goes to this view.
     */
    open fun onAttach(surface: Surface, aweme: Aweme, position: Int) {
        MethodTracer.methodEnter(26449L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "onAttach", false)
        Log.e("VideoControlViewHolder", "[${fragmentLifecycleOwner.javaClass.simpleName}] onAttach=${position}")

        MethodTracer.methodEnter(18630L, "com.ss.android.ugc.aweme.player.controller.PlayerController", "setSurface", false)
        PlayerController.ensureInitialized()
        PlayerController.getPlayerManager().getPlayer().setSurface(surface)
        MethodTracer.methodExit(18630L, "com.ss.android.ugc.aweme.player.controller.PlayerController", "setSurface", false)

        Logger.i("VideoControlViewHolder", "CurrentPosition : $mSavedPosition")

        PlayerController.start(aweme, mSavedPosition)


        // The ad manager's enabled state follows the item being played. onDetach turns it off
        // again.
        AdAwemeManager.getInstance().enabled = aweme.isRawAd

        if (mPendingPlay) {
            PlayerController.pause(true)
            mPendingPlay = false
        }
        MethodTracer.methodExit(26449L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "onAttach", false)
    }

    /**
     * Gives up playback when another page is selected. It resets the saved offset and pending
     * flag, releases the shared player and disables the ad manager.
     */
    open fun onDetach(position: Int) {

        MethodTracer.methodEnter(26452L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "onDetach", false)
        Log.d("VideoControlViewHolder", "[${fragmentLifecycleOwner.javaClass.simpleName}] onDetach=${position}")

        // Both arguments are ignored; the call only resets mSavedPosition to 0 and clears
        // mPendingPlay.
        savePlayState(false, false)

        PlayerController.release()
        AdAwemeManager.getInstance().disable()

        MethodTracer.methodExit(26452L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "onDetach", false)
    }

    /**
     * Attaches or detaches on page selection. If the selected page is this holder's position and
     * it is not attached, it attaches. Otherwise, if it is attached, it detaches. Scroll callbacks
     * are ignored.
     */
    private val pageListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(selectedPosition: Int) {
            MethodTracer.methodEnter(26578L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder\$listener\$1", "onPageSelected", false)

            Logger.i(logTag, "[${fragmentLifecycleOwner.javaClass.simpleName}] onPageSelected $selectedPosition, mAttached=$mAttached")
            if (selectedPosition == position && !mAttached) {
                Logger.i(logTag, "p0 == $position")
                doOnReady(true) { surface, aweme, position ->

                    MethodTracer.methodEnter(26579L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder\$listener\$1\$onPageSelected\$1", "invoke", false)
                    MethodTracer.methodEnter(26580L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder\$listener\$1\$onPageSelected\$1", "invoke", false)
                    // The attach is posted to the item view's message queue, so onAttach runs
                    // after the current page-change dispatch finishes.
                    itemView.post {

                        MethodTracer.methodEnter(26585L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder\$listener\$1\$onPageSelected\$1\$1", "run", false)
                        onAttach(surface, aweme, position)

                        MethodTracer.methodExit(26585L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder\$listener\$1\$onPageSelected\$1\$1", "run", false)
                    }

                    MethodTracer.methodExit(26580L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder\$listener\$1\$onPageSelected\$1", "invoke", false)

                    MethodTracer.methodExit(26579L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder\$listener\$1\$onPageSelected\$1", "invoke", false)
                }
                // Set before the posted onAttach runs, and even if doOnReady's checks skipped the
                // action. That blocks a second attach from another selection of the same page.
                mAttached = true

            } else if (mAttached) {

                // Any selection of a different page while attached releases the player. Selecting
                // the same page again, while attached, also lands here.
                onDetach(position)
                mAttached = false
            }

            MethodTracer.methodExit(26578L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder\$listener\$1", "onPageSelected", false)
        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }

    /**
     * Marks the page visible and shows the SurfaceView again, which lets it recreate its surface.
     * surfaceCreated then retries the start even if this call finds no surface yet.
     */
    override fun onPageResume() {
        MethodTracer.methodEnter(26460L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "onPageResume", false)
        mPageVisible = true
        if (useSurfaceView) {
            mSurfaceView?.visibility = View.VISIBLE
        }

        Log.d("VideoControlViewHolder", "[${fragmentLifecycleOwner.javaClass.simpleName}] onPageResume")
        dispatchWhenSurfaceReady(!mAttached, false)
        MethodTracer.methodExit(26460L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "onPageResume", false)
    }

    /**
     * Releases the player only if this holder owned it, then always clears mAttached. Hiding the
     * SurfaceView destroys its surface, so mSurface becomes null until the page resumes.
     */
    override fun onPagePause() {
        MethodTracer.methodEnter(26467L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "onPagePause", false)
        mPageVisible = false
        if (mAttached) {

            savePlayState(false, false)

            PlayerController.release()
        }

        mAttached = false

        if (useSurfaceView) {
            mSurfaceView?.visibility = View.GONE
        }

        Log.d("VideoControlViewHolder", "[${fragmentLifecycleOwner.javaClass.simpleName}] onPagePause")
        MethodTracer.methodExit(26467L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "onPagePause", false)
    }

    /**
     * Registers with the page subject so page resume and pause reach this holder, then retries the
     * start with the foreground check skipped.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onFragmentStart() {
        MethodTracer.methodEnter(26473L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "onFragmentStart", false)
        pageLifecycleOwner.register(this)
        Logger.d("VideoControlViewHolder", "[${fragmentLifecycleOwner.javaClass.simpleName}] onFragmentStart")
        dispatchWhenSurfaceReady(!mAttached, true)
        MethodTracer.methodExit(26473L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "onFragmentStart", false)
    }

    /**
     * Resumes the shared player when the fragment resumes. It does nothing in multi-window mode or
     * when the owning Fragment is not visible.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onFragmentResume() {
        MethodTracer.methodEnter(26483L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "onFragmentResume", false)
        Log.d("VideoControlViewHolder", "[${fragmentLifecycleOwner.javaClass.simpleName}] onFragmentResume")

        if (context.isInMultiWindowMode) {
            MethodTracer.methodExit(26483L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "onFragmentResume", false)
            return
        }

        if (fragmentLifecycleOwner is Fragment && !(fragmentLifecycleOwner as Fragment).isVisible) {
            Logger.i(logTag, "should continue playing but the Fragment is not visible")
            MethodTracer.methodExit(26483L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "onFragmentResume", false)
            return
        }

        MethodTracer.methodEnter(18657L, "com.ss.android.ugc.aweme.player.controller.PlayerController", "resume\$default", false)
        PlayerController.resume(true, false)
        MethodTracer.methodExit(18657L, "com.ss.android.ugc.aweme.player.controller.PlayerController", "resume\$default", false)

        MethodTracer.methodExit(26483L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "onFragmentResume", false)
    }

    /**
     * Pauses the shared player when the fragment pauses, except in multi-window mode, where
     * playback continues.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    open fun onFragmentPause() {
        MethodTracer.methodEnter(26487L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "onFragmentPause", false)
        Log.d("VideoControlViewHolder", "[${fragmentLifecycleOwner.javaClass.simpleName}] onFragmentPause")

        if (context.isInMultiWindowMode) {
            MethodTracer.methodExit(26487L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "onFragmentPause", false)
            return
        }

        PlayerController.pause(true)

        MethodTracer.methodExit(26487L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "onFragmentPause", false)
    }

    /**
     * Outside multi-window mode, an attached holder saves the player's current offset, leaves the
     * page subject and releases the player. The next onAttach then resumes from that offset. A
     * non-attached holder keeps its registration and does not touch the player.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onFragmentStop() {
        MethodTracer.methodEnter(26495L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "onFragmentStop", false)
        Logger.i("VideoControlViewHolder", "[${fragmentLifecycleOwner.javaClass.simpleName}] onFragmentStop")

        if (context.isInMultiWindowMode) {
            MethodTracer.methodExit(26495L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "onFragmentStop", false)
            return
        }

        if (mAttached) {

            Logger.i("player_sync_opt", "onFragmentStop() getCurrentPosition")
            mSavedPosition = PlayerController.getCurrentPosition()
            mAttached = false

            pageLifecycleOwner.unregister(this)

            Logger.i("VideoControlViewHolder", "$this  [${fragmentLifecycleOwner.javaClass.simpleName}] onFragmentStop CurrentPosition : $mSavedPosition")

            // 处于车机播放界面的播放不释放
            if (fragmentLifecycleOwner is Fragment && (fragmentLifecycleOwner as Fragment).activity is CarPlayMainActivity) {
                // In that activity the player is left running if it is playing or preparing.
                // mSavedPosition is still updated and the holder is already marked detached.
                if (PlayerController.isPlaying() || PlayerController.isPreparing()) {
                    Logger.i("VideoControlViewHolder", "[${(fragmentLifecycleOwner as Fragment).javaClass.simpleName}] release cancel")
                    MethodTracer.methodExit(26495L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "onFragmentStop", false)
                    return
                }
            }

            PlayerController.release()
        }
        MethodTracer.methodExit(26495L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "onFragmentStop", false)
    }

    /**
     * Resets the resume offset and pending-pause flag to their defaults whatever arguments are
     * passed.
     */
    private fun savePlayState(shouldSavePlay: Boolean, savePosition: Boolean) {
        MethodTracer.methodEnter(26500L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "savePlayState", false)
        mSavedPosition = 0
        mPendingPlay = false
        MethodTracer.methodExit(26500L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "savePlayState", false)
    }

    /**
     * Runs after the property initializers above. It observes the fragment lifecycle, fills the
     * screen metrics, chooses the render view type and installs the surface listeners that feed
     * mSurface.
     */
    init {
        MethodTracer.methodEnter(26511L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "<init>", false)
        fragmentLifecycleOwner.lifecycle.addObserver(this)
        initScreenMetrics(context)

        // The SurfaceView is used only on API 23 (M) or later, when none of the listed device
        // flags is set and the caller allows it.
        useSurfaceView = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !AppContext.isTcl && !AppContext.isHozon && !AppContext.isMijia
                && !AppContext.isViomi && !AppContext.isSuperAppChangAnCD569)
            true
        else
            false) && enableSurfaceView

        mSurfaceView = itemView.findViewById(R.id.video_view)
        mTextureView = itemView.findViewById(R.id.video_view_textureview)

        // surfaceCreated passes true instead of !mAttached, so a recreated surface re-attaches
        // playback even if the holder is still marked attached.
        mSurfaceView?.setSurfaceListener(object : SurfaceHolder.Callback {
            override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {

            }

            override fun surfaceDestroyed(holder: SurfaceHolder?) {
                MethodTracer.methodEnter(26631L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder\$1", "surfaceDestroyed", false)
                Logger.i("VideoControlViewHolder", "surfaceDestroyed")
                mSurface = null

                MethodTracer.methodExit(26631L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder\$1", "surfaceDestroyed", false)
            }

            override fun surfaceCreated(holder: SurfaceHolder?) {
                MethodTracer.methodEnter(26633L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder\$1", "surfaceCreated", false)
                mSurface = holder?.surface
                Log.d("VideoControlViewHolder", "[${fragmentLifecycleOwner.javaClass.simpleName}] surfaceCreated")
                dispatchWhenSurfaceReady(true, false)
                MethodTracer.methodExit(26633L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder\$1", "surfaceCreated", false)
            }

        })


        mTextureView?.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture?, width: Int, height: Int) {

            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture?) {

            }

            // Returning true lets the TextureView release its SurfaceTexture; mSurface is only
            // cleared here.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture?): Boolean {

                MethodTracer.methodEnter(26627L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder\$2", "onSurfaceTextureDestroyed", false)
                Logger.i("VideoControlViewHolder", "onSurfaceTextureDestroyed")
                mSurface = null

                MethodTracer.methodExit(26627L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder\$2", "onSurfaceTextureDestroyed", false)
                return true
            }

            override fun onSurfaceTextureAvailable(surface: SurfaceTexture?, width: Int, height: Int) {

                MethodTracer.methodEnter(26628L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder\$2", "onSurfaceTextureAvailable", false)
                // A new Surface wraps the texture on each availability callback, and attach is
                // retried with it.
                mSurface = Surface(surface)
                dispatchWhenSurfaceReady(true, false)

                MethodTracer.methodExit(26628L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder\$2", "onSurfaceTextureAvailable", false)
            }
        }

        MethodTracer.methodExit(26511L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "<init>", false)
    }

    /**
     * Fills the four screen and window sizes, each from the process-wide ScreenMetricsHelper cache
     * when it holds a positive value, otherwise by measuring and storing the result. The outer
     * check only skips work if all four are already positive.
     */
    private fun initScreenMetrics(context: Context) {
        MethodTracer.methodEnter(26350L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "initScreenMetrics", false)
        if (mScreenHeight <= 0 || mScreenWidth <= 0 || mWindowHeight <= 0 || mWindowWidth <= 0) {
            try {
                // Screen and window sizes are cached in ScreenMetricsHelper after the first lookup
                MethodTracer.methodEnter(5368L, "com.ss.android.ugc.aweme.utils.ScreenMetricsHelper", "getScreenHeight\$default", false)
                MethodTracer.methodEnter(5362L, "com.ss.android.ugc.aweme.utils.ScreenMetricsHelper", "getScreenHeight", false)
                val screenHeight: Int
                if (ScreenMetricsHelper.cachedScreenHeight > 0) {
                    screenHeight = ScreenMetricsHelper.cachedScreenHeight
                } else {
                    screenHeight = if (AppContext.useRealScreenSize())
                        ScreenUtils.getRealHeightPixels(context)
                    else
                        ScreenUtils.getScreenHeight(context)
                    ScreenMetricsHelper.cachedScreenHeight = screenHeight
                }
                MethodTracer.methodExit(5362L, "com.ss.android.ugc.aweme.utils.ScreenMetricsHelper", "getScreenHeight", false)
                MethodTracer.methodExit(5368L, "com.ss.android.ugc.aweme.utils.ScreenMetricsHelper", "getScreenHeight\$default", false)
                mScreenHeight = screenHeight

                MethodTracer.methodEnter(5374L, "com.ss.android.ugc.aweme.utils.ScreenMetricsHelper", "getScreenWidth\$default", false)
                MethodTracer.methodEnter(5372L, "com.ss.android.ugc.aweme.utils.ScreenMetricsHelper", "getScreenWidth", false)
                val screenWidth: Int
                if (ScreenMetricsHelper.cachedScreenWidth > 0) {
                    screenWidth = ScreenMetricsHelper.cachedScreenWidth
                } else {
                    screenWidth = ScreenUtils.getScreenWidth(context)
                    ScreenMetricsHelper.cachedScreenWidth = screenWidth
                }
                MethodTracer.methodExit(5372L, "com.ss.android.ugc.aweme.utils.ScreenMetricsHelper", "getScreenWidth", false)
                MethodTracer.methodExit(5374L, "com.ss.android.ugc.aweme.utils.ScreenMetricsHelper", "getScreenWidth\$default", false)
                mScreenWidth = screenWidth

                // Requires an Activity context for the window sizes. If the cast or a lookup
                // throws, the values already read are kept and the rest stay 0; callers then fall
                // back from a 0 window size to the screen size.
                val activity = context as Activity
                MethodTracer.methodEnter(5383L, "com.ss.android.ugc.aweme.utils.ScreenMetricsHelper", "getWindowContentHeight\$default", false)
                MethodTracer.methodEnter(5381L, "com.ss.android.ugc.aweme.utils.ScreenMetricsHelper", "getWindowContentHeight", false)
                val windowHeight: Int
                if (ScreenMetricsHelper.cachedWindowContentHeight > 0) {
                    windowHeight = ScreenMetricsHelper.cachedWindowContentHeight
                } else {
                    windowHeight = if (AppContext.useRealScreenSize())
                        ScreenUtils.getHeightPixels()
                    else
                        ScreenUtils.getWindowContentHeight(activity)
                    ScreenMetricsHelper.cachedWindowContentHeight = windowHeight
                }
                MethodTracer.methodExit(5381L, "com.ss.android.ugc.aweme.utils.ScreenMetricsHelper", "getWindowContentHeight", false)
                MethodTracer.methodExit(5383L, "com.ss.android.ugc.aweme.utils.ScreenMetricsHelper", "getWindowContentHeight\$default", false)
                mWindowHeight = windowHeight

                MethodTracer.methodEnter(5388L, "com.ss.android.ugc.aweme.utils.ScreenMetricsHelper", "getWindowContentWidth\$default", false)
                MethodTracer.methodEnter(5387L, "com.ss.android.ugc.aweme.utils.ScreenMetricsHelper", "getWindowContentWidth", false)
                val windowWidth: Int
                if (ScreenMetricsHelper.cachedWindowContentWidth > 0) {
                    windowWidth = ScreenMetricsHelper.cachedWindowContentWidth
                } else {
                    windowWidth = ScreenUtils.getWindowContentWidth(activity)
                    ScreenMetricsHelper.cachedWindowContentWidth = windowWidth
                }
                MethodTracer.methodExit(5387L, "com.ss.android.ugc.aweme.utils.ScreenMetricsHelper", "getWindowContentWidth", false)
                MethodTracer.methodExit(5388L, "com.ss.android.ugc.aweme.utils.ScreenMetricsHelper", "getWindowContentWidth\$default", false)
                mWindowWidth = windowWidth
            } catch (e: Exception) {
                MethodTracer.methodCatch(26350L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "initScreenMetrics", false)
                e.printStackTrace()
            }

        }
        MethodTracer.methodExit(26350L, "com.ss.android.ugc.aweme.feed.adapter.VideoControlViewHolder", "initScreenMetrics", false)
    }
}
