/*
 * Hosts one carplay settings or detail page, chosen by the from_type int extra. onCreate sets the
 * title from SettingConstants with that code, builds the matching fragment, and adds it unless the
 * fragment manager has already restored one. The field fragment holds the page on screen. Back
 * presses go to it first when it is a BoolSupplier, and permission results go to PermissionUtils.
 */
package com.ss.android.ugc.aweme.carplay.setting.view

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.base.activity.AmeSSActivity
import com.ss.android.ugc.aweme.carplay.challenge.ScrollableChallengeDetailFragment
import com.ss.android.ugc.aweme.carplay.common.discovery.BoolSupplier
import com.ss.android.ugc.aweme.carplay.detail.DetailAwemeListFragment
import com.ss.android.ugc.aweme.carplay.main.event.ChallengeDetailEvent
import com.ss.android.ugc.aweme.carplay.main.event.StickerDetailEvent
import com.ss.android.ugc.aweme.carplay.setting.model.SettingConstants
import com.ss.android.ugc.aweme.utils.permission.PermissionUtils

class CarplayContainerActivity : AmeSSActivity() {
    /**
     * getFragment sets it, and the restored instance replaces it when one exists, so back handling
     * talks to the page actually shown.
     */
    private lateinit var fragment: Fragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_carplay_container)

        // A missing extra gives 0, which has neither a title nor a page branch.
        val type = this.intent.getIntExtra("from_type", 0)

        initView(type)
        // This also runs on recreation because codes 4 and 5 change the freshly inflated container
        // layout. The fragment it builds is dropped when one was restored.
        getFragment(type)
        // After a configuration change the manager brings back the earlier fragment itself. Adding
        // another one would stack two pages in the container.
        val restored = supportFragmentManager.findFragmentById(R.id.fl_car_play_setting_container)
        if (restored != null) fragment = restored else addFragment(fragment)
    }

    private fun initView(type:Int) {

        findViewById<FrameLayout>(R.id.btn_car_play_setting_back).setOnClickListener {
            this.finish()
        }

        val title = SettingConstants.getTitle(type, this)
        val tvTitle = findViewById<DmtTextView>(R.id.tv_car_play_container_title)
        tvTitle.text = title
    }

    private fun getFragment(type: Int) {
        when (type) {
            1 -> fragment = CarPlayAccountSafetyFragment()
            2 -> fragment = CarPlayGeneralSettingFragment()
            3 -> fragment = CarPlayCommunityRegulationFragment()
            4 -> {
                // Drop the BELOW rule so the container is no longer placed under the title bar
                val view: View = findViewById(R.id.fl_car_play_setting_container)
                val params = view.layoutParams as RelativeLayout.LayoutParams
                params.removeRule(RelativeLayout.BELOW)
                view.layoutParams = params
                fragment = CarPlayUserProtocolFragment()
            }
            // This is the same layout change as code 4, so the privacy policy page is also not
            // placed under the title bar.
            5 -> {
                val view: View = findViewById(R.id.fl_car_play_setting_container)
                val params = view.layoutParams as RelativeLayout.LayoutParams
                params.removeRule(RelativeLayout.BELOW)
                view.layoutParams = params
                fragment = CarPlayPrivacyPolicyFragment()
            }
            6 -> fragment = CarPlayAboutAweFragment()
            8 -> fragment = CarPlayFlowStatisticFragment()
            10 -> {
                // The caller stores a ChallengeDetailEvent under the extra key "10", the same as
                // the type code. Its ids, source and click reason go to the detail page.
                val event = intent.getSerializableExtra("10") as ChallengeDetailEvent
                fragment = ScrollableChallengeDetailFragment.newInstance(event.challengeId,
                        event.awemeId, event.from, event.clickReason)
            }
            11 -> fragment = CarPlayAweCertificationFragment()
            // Code 12 expects a StickerDetailEvent under the extra key "12": the first sticker's videos.
            12 -> {
                val event = intent.getSerializableExtra("12") as StickerDetailEvent
                fragment = DetailAwemeListFragment.newInstance(6, "sticker", event.stickerIds[0], event.from)
            }
        }
    }

    /**
     * A BoolSupplier fragment reporting handleBackPressed true takes the back press. The activity
     * closes only when it reports false.
     */
    override fun onBackPressed() {
        // The value is copied to a local so the is-check can smart cast it, since Kotlin does not
        // smart cast a mutable property.
        val curFg = fragment

        if(curFg is BoolSupplier) {
            if(!curFg.handleBackPressed()) {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The flow statistic page asks for the phone-state permission here; its answer goes back
     * through PermissionUtils.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        PermissionUtils.handleResult(requestCode, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * commit schedules the transaction to run later on the main thread, so the page attaches after
     * this call returns.
     */
    private fun addFragment(fragment: Fragment) {
        val ft = supportFragmentManager.beginTransaction()
        ft.add(R.id.fl_car_play_setting_container, fragment)
        ft.commit()
    }
}
