/*
 * Hosts the car play challenge detail screen. onCreate reads the challenge id and related extras
 * from the launching intent. If the id is null or empty, it finishes at once; otherwise it
 * attaches a ScrollableChallengeDetailFragment under a fixed tag, passing the id, aweme id, source
 * and click reason. The back button and the empty-id path both end in the overridden finish, which
 * opens the car play home route when this activity is the task root. getAnalysis reports the same
 * id as a number.
 */
package com.ss.android.ugc.aweme.carplay.challenge

import android.os.Bundle
import android.support.v4.app.Fragment

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.analysis.Analysis
import com.ss.android.ugc.aweme.base.activity.AmeSSActivity
import com.ss.android.ugc.aweme.router.RouterManager
import com.ss.android.ugc.rhea.trace.MethodTracer
import kotlinx.android.synthetic.main.activity_carplay_container.*

class CarPlayChallengeDetailActivity : AmeSSActivity() {
    // Read from the "id" extra. A null or empty value makes onCreate finish the activity, and
    // getAnalysis reports it only when it parses as a Long.
    private var challengeId: String? = null
    private var isHashtag: Boolean = false
    private var awemeId: String? = null
    private var challengeFrom: String? = null
    private var enterpriseChallengeUid: String? = null
    // Stays 0 when the intent has no "click_reason" extra, and is forwarded to the fragment
    // unchanged.
    private var clickReason = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.ss.android.ugc.aweme.carplay.challenge.CarPlayChallengeDetailActivity", "onCreate", true)
        MethodTracer.enter(29554, "com.ss.android.ugc.aweme.carplay.challenge.CarPlayChallengeDetailActivity", "onCreate", false);
        super.onCreate(savedInstanceState)
        // Must come before any use of btn_car_play_setting_back or the container id, because both
        // live in this layout.
        setContentView(R.layout.activity_carplay_container)

        // The "init" trace opened here is closed separately in each branch of the id check below,
        // so each path calls exit exactly once.
        MethodTracer.enter(29847, "com.ss.android.ugc.aweme.carplay.challenge.CarPlayChallengeDetailActivity", "init", false);
        btn_car_play_setting_back.setOnClickListener(
            FinishOnClickListener(this)
        )

        // A null intent leaves every field at its default, so challengeId stays null and the
        // activity finishes below.
        intent?.let {
            challengeId = it.getStringExtra("id")
            isHashtag = it.getBooleanExtra("extra_challenge_is_hashtag", false)
            awemeId = it.getStringExtra("aweme_id")
            challengeFrom = it.getStringExtra("extra_challenge_from")
            enterpriseChallengeUid = it.getStringExtra("extra_enterprise_challenge_uid")
            clickReason = it.getIntExtra("click_reason", 0)
        }

        // Covers both a missing "id" extra (null) and an extra that is present but "".
        if (challengeId.isNullOrEmpty()) {
            // Goes through the overridden finish, so launching this screen without an id as the
            // task root still lands on the car play home.
            finish()
            MethodTracer.exit(29847, "com.ss.android.ugc.aweme.carplay.challenge.CarPlayChallengeDetailActivity", "init", false);
        } else {
            // Reuse the detail fragment if it is already attached
            var fragment: Fragment? = supportFragmentManager.findFragmentByTag("challenge_detail_fragment_tag")
            // After recreation the fragment manager restores the tagged fragment with its original
            // arguments, so newInstance runs only when none is found.
            if (fragment == null) {
                fragment = ScrollableChallengeDetailFragment.newInstance(
                    challengeId,
                    awemeId,
                    challengeFrom,
                    clickReason
                )
            }
            // Set on both the new and the reused fragment.
            fragment.userVisibleHint = true
            // replace clears whatever else is in the container and registers this fragment under
            // the tag the lookup above searches for.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_car_play_setting_container, fragment, "challenge_detail_fragment_tag")
                .commit()
            MethodTracer.exit(29847, "com.ss.android.ugc.aweme.carplay.challenge.CarPlayChallengeDetailActivity", "init", false);
        }
        MethodTracer.exit(29554, "com.ss.android.ugc.aweme.carplay.challenge.CarPlayChallengeDetailActivity", "onCreate", false);
        ActivityAgent.onTrace("com.ss.android.ugc.aweme.carplay.challenge.CarPlayChallengeDetailActivity", "onCreate", false)
    }

    // For example, id "123" gives label "challenge" with ext value 123, while "abc" or a null id
    // gives null because toLongOrNull fails.
    public override fun getAnalysis(): Analysis? {
        MethodTracer.enter(29909, "com.ss.android.ugc.aweme.carplay.challenge.CarPlayChallengeDetailActivity", "getAnalysis", false);
        val challengeIdValue = challengeId?.toLongOrNull()
        if (challengeIdValue != null) {
            val analysis = Analysis()
                .setLabelName("challenge")
                .setExt_value(challengeIdValue)
            MethodTracer.exit(29909, "com.ss.android.ugc.aweme.carplay.challenge.CarPlayChallengeDetailActivity", "getAnalysis", false);
            return analysis
        }
        MethodTracer.exit(29909, "com.ss.android.ugc.aweme.carplay.challenge.CarPlayChallengeDetailActivity", "getAnalysis", false);
        return null
    }

    // super.finish runs before the task-root check, so the home route is opened while this
    // activity is already finishing.
    override fun finish() {
        MethodTracer.enter(29952, "com.ss.android.ugc.aweme.carplay.challenge.CarPlayChallengeDetailActivity", "finish", false);
        super.finish()
        // Go back to the carplay home when nothing else is left in the task
        if (isTaskRoot) {
            RouterManager.getInstance().openWithActivity(this, "aweme://main/carplay/")
        }
        MethodTracer.exit(29952, "com.ss.android.ugc.aweme.carplay.challenge.CarPlayChallengeDetailActivity", "finish", false);
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.ss.android.ugc.aweme.carplay.challenge.CarPlayChallengeDetailActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.ss.android.ugc.aweme.carplay.challenge.CarPlayChallengeDetailActivity", "onResume", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.ss.android.ugc.aweme.carplay.challenge.CarPlayChallengeDetailActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    companion object {
    }
}
