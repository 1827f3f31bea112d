/*
 * Shows a privacy policy web page inside a settings fragment, with a status view that covers the
 * page while it loads. When the view is created, and again whenever the fragment is unhidden,
 * initView configures the WebView and loads the policy address with a theme suffix from resources
 * appended. It also installs a client whose page callbacks drive the status view. The hardware
 * back key and the on-screen back button first step back through the WebView history, and act only
 * when none is left. The WebView reference is released in onDestroy.
 */
package com.ss.android.ugc.aweme.carplay.setting.view

import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bytedance.ies.dmt.ui.dialog.DmtDialog
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.ss.android.newmedia.web.WebViewUtils
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.app.AwemeApplication
import com.ss.android.ugc.aweme.app.launch.AppContext
import com.ss.android.ugc.aweme.carplay.common.discovery.BoolSupplier
import kotlinx.android.synthetic.main.fragment_carplay_privacy_policy.*

class CarPlayPrivacyPolicyFragment: BaseSettingsFragment(), BoolSupplier {
    companion object {
        private const val PRIVACY_POLICY_URL = "https://cdn.example/privacy/policy.html"
    }
    private var webView: WebView? = null

    // The view is looked up on first access and then cached; NONE skips locking, so the first
    // access must come from a single thread.
    private val mUserStatusView by lazy(LazyThreadSafetyMode.NONE) {
        user_status_view
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_carplay_privacy_policy, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        AwemeApplication.getApplication()
        initView()
        initListener()
    }

    // Becoming visible again reruns initView, which reapplies the settings, replaces the client
    // and reloads the page from the start.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            initView()
        }
    }

    private fun initView() {
        mUserStatusView.setBuilder(DmtStatusView.Builder.createDefaultBuilder(activity))
        webView = privacy_policy_web_view
        webView?.apply {
            settings?.javaScriptEnabled = true
            settings?.useWideViewPort = true
            settings?.loadWithOverviewMode = true
            webView?.settings?.textZoom = 130
            webView?.loadUrl(PRIVACY_POLICY_URL + this@CarPlayPrivacyPolicyFragment.context?.resources?.getString(R.string.theme_suffix))
            webViewClient = object : WebViewClient() {
                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    super.onReceivedError(view, request, error)
                    // Only a main-frame failure in vertical screen mode hides the WebView and
                    // shows a dialog whose confirm button finishes the activity; errors on
                    // subresources, or in other screen modes, leave the page as it is.
                    if (request?.isForMainFrame == true && AppContext.isVerticalscreen) {
                        this@apply.visibility = View.GONE
                        DmtDialog.Builder(this@CarPlayPrivacyPolicyFragment.context).setMessage(R.string.retry_when_internet_available).setPositiveButton(R.string.confirm, DialogInterface.OnClickListener { _, _ ->
                            activity?.finish()
                        }).create().show()
                    }
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    showPageLoading()
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    showPageFinished()
                }
            }
            //接管长按事件
            isLongClickable = false
            // Returning true consumes the long press, so the WebView's default long-press handling
            // such as text selection does not run.
            setOnLongClickListener {
                //消费长按事件
                true
            }
        }
    }

    // Clearing the field after release makes every later safe call on webView do nothing.
    override fun onDestroy() {
        WebViewUtils.releaseWebView(webView)
        webView = null
        super.onDestroy()
    }

    private fun showPageFinished() {
        // The loading indicator stays over the finished page for 2.5 seconds before it is hidden.
        // If the fragment has no view, nothing is scheduled.
        view?.postDelayed({
            mUserStatusView?.show()
            mUserStatusView?.visibility = View.GONE
        }, 2500L)
    }

    private fun showPageLoading() {
        mUserStatusView.showLoading()
    }

    private fun initListener() {
        privacy_policy_back?.setOnClickListener(BackClickListener())
        privacy_policy_back_vertical?.setOnClickListener(CloseClickListener())
    }

    // Returns true only when it moved back in the WebView history; false leaves the key press to
    // the caller.
    override fun handleBackPressed(): Boolean {
        return if (webView?.canGoBack() == true) {
            webView?.goBack()
            //消费回退键事件
            true
        } else false
    }

    // Uses the same history-first rule as handleBackPressed, but with no history left it calls
    // goBack(backTarget) instead of returning false.
    private inner class BackClickListener: View.OnClickListener {
        override fun onClick(v: View?) {
            if (webView?.canGoBack() == true) {
                webView?.goBack()
            } else {
                goBack(backTarget)
            }
        }
    }
    private inner class CloseClickListener: View.OnClickListener {
        override fun onClick(v: View?) {
            activity?.finish()
        }
    }
}
