/*
 * Shows a user-protocol web page in a settings fragment, with a status view covering the page
 * while it loads. The view setup configures the WebView and gives it a client: page start shows
 * loading, and page finish hides the status view after a delay. In vertical screen mode, a
 * main-frame load error hides the page and shows a dialog that ends the activity. The on-screen
 * back button and handleBackPressed both step back through WebView history before falling back.
 * The webView field is shared by these paths and is destroyed and cleared in onDestroy.
 */
package com.ss.android.ugc.aweme.carplay.setting.view

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bytedance.common.utility.Logger
import com.bytedance.ies.dmt.ui.dialog.DmtDialog
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.ss.android.newmedia.webview.WebViewUtils
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.app.AwemeApplication
import com.ss.android.ugc.aweme.app.launch.AppContext
import com.ss.android.ugc.aweme.carplay.common.discovery.BoolSupplier
import kotlinx.android.synthetic.main.fragment_carplay_user_protocol.*

class CarPlayUserProtocolFragment : BaseSettingsFragment(), BoolSupplier {

    // The synthetic view lookup runs on first access only, so this must not be read before the
    // layout is inflated; NONE skips synchronization.
    private val userStatusViewDelegate = lazy(LazyThreadSafetyMode.NONE) { user_status_view }
    var webView:WebView? = null
    internal val mUserStatusView: DmtStatusView
        get() = userStatusViewDelegate.value

    // If the WebView has history it goes back one page; otherwise it hides the fragments of this
    // fragment's type through the base class.
    private class BackClickListener(private val fragment: CarPlayUserProtocolFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            val webView = fragment.webView
            if (webView != null && webView.canGoBack()){
                webView.goBack()
            }else {
                fragment.hideAllFragments(fragment.fragmentType)
            }
        }
    }

    private class FinishClickListener(private val fragment: CarPlayUserProtocolFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            fragment.activity?.finish()
        }
    }
    // Posted by showPageFinished, it resets the status view and hides it so the loaded page shows
    // through.
    private class PageFinishedRunnable(private val fragment: CarPlayUserProtocolFragment) : Runnable {
        override fun run() {
            val view: DmtStatusView? = fragment.mUserStatusView
            view?.reset()
            val statusView: DmtStatusView? = fragment.mUserStatusView
            statusView?.visibility = View.GONE
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_carplay_user_protocol,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        AwemeApplication.getApplication()
        initView()
        initListener()
    }

    // Each time the fragment is shown again, initView runs again, which reloads the page and
    // installs a fresh client.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden){
            initView()
        }
    }

    private fun initView() {
        mUserStatusView.setBuilder(DmtStatusView.Builder.createDefaultBuilder(activity))
        webView = user_protocol_web_view
        webView?.let {
            it.settings?.javaScriptEnabled = true
            it.settings?.useWideViewPort = true
            it.settings?.loadWithOverviewMode = true
            it.settings?.textZoom = 130
            // The address ends with the theme_suffix string resource, so which document loads
            // depends on that resource.
            it.loadUrl("https://static.example/docs/user-protocol.html" + context?.resources?.getString(R.string.theme_suffix))
            it.webViewClient = object : WebViewClient() {

                override fun onReceivedError(
                        view: WebView?,
                        request: WebResourceRequest?,
                        error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    // Only main-frame failures count, so failed sub-resources leave the page
                    // visible, and the dialog appears only in vertical screen mode.
                    if (request?.isForMainFrame == true && AppContext.isVerticalscreen) {
                        it.visibility = View.GONE
                        DmtDialog.Builder(context)
                                .setMessage(R.string.retry_when_internet_available)
                                .setPositiveButton(R.string.confirm) { _, _ ->
                                    activity?.finish()
                                }.create().show()
                    }
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    Logger.d("ProtocolPage","pageStarted")
                    showPageLoading()
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    Logger.d("ProtocolPage","finish")
                    showPageFinished()
                }

            }
            it.isLongClickable = false
            it.setOnLongClickListener(ConsumeLongClickListener.instance)
        }
    }

    // Consumes every long press so the page shows no context menu.
    private class ConsumeLongClickListener : View.OnLongClickListener {
        override fun onLongClick(view: View?): Boolean {
            return true
        }

        companion object {
            val instance = ConsumeLongClickListener()
        }
    }

    private fun initListener() {
        user_protocol_back?.setOnClickListener(
            BackClickListener(
                this
            )
        )
        // The vertical back button ends the activity at once and does not walk the WebView
        // history.
        user_protocol_back_vertical?.setOnClickListener(
                FinishClickListener(this)
        )
    }

    private fun showPageLoading() {
        mUserStatusView.showLoading()
    }

    private fun showPageFinished() {
        // The 2500 ms delay keeps the indicator up after loading ends; with no fragment view,
        // nothing is posted and the status view stays.
        view?.postDelayed(PageFinishedRunnable(this), 2500)
    }

    override fun onDestroy() {
        // After the WebView is destroyed, clearing the field makes both back paths skip history
        // and fall back.
        WebViewUtils.destroyWebView(webView)
        webView = null
        super.onDestroy()
    }

    override fun handleBackPressed(): Boolean {
        // Returns true when it used the back press to go back in WebView history; false leaves the
        // press to the caller.
        return if (webView != null && webView!!.canGoBack()){
            webView!!.goBack()
            true
        }else {
            false
        }
    }

    companion object
}
