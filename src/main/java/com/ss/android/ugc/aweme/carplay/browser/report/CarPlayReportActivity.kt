/*
 * Shows a report web page in a browser fragment for one object and its author, both taken from the
 * launching intent. onCreate inflates the layout, then init wires the title, back button and
 * status view, and initFragment reads the ids and attaches the fragment. BrowserPageListener sends
 * page progress back to the status view. On a load error it posts a CarPlayReportFinishedEvent,
 * which onEvent turns into finish(). Nearly every method wraps its body in MethodTracer.enter and
 * exit calls that share one numeric id, so each path out of a method must call exit.
 */
package com.ss.android.ugc.aweme.carplay.browser.report

import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.base.activity.AmeSSActivity
import com.ss.android.ugc.aweme.carplay.browser.AbsCarplayBrowserFragment
import com.ss.android.ugc.aweme.carplay.report.CarPlayReportFinishedEvent
import com.ss.android.ugc.aweme.carplay.setting.model.SettingConstants
import com.ss.android.ugc.aweme.feed.ui.CarplayBrowserFragment
import com.ss.android.ugc.aweme.router.RouterManager
import com.ss.android.ugc.rhea.trace.MethodTracer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CarPlayReportActivity : AmeSSActivity() {

    /**
     * Set from the "id" intent extra in initFragment and used in the query string that
     * reportFragment builds. It stays empty until initFragment runs.
     */
    private var objectId = ""

    /**
     * Set from the "authorId" intent extra and sent as the owner id of the report page.
     */
    private var authorId = ""

    /**
     * The findViewById lookup runs on first access and its result is then cached for the
     * activity's lifetime. So getTitleView must not be called before setContentView, or the
     * missing view would be cached.
     */
    private val titleLazy : Lazy<DmtTextView> = lazy {
        MethodTracer.enter(29532L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity${"$"}title$2", "invoke", false)
        MethodTracer.enter(29565L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity${"$"}title$2", "invoke", false)
        val value = findViewById<DmtTextView>(R.id.tv_car_play_container_title)
        MethodTracer.exit(29565L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity${"$"}title$2", "invoke", false)
        MethodTracer.exit(29532L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity${"$"}title$2", "invoke", false)
        value
    }

    /**
     * Same lazy lookup as titleLazy, for the back button container.
     */
    private val backBtnLazy : Lazy<View> = lazy {
        MethodTracer.enter(29566L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity${"$"}backBtn$2", "invoke", false)
        MethodTracer.enter(29587L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity${"$"}backBtn$2", "invoke", false)
        val value = findViewById<FrameLayout>(R.id.btn_car_play_setting_back)
        MethodTracer.exit(29587L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity${"$"}backBtn$2", "invoke", false)
        MethodTracer.exit(29566L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity${"$"}backBtn$2", "invoke", false)
        value
    }

    /**
     * Lazy lookup of the status view that BrowserPageListener drives as the page loads.
     */
    private val statusLazy = lazy {
        MethodTracer.enter(29533L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity${"$"}status$2", "invoke", false)
        MethodTracer.enter(29564L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity${"$"}status$2", "invoke", false)
        val view = findViewById<DmtStatusView>(R.id.status_view)
        MethodTracer.exit(29564L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity${"$"}status$2", "invoke", false)
        MethodTracer.exit(29533L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity${"$"}status$2", "invoke", false)
        view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity", "onCreate", true)
        MethodTracer.enter(29707L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity", "onCreate", false)
        super.onCreate(savedInstanceState)
        // The layout must be set before init and initFragment, because both rely on views and the
        // fragment container from it.
        setContentView(R.layout.activity_carplay_report)
        init()
        initFragment()
        MethodTracer.exit(29707L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity", "onCreate", false)
        ActivityAgent.onTrace("com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity", "onCreate", false)
    }

    private fun init() {
        MethodTracer.enter(29747L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity", "init", false)
        // Fills the title from SettingConstants using the constant 13, with this activity as the
        // context.
        getTitleView().text = SettingConstants.getTitle(13, this)
        getBackBtn().setOnClickListener {
            MethodTracer.enter(29547L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity${"$"}init$1", "onClick", false)
            finish()
            MethodTracer.exit(29547L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity${"$"}init$1", "onClick", false)
        }
        // Gives the status view its default builder here, because showLoading in onPageStarted
        // needs it in place.
        getStatus().setBuilder(DmtStatusView.Builder.createDefaultBuilder(this))
        MethodTracer.exit(29747L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity", "init", false)
    }

    private fun initFragment() {
        MethodTracer.enter(29882L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity", "initFragment", false)
        // A missing extra becomes "", so the emptiness check below handles null and empty the same
        // way.
        objectId = intent.getStringExtra("id") ?: ""
        authorId = intent.getStringExtra("authorId") ?: ""
        // Both ids are needed to build the report query. If either is missing the activity
        // finishes, but the fragment is still set up below.
        if (TextUtils.isEmpty(objectId) || TextUtils.isEmpty(authorId)) {
            finish()
        }
        val transaction = supportFragmentManager.beginTransaction()
        // After a recreation, the fragment manager already holds the restored fragment, so the
        // existing one is reused. A new fragment is built only when the container is empty.
        val fragment = supportFragmentManager.findFragmentById(R.id.fl_car_play_setting_container) ?: reportFragment
        // Marked visible by hand because the fragment is added straight to a container, not paged.
        fragment.setUserVisibleHint(true)
        (fragment as AbsCarplayBrowserFragment).setPageListener(BrowserPageListener(this))
        // The isAdded check stops a restored fragment from being added a second time. The commit
        // then goes through even when nothing was added.
        if (!fragment.isAdded) transaction.add(R.id.fl_car_play_setting_container, fragment)
        transaction.commit()
        MethodTracer.exit(29882L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity", "initFragment", false)
    }

    /**
     * Each read builds a new fragment from the current objectId and authorId. Reading it before
     * initFragment would build a query with empty ids. For example, ids "7" and "3" give
     * object_id=7&owner_id=3 with report_type=video.
     */
    val reportFragment : Fragment
        get() {
            MethodTracer.enter(29919L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity", "getReportFragment", false)
            val fragment = CarplayBrowserFragment.newInstance("https://report.example/falcon/fe_app_react/car_report/?object_id=" + objectId + "&owner_id=" + authorId + "&report_type=video")
            MethodTracer.exit(29919L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity", "getReportFragment", false)
            return fragment
        }

    override fun finish() {
        MethodTracer.enter(29957L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity", "finish", false)
        // isTaskRoot is checked after super.finish, while the activity is still alive, so it can
        // still start the next screen.
        super.finish()
        // Nothing left below this screen, so go back to the carplay main page
        if (isTaskRoot) {
            RouterManager.getInstance().openWithActivity(this,"aweme://main/carplay/")
        }
        MethodTracer.exit(29957L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity", "finish", false)
    }

    /**
     * Delivered on the main thread, so finish() and the view state can be used directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CarPlayReportFinishedEvent?) {
        MethodTracer.enter(30005L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity", "onEvent", false)
        // The event is unwrapped with !!, so a null event throws here. A false flag does nothing.
        if (event!!.finished) {
            if(!this.isActive){
                // Exit is called before the early return so the tracer's enter and exit calls stay
                // paired.
                MethodTracer.exit(30005L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity", "onEvent", false)
                return
            }
            // Skips a second finish when one is already under way, which would otherwise run the
            // task-root routing again.
            if (!isFinishing) {
                finish()
            }
        }
        MethodTracer.exit(30005L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity", "onEvent", false)
    }

    fun getTitleView() : DmtTextView {
        MethodTracer.enter(29631L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity", "getTitle", false)
        // The local delegate reads the shared lazy, so only the first call does the view lookup.
        val carPlayContainerTitle by titleLazy
        MethodTracer.exit(29631L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity", "getTitle", false)
        return carPlayContainerTitle
    }

    fun getBackBtn(): View {
        MethodTracer.enter(29650L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity", "getBackBtn", false)
        val btnBack by backBtnLazy
        MethodTracer.exit(29650L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity", "getBackBtn", false)
        return btnBack
    }

    fun getStatus(): DmtStatusView {
        MethodTracer.enter(29683L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity", "getStatus", false)
        val statusView by statusLazy
        MethodTracer.exit(29683L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity", "getStatus", false)
        return statusView
    }

    /**
     * Joins the fragment's page callbacks to the activity's status view. It keeps a strong
     * reference to the activity, which is why initFragment replaces it on each creation.
     */
    internal class BrowserPageListener(private val activity: CarPlayReportActivity) : AbsCarplayBrowserFragment.PageListener {

        override fun onPageStarted() {
            MethodTracer.enter(29614L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity${"$"}initFragment$1", "onPageStarted", false)
            // The loading state stays shown until onPageFinished resets it.
            activity.getStatus().showLoading()
            MethodTracer.exit(29614L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity${"$"}initFragment$1", "onPageStarted", false)
        }

        override fun onPageFinished() {
            MethodTracer.enter(29601L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity${"$"}initFragment$1", "onPageFinished", false)
            activity.getStatus().reset()
            // reset clears the loading state, and setting GONE then hides the view so the page
            // below can be seen.
            activity.getStatus().visibility = View.GONE
            MethodTracer.exit(29601L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity${"$"}initFragment$1", "onPageFinished", false)
        }

        override fun onPageReceivedError() {
            MethodTracer.enter(29570L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity${"$"}initFragment$1", "onPageReceivedError", false)
            // Closes the screen by posting the event that onEvent handles, rather than calling
            // finish directly. Every subscriber to CarPlayReportFinishedEvent gets this event.
            EventBus.getDefault().post(CarPlayReportFinishedEvent(true))
            com.ss.android.newmedia.toast.ToastHelper(activity).show(activity.getString(R.string.report_error_toast))
            MethodTracer.exit(29570L, "com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity${"$"}initFragment$1", "onPageReceivedError", false)
        }
    }

    /**
     * Overrides the base activity's registration flags with the value 0x00000001.
     */
    override fun configDefaultRigsterFlags() = 0x00000001

    override fun onResume() {
        ActivityAgent.onTrace("com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity", "onResume", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.ss.android.ugc.aweme.carplay.browser.report.CarPlayReportActivity", "onWindowFocusChanged", true)
        // Only the entry trace is recorded here.
        super.onWindowFocusChanged(hasFocus)
    }

    companion object
}
