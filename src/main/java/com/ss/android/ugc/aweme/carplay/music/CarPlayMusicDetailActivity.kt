/*
 * Shows a car-play music detail screen. It reads a song id, a source label, a click reason and a
 * video id from its launch intent, and places a ScrollableMusicDetailFragment built from the first
 * three into its container. The companion launchActivity writes the extras under the same keys
 * that the lazy properties read. getAnalysis builds a labeled analytics record from the two ids.
 * finish opens the car-play home route when this screen was the root of its task. Most methods
 * wrap their bodies in paired MethodTracer enter and exit calls.
 */
package com.ss.android.ugc.aweme.carplay.music

import android.content.Context
import android.os.Bundle
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.analysis.Analysis
import com.ss.android.ugc.aweme.app.launch.AppContext
import com.ss.android.ugc.aweme.base.activity.AmeSSActivity
import com.ss.android.ugc.aweme.router.RouterManager
import com.ss.android.ugc.aweme.utils.ActivityUtils
import com.ss.android.ugc.rhea.trace.MethodTracer
import kotlinx.android.synthetic.main.activity_carplay_container.*

class CarPlayMusicDetailActivity : AmeSSActivity() {

    // The song id comes from the "id" extra, read on first access and cached. A missing intent or
    // extra yields an empty string, and init then closes the screen. LazyThreadSafetyMode.NONE
    // skips locking, so the first read should happen on a single thread.
    private val musicId by lazy(LazyThreadSafetyMode.NONE) {
        MethodTracer.enter(29351L, "com.ss.android.ugc.aweme.carplay.music.CarPlayMusicDetailActivity\$musicId\$2", "invoke", false)
        MethodTracer.enter(29385L, "com.ss.android.ugc.aweme.carplay.music.CarPlayMusicDetailActivity\$musicId\$2", "invoke", false)
        val intent = getIntent()
        val stringExtra = intent?.getStringExtra("id") ?: ""
        MethodTracer.exit(29385L, "com.ss.android.ugc.aweme.carplay.music.CarPlayMusicDetailActivity\$musicId\$2", "invoke", false)
        MethodTracer.exit(29351L, "com.ss.android.ugc.aweme.carplay.music.CarPlayMusicDetailActivity\$musicId\$2", "invoke", false)
        stringExtra
    }

    // The video id comes from "aweme_id" and is empty when absent. launchActivity puts no such
    // extra, so for screens started through it this stays empty and getAnalysis returns null.
    private val awemeId by lazy(LazyThreadSafetyMode.NONE) {
        MethodTracer.enter(29342L, "com.ss.android.ugc.aweme.carplay.music.CarPlayMusicDetailActivity\$awemeId\$2", "invoke", false)
        MethodTracer.enter(29373L, "com.ss.android.ugc.aweme.carplay.music.CarPlayMusicDetailActivity\$awemeId\$2", "invoke", false)
        val intent = getIntent()
        val stringExtra = intent?.getStringExtra("aweme_id") ?: ""
        MethodTracer.exit(29373L, "com.ss.android.ugc.aweme.carplay.music.CarPlayMusicDetailActivity\$awemeId\$2", "invoke", false)
        MethodTracer.exit(29342L, "com.ss.android.ugc.aweme.carplay.music.CarPlayMusicDetailActivity\$awemeId\$2", "invoke", false)
        stringExtra
    }

    private val from by lazy(LazyThreadSafetyMode.NONE) {
        MethodTracer.enter(29332L, "com.ss.android.ugc.aweme.carplay.music.CarPlayMusicDetailActivity\$from\$2", "invoke", false)
        MethodTracer.enter(29364L, "com.ss.android.ugc.aweme.carplay.music.CarPlayMusicDetailActivity\$from\$2", "invoke", false)
        val intent = getIntent()
        val stringExtra = intent?.getStringExtra("extra_music_from") ?: ""
        MethodTracer.exit(29364L, "com.ss.android.ugc.aweme.carplay.music.CarPlayMusicDetailActivity\$from\$2", "invoke", false)
        MethodTracer.exit(29332L, "com.ss.android.ugc.aweme.carplay.music.CarPlayMusicDetailActivity\$from\$2", "invoke", false)
        stringExtra
    }

    private val clickReason by lazy(LazyThreadSafetyMode.NONE) {
        MethodTracer.enter(29335L, "com.ss.android.ugc.aweme.carplay.music.CarPlayMusicDetailActivity\$clickReason\$2", "invoke", false)
        MethodTracer.enter(29366L, "com.ss.android.ugc.aweme.carplay.music.CarPlayMusicDetailActivity\$clickReason\$2", "invoke", false)
        val intent = getIntent()
        // A missing intent and a missing extra both give 0, the same default the fragment uses
        // when it reads its argument.
        val i = intent?.getIntExtra("click_reason", 0) ?: 0
        MethodTracer.exit(29366L, "com.ss.android.ugc.aweme.carplay.music.CarPlayMusicDetailActivity\$clickReason\$2", "invoke", false)
        val integer = i
        MethodTracer.exit(29335L, "com.ss.android.ugc.aweme.carplay.music.CarPlayMusicDetailActivity\$clickReason\$2", "invoke", false)
        integer
    }

