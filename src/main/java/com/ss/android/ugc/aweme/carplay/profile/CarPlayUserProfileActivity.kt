/*
 * Shows one user's profile on the car screen. It reads the user id and other extras from the
 * launching intent and hosts a profile fragment for that id. A missing or empty id closes the
 * activity at once. When it finishes as the root of its task, outside the super-app context, it
 * opens the car-play index page. getAnalysis reports the numeric id under a page label.
 */
package com.ss.android.ugc.aweme.carplay.profile

import android.os.Bundle
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.analysis.Analysis
import com.ss.android.ugc.aweme.app.launch.AppContext
import com.ss.android.ugc.aweme.base.activity.AmeSSActivity
import com.ss.android.ugc.aweme.carplay.profile.view.CarPlayUserProfileFragment
import com.ss.android.ugc.aweme.router.RouterManager

class CarPlayUserProfileActivity : AmeSSActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_carplay_user_profile)

        init()
    }

    override fun getAnalysis(): Analysis? {
        // Returns no analysis when the id is absent or not a whole number, e.g. "12a".
        val userIdLong = userId?.toLongOrNull() ?: return null
        return Analysis().setLabelName("others_homepage").setExt_value(userIdLong)
    }

    override fun finish() {
        super.finish()
        // Only the task root has no screen below it to return to.
        if (isTaskRoot && !AppContext.isForSuperapp) {
            // finish时返回到车机页面
            openCarPlayIndex()
        }
    }

    private fun openCarPlayIndex() {
        RouterManager.getInstance().openWithActivity(this, "aweme://main/carplay/")
    }

    private fun init() {
        userId = intent.getStringExtra("uid")
        type = intent.getStringExtra("type")
        videoId = intent.getStringExtra("video_id")
        profileFrom = intent.getStringExtra("profile_from")
        // The return stops addUserProfileFragment from running, so its userId!! never sees a null
        // id.
        if (userId.isNullOrEmpty()) {
            finish()
            return
        }

        addUserProfileFragment()
    }

    private fun addUserProfileFragment() {
        val fm = supportFragmentManager
        // A fragment kept under this tag, e.g. after recreation, is reused. A new one gets the id
        // under "USER_ID" only when none exists.
        var fragment = fm.findFragmentByTag("USER_PROFILE")
        if (fragment == null) {
            val uid = userId!!
            fragment = CarPlayUserProfileFragment()
            fragment.arguments = Bundle().apply { putString("USER_ID", uid) }
        }
        fm.beginTransaction().replace(R.id.fragment_container, fragment, "USER_PROFILE").commit()
    }

    private var userId: String? = null
    private var type: String? = null
    private var videoId: String? = null
    private var profileFrom: String? = null
}
