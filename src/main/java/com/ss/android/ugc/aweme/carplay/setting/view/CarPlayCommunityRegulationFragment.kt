/*
 * Shows a community-rules web page inside a settings fragment, with a loading overlay until the
 * page is ready and two back controls. onViewCreated inflates nothing itself; it calls the base
 * class's initData, then initView and initListener. initView runs again whenever the fragment is
 * shown after being hidden, so it resets the overlay and reloads the page each time.
 * CommunityWebViewClient reports load progress back into the fragment: it hides the overlay 2.5
 * seconds after a page finishes, or closes the activity after a main-frame error in vertical mode.
 * onDestroy tears down the WebView that initView last stored.
 */
package com.ss.android.ugc.aweme.carplay.setting.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.ss.android.base.app.thread.EventDispatcher
import com.ss.android.newmedia.webview.WebViewUtils
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.app.AwemeApplication
import com.ss.android.ugc.aweme.app.launch.AppContext
import com.ss.android.ugc.rhea.trace.MethodTracer
import kotlinx.android.synthetic.main.fragment_carplay_community_regulation.*

class CarPlayCommunityRegulationFragment : BaseSettingsFragment() {
    // Holds the WebView that initView set up so onDestroy can destroy it; nulled there so no later
    // call reaches a destroyed instance.
    private var webView: WebView? = null

