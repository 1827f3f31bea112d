/*
 * Shows a certification screen in the settings flow: channel builds get a bundled certificate
 * drawable, and other builds load a page in a WebView with a loading status view over a background
 * image until the page finishes. Both onViewCreated and onHiddenChanged (when the fragment becomes
 * visible) run initView then initListener, so reshowing the fragment reloads the page. The back
 * button returns to backTarget, and the WebView is released in onDestroy.
 */
package com.ss.android.ugc.aweme.carplay.setting.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.ss.android.common.util.thread.EventDispatcher
import com.ss.android.newmedia.util.WebViewUtils
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.app.AwemeApplication
import com.ss.android.ugc.aweme.app.launch.AppContext
import kotlinx.android.synthetic.main.fragment_carplay_awe_certification.*

class CarPlayAweCertificationFragment : BaseSettingsFragment() {
    private var webView: WebView? = null

    // Each view below is looked up on first access and then cached. The unsynchronized lazy mode
    // assumes access only from the main thread.
    private val mUserStatusView: DmtStatusView by lazy(LazyThreadSafetyMode.NONE) {
        user_status_view
    }
    private val mBackBtn: View? by lazy(LazyThreadSafetyMode.NONE) {
        certification_back
    }
    private val cerImageView: ImageView? by lazy(LazyThreadSafetyMode.NONE) {
        cer_img
    }
    private val mBgImgView: ImageView? by lazy(LazyThreadSafetyMode.NONE) {
        bg_img_view
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_carplay_awe_certification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only the transition to visible redoes setup; hiding the fragment leaves its state
        // untouched.
        if (!hidden) {
            initView()
            initListener()
        }
    }

    private fun initView() {
        initStatusBar()
        AwemeApplication.getApplication()
        // Reassigned on every setup so the field follows the view from the current layout.
        webView = certification_web_view
        // Custom builds show a bundled certificate image instead of the web page
        if (AppContext.isCustomChannel() || AppContext.isPartnerChannel()) {
            cerImageView?.visibility = View.VISIBLE
            webView?.visibility = View.GONE
            cerImageView?.setImageDrawable(requireContext().getDrawable(R.drawable.certificate))
            cerImageView?.scaleType = ImageView.ScaleType.FIT_CENTER
        } else {
            cerImageView?.visibility = View.GONE
            mUserStatusView.setBuilder(DmtStatusView.Builder.createDefaultBuilder(context))
            mBgImgView?.visibility = View.VISIBLE
            // The loading state and the background image stay on screen until the delayed runnable
            // in onPageFinished hides them.
            mUserStatusView.showLoading()
            webView?.let {
                it.visibility = View.VISIBLE
                it.settings?.javaScriptEnabled = true
                it.loadUrl("https://license.example/business_license")
                it.webViewClient = object: WebViewClient() {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        // Hide the loading state 750 ms after the page has finished
                        EventDispatcher.postDelayed(Runnable {
                            mUserStatusView.reset()
                            mUserStatusView.visibility = View.GONE
                            mBgImgView?.visibility = View.GONE
                        }, 750)
                    }
                }
            }
        }
    }

    private fun initListener() {
        // Setting the listener again replaces the previous one, so repeated setup does not stack
        // click handlers.
        mBackBtn?.setOnClickListener { goBack(backTarget) }
    }

    override fun onDestroy() {
        WebViewUtils.destroyWebView(webView)
        // Cleared after destruction so the field never keeps a destroyed WebView.
        webView = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