    companion object {

        /**
         * Starts this activity with the three values as extras. The keys must match those the lazy
         * properties read; otherwise the values fall back to an empty string or 0.
         */
        fun launchActivity(
            context: Context,
            musicId: String,
            from: String,
            clickReason: Int
        ) {
            MethodTracer.enter(29439L, "com.ss.android.ugc.aweme.carplay.music.CarPlayMusicDetailActivity\$Companion", "launchActivity", false)
            val ns = arrayOf("id" to musicId, "extra_music_from" to from, "click_reason" to clickReason)
            ActivityUtils.startActivity(context, CarPlayMusicDetailActivity::class.java, ns)
            MethodTracer.exit(29439L, "com.ss.android.ugc.aweme.carplay.music.CarPlayMusicDetailActivity\$Companion", "launchActivity", false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.ss.android.ugc.aweme.carplay.music.CarPlayMusicDetailActivity", "onCreate", true)
        MethodTracer.enter(29519L, "com.ss.android.ugc.aweme.carplay.music.CarPlayMusicDetailActivity", "onCreate", false)
        super.onCreate(savedInstanceState)
        // The layout must be set before the synthetic back button and the fragment container are
        // touched, so init runs only after it.
        setContentView(R.layout.activity_carplay_container)
        // The back button goes through the overridden finish, so it also returns to the car-play
        // home when this activity is the task root.
        btn_car_play_setting_back.setOnClickListener { finish() }
        init()
        MethodTracer.exit(29519L, "com.ss.android.ugc.aweme.carplay.music.CarPlayMusicDetailActivity", "onCreate", false)
        ActivityAgent.onTrace("com.ss.android.ugc.aweme.carplay.music.CarPlayMusicDetailActivity", "onCreate", false)
    }

    override fun getAnalysis(): Analysis? {
        MethodTracer.enter(29691L, "com.ss.android.ugc.aweme.carplay.music.CarPlayMusicDetailActivity", "getAnalysis", false)
        // Both ids must parse as Long. For example, musicId "123" with an empty awemeId gives
        // null, while "123" and "456" give a "single_song" record with ext value 123 and value
        // 456.
        val musicIdDetail = musicId.toLongOrNull()
        val awemeIdDetail = awemeId.toLongOrNull()
        val analysis = if (musicIdDetail != null && awemeIdDetail != null) {
            Analysis().setLabelName("single_song")
                .setExt_value(musicIdDetail)
                .setValue(awemeIdDetail)
        } else {
            null
        }
        MethodTracer.exit(29691L, "com.ss.android.ugc.aweme.carplay.music.CarPlayMusicDetailActivity", "getAnalysis", false)
        return analysis
    }

    override fun finish() {
        MethodTracer.enter(29722L, "com.ss.android.ugc.aweme.carplay.music.CarPlayMusicDetailActivity", "finish", false)
        super.finish()
        // When this activity is the task root and AppContext.isForSuperapp is false, the car-play
        // home route is opened after finishing. In the superapp case nothing further is opened.
        if (isTaskRoot() && !AppContext.isForSuperapp) {
            RouterManager.getInstance().openWithActivity(this, "aweme://main/carplay/")
        }
        MethodTracer.exit(29722L, "com.ss.android.ugc.aweme.carplay.music.CarPlayMusicDetailActivity", "finish", false)
    }

    private fun init() {
        MethodTracer.enter(29640L, "com.ss.android.ugc.aweme.carplay.music.CarPlayMusicDetailActivity", "init", false)
        // With no song id there is nothing to show, so the screen closes at once. The trace exit
        // is repeated in each branch so that every path closes its enter.
        if (musicId.isEmpty()) {
            finish()
            MethodTracer.exit(29640L, "com.ss.android.ugc.aweme.carplay.music.CarPlayMusicDetailActivity", "init", false)
        } else {
            // The fragment manager may already hold the detail fragment under this tag, so that
            // instance is reused. A new one is built only when none is found, which avoids a
            // second copy.
            var findFragmentByTag = supportFragmentManager.findFragmentByTag(ScrollableMusicDetailFragment.MUSIC_DETAIL_FRAGMENT_TAG)
            if (findFragmentByTag == null) {
                findFragmentByTag = ScrollableMusicDetailFragment.newInstance(musicId, from, clickReason)
            }
            findFragmentByTag!!.userVisibleHint = true
            // replace swaps out whatever is in the container and registers the fragment under the
            // shared tag, which is what the lookup above finds next time.
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fl_car_play_setting_container, findFragmentByTag, ScrollableMusicDetailFragment.MUSIC_DETAIL_FRAGMENT_TAG)
                .commit()
            MethodTracer.exit(29640L, "com.ss.android.ugc.aweme.carplay.music.CarPlayMusicDetailActivity", "init", false)
        }
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.ss.android.ugc.aweme.carplay.music.CarPlayMusicDetailActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.ss.android.ugc.aweme.carplay.music.CarPlayMusicDetailActivity", "onResume", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.ss.android.ugc.aweme.carplay.music.CarPlayMusicDetailActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }
}
