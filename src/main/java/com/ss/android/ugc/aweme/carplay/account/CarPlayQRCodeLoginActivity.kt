/*
 * Shows the QR-code login screen for the car display. onCreate inflates the layout and then calls
 * init, which puts a QRCodeLoginFragment into the login container under the tag "QR_CODE_LOGIN".
 * If the fragment manager already holds a fragment with that tag, it is reused instead of a new
 * one being made. onCreate and init each wrap their work in MethodTracer enter and exit calls that
 * share one numeric id.
 */
package com.ss.android.ugc.aweme.carplay.account

import android.os.Bundle

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.base.activity.AmeSSActivity
import com.ss.android.ugc.aweme.carplay.account.fragment.QRCodeLoginFragment
import com.ss.android.ugc.rhea.trace.MethodTracer

class CarPlayQRCodeLoginActivity: AmeSSActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.ss.android.ugc.aweme.carplay.account.CarPlayQRCodeLoginActivity", "onCreate", true)
        MethodTracer.enter(29720L, "com.ss.android.ugc.aweme.carplay.account.CarPlayQRCodeLoginActivity", "onCreate", false)
        super.onCreate(savedInstanceState)
        // The layout must be set before init, because the transaction in init targets
        // R.id.login_fragment_container, which this layout provides.
        setContentView(R.layout.activity_carplay_qr_code_login)
        init()
        MethodTracer.exit(29720L, "com.ss.android.ugc.aweme.carplay.account.CarPlayQRCodeLoginActivity", "onCreate", false)
        ActivityAgent.onTrace("com.ss.android.ugc.aweme.carplay.account.CarPlayQRCodeLoginActivity", "onCreate", false)
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.ss.android.ugc.aweme.carplay.account.CarPlayQRCodeLoginActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.ss.android.ugc.aweme.carplay.account.CarPlayQRCodeLoginActivity", "onResume", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.ss.android.ugc.aweme.carplay.account.CarPlayQRCodeLoginActivity",
            "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    private fun init() {
        MethodTracer.enter(29805L, "com.ss.android.ugc.aweme.carplay.account.CarPlayQRCodeLoginActivity", "init", false)
        val fm = supportFragmentManager
        // reuse the fragment restored by the fragment manager, if any
        var fragment = fm.findFragmentByTag("QR_CODE_LOGIN")
        if (fragment == null) {
            fragment = QRCodeLoginFragment()
        }
        // replace clears whatever the container already holds before it adds the fragment, so the
        // container shows only this one tagged fragment. commit() does not run at once; the
        // fragment is attached on a later pass of the main thread.
        fm.beginTransaction().replace(R.id.login_fragment_container, fragment, "QR_CODE_LOGIN").commit()
        MethodTracer.exit(29805L, "com.ss.android.ugc.aweme.carplay.account.CarPlayQRCodeLoginActivity", "init", false)
    }
}