    // Resolved from the inflated layout on first access and then cached, because the lazy never
    // re-evaluates, so it must first be read after onCreateView has returned a view. NONE mode
    // skips locking, which relies on every access coming from the main thread.
    private val mUserStatusView: DmtStatusView by lazy(LazyThreadSafetyMode.NONE) {
        MethodTracer.enter(28847L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayCommunityRegulationFragment${'$'}mUserStatusView${'$'}2", "invoke", false)
        MethodTracer.enter(28860L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayCommunityRegulationFragment${'$'}mUserStatusView${'$'}2", "invoke", false)
        val findViewById = user_status_view;MethodTracer.exit(28860L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayCommunityRegulationFragment${'$'}mUserStatusView${'$'}2", "invoke", false);MethodTracer.exit(28847L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayCommunityRegulationFragment${'$'}mUserStatusView${'$'}2", "invoke", false)
        findViewById
    }

    // Declared nullable, so initListener's safe call skips wiring a click handler when the current
    // layout has no such view.
    private val mBackBtn: View? by lazy(LazyThreadSafetyMode.NONE) {
        MethodTracer.enter(28863L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayCommunityRegulationFragment${'$'}mBackBtn${'$'}2", "invoke", false)
        MethodTracer.enter(28877L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayCommunityRegulationFragment${'$'}mBackBtn${'$'}2", "invoke", false)
        val findViewById = community_regulation_back;MethodTracer.exit(28877L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayCommunityRegulationFragment${'$'}mBackBtn${'$'}2", "invoke", false);MethodTracer.exit(28863L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayCommunityRegulationFragment${'$'}mBackBtn${'$'}2", "invoke", false)
        findViewById
    }

    // The vertical-screen back control; if it is absent, the safe call in initListener leaves it
    // without a listener.
    private val mBackBtnV: FrameLayout? by lazy(LazyThreadSafetyMode.NONE) {
        MethodTracer.enter(28849L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayCommunityRegulationFragment${'$'}mBackBtnV${'$'}2", "invoke", false)
        MethodTracer.enter(28859L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayCommunityRegulationFragment${'$'}mBackBtnV${'$'}2", "invoke", false)
        val findViewById = community_regulation_back_vertical;MethodTracer.exit(28859L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayCommunityRegulationFragment${'$'}mBackBtnV${'$'}2", "invoke", false);MethodTracer.exit(28849L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayCommunityRegulationFragment${'$'}mBackBtnV${'$'}2", "invoke", false)
        findViewById
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        MethodTracer.enter(28963L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayCommunityRegulationFragment", "onCreateView", false)
        val inflate = inflater.inflate(R.layout.fragment_carplay_community_regulation, container, false);MethodTracer.exit(28963L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayCommunityRegulationFragment", "onCreateView", false)
        return inflate
    }

    // Order matters: base data setup first, then initView, which needs the inflated views, and
    // last initListener, which attaches handlers to views that must already exist.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MethodTracer.enter(28979L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayCommunityRegulationFragment", "onViewCreated", false)
        super.onViewCreated(view, savedInstanceState)
        initData()

        AwemeApplication.getApplication()

        initView()
        initListener()
        MethodTracer.exit(28979L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayCommunityRegulationFragment", "onViewCreated", false)
    }

    // Only the transition to visible re-runs initView, which shows the loading overlay again,
    // reloads the page and installs a fresh client; hiding does nothing extra.
    override fun onHiddenChanged(hidden: Boolean) {
        MethodTracer.enter(29002L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayCommunityRegulationFragment", "onHiddenChanged", false)
        super.onHiddenChanged(hidden)
        if (!hidden) {
            initView()
        }
        MethodTracer.exit(29002L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayCommunityRegulationFragment", "onHiddenChanged", false)
    }

    // The two back controls behave differently: one navigates within the settings flow, the other
    // closes the whole hosting activity.
    private fun initListener() {
        MethodTracer.enter(29173L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayCommunityRegulationFragment", "initListener", false)
        mBackBtn?.setOnClickListener(BackClickListener(this))
        mBackBtnV?.setOnClickListener(FinishClickListener(this))
        MethodTracer.exit(29173L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayCommunityRegulationFragment", "initListener", false)
    }

    // Each call reinstalls the status view builder and shows loading before the page load starts,
    // so the overlay covers the WebView until CommunityWebViewClient hides it.
    private fun initView() {
        MethodTracer.enter(29123L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayCommunityRegulationFragment", "initView", false)
        mUserStatusView.setBuilder(DmtStatusView.Builder.createDefaultBuilder(activity))
        mUserStatusView.showLoading()
        // Re-read from the layout every time instead of cached, so the field always tracks the
        // WebView currently in the view tree.
        webView = community_regulation_web_view
        webView?.let {
            val settings = it.settings
            // Each settings flag is guarded separately, so a null settings object just skips that
            // flag and the page still loads.
            if (settings != null) {
                settings.javaScriptEnabled = true
            }
            val settings2 = it.settings
            if (settings2 != null) {
                // Wide viewport plus overview mode make the page lay out at its declared width and
                // then zoom out to fit the WebView.
                settings2.useWideViewPort = true
            }
            val settings3 = it.settings
            if (settings3 != null) {
                settings3.loadWithOverviewMode = true
            }
            it.loadUrl("https://pages.example/magic/page/ejs/5ca204b709a5900217b1f018?appType=douyin")
            it.webViewClient = CommunityWebViewClient(it, this)
            // Long press is blocked two ways: the flag, and a listener that consumes the event, so
            // no selection or context menu appears.
            it.isLongClickable = false
            it.setOnLongClickListener(LongClickBlocker)
        }
        MethodTracer.exit(29123L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayCommunityRegulationFragment", "initView", false)
    }

    // The WebView is destroyed before super.onDestroy, while the fragment still holds the
    // reference; the null check lives in the helper being passed a possibly null value.
    override fun onDestroy() {
        MethodTracer.enter(29196L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayCommunityRegulationFragment", "onDestroy", false)
        WebViewUtils.destroyWebView(webView)
        webView = null
        super.onDestroy()
        MethodTracer.exit(29196L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayCommunityRegulationFragment", "onDestroy", false)
    }

    // Delegates to the base class's goBack with its backTarget, leaving the choice of destination
    // to that class.
    private class BackClickListener(private val fragment: CarPlayCommunityRegulationFragment) : View.OnClickListener {

        override fun onClick(v: View) {
            MethodTracer.enter(28890L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayCommunityRegulationFragment${'$'}initListener${'$'}1", "onClick", false)
            fragment.goBack(fragment.backTarget)
            MethodTracer.exit(28890L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayCommunityRegulationFragment${'$'}initListener${'$'}1", "onClick", false)
        }
    }

    private class FinishClickListener(private val fragment: CarPlayCommunityRegulationFragment) : View.OnClickListener {

        override fun onClick(v: View) {
            MethodTracer.enter(28902L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayCommunityRegulationFragment${'$'}initListener${'$'}2", "onClick", false)
            // Safe call, so a click after the fragment has left its activity does nothing.
            fragment.activity?.finish()
            MethodTracer.exit(28902L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayCommunityRegulationFragment${'$'}initListener${'$'}2", "onClick", false)
        }
    }

    // Keeps its own WebView reference so an error can hide the exact view it was attached to,
    // independent of the fragment's field.
    private class CommunityWebViewClient(private val webView: WebView, private val fragment: CarPlayCommunityRegulationFragment) : WebViewClient() {

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            MethodTracer.enter(28971L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayCommunityRegulationFragment${'$'}initView${'$'}${'$'}inlined${'$'}let${'$'}lambda${'$'}1", "onReceivedError", false)
            super.onReceivedError(view, request, error)
            // Only a failed main-frame load in vertical-screen mode is handled; subresource
            // errors, a null request, or other screen modes fall through with only the default
            // behaviour. For example, a failing image on a loaded page leaves everything as is.
            if (request?.isForMainFrame == true && AppContext.isVerticalscreen) {
                webView.visibility = View.GONE
                // The dialog's only action finishes the activity, so a page that cannot load ends
                // the screen once the user confirms.
                com.bytedance.ies.dmt.ui.dialog.DmtDialog.Builder(fragment.context).setMessage(R.string.retry_when_internet_available).setPositiveButton(R.string.confirm, DialogInterface.OnClickListener { dialog, which ->
                    MethodTracer.enter(28888L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayCommunityRegulationFragment${'$'}initView${'$'}${'$'}inlined${'$'}let${'$'}lambda${'$'}1${'$'}1", "onClick", false)
                    fragment.activity?.finish()
                    MethodTracer.exit(28888L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayCommunityRegulationFragment${'$'}initView${'$'}${'$'}inlined${'$'}let${'$'}lambda${'$'}1${'$'}1", "onClick", false)
                }).create().show()
            }
            MethodTracer.exit(28971L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayCommunityRegulationFragment${'$'}initView${'$'}${'$'}inlined${'$'}let${'$'}lambda${'$'}1", "onReceivedError", false)
        }

        /**
         * Fires when the page finishes loading, after which the overlay is cleared with a delay
         * rather than at once.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            MethodTracer.enter(28998L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayCommunityRegulationFragment${'$'}initView${'$'}${'$'}inlined${'$'}let${'$'}lambda${'$'}1", "onPageFinished", false)
            super.onPageFinished(view, url)
            // After 2500 ms the overlay is reset and removed from layout; if onPageFinished fires
            // several times, each call queues its own delayed hide.
            EventDispatcher.postDelayed(Runnable {
                MethodTracer.enter(28886L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayCommunityRegulationFragment${'$'}initView${'$'}${'$'}inlined${'$'}let${'$'}lambda${'$'}1${'$'}2", "run", false)
                fragment.mUserStatusView.reset()
                fragment.mUserStatusView.visibility = View.GONE
                MethodTracer.exit(28886L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayCommunityRegulationFragment${'$'}initView${'$'}${'$'}inlined${'$'}let${'$'}lambda${'$'}1${'$'}2", "run", false)
            }, 2500)
            MethodTracer.exit(28998L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayCommunityRegulationFragment${'$'}initView${'$'}${'$'}inlined${'$'}let${'$'}lambda${'$'}1", "onPageFinished", false)
        }
    }

    companion object {

    }

    // Returning true tells the framework the long press was handled, which suppresses the
    // WebView's default long-press behaviour; one shared instance serves every fragment.
    private object LongClickBlocker : View.OnLongClickListener {
        override fun onLongClick(view: View): Boolean {
            return true
        }
    }
}
