/*
 * Shows this month's and today's mobile data use in a settings page, and wires a back button that
 * returns via the parent fragment. When the view is created, loadData fills the two text views
 * from DataManager.getMobileData and then initListener attaches the back handler. loadData runs
 * again each time the fragment is shown after being hidden, and whenever the callback passed to
 * DataManager fires. MethodTracer enter and exit calls wrap each method body, and every return
 * path closes its own span.
 */
package com.ss.android.ugc.aweme.carplay.setting.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.common.utility.Logger
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.carplay.setting.view.flow.DataManager
import com.ss.android.ugc.aweme.carplay.setting.view.flow.AppUtil
import com.ss.android.ugc.rhea.trace.MethodTracer

class CarPlayFlowStatisticFragment : BaseSettingsFragment() {

    /**
     * Looked up in the current view each time; it is read in initListener, after onViewCreated,
     * when the view exists.
     */
    private val mBackBtn: View?
        get() {
        // The two spans are nested, so 28882 is opened inside 28864 and closed before it.
        MethodTracer.enter(28864L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayFlowStatisticFragment\$mBackBtn\$2", "invoke", false)
        MethodTracer.enter(28882L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayFlowStatisticFragment\$mBackBtn\$2", "invoke", false)
        // Before onCreateView returns and after onDestroyView, view is null, so this getter yields
        // null then and callers must allow for that.
        val backBtn = view?.findViewById<View>(R.id.community_regulation_back)
        MethodTracer.exit(28882L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayFlowStatisticFragment\$mBackBtn\$2", "invoke", false)
        MethodTracer.exit(28864L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayFlowStatisticFragment\$mBackBtn\$2", "invoke", false)
        return backBtn
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        MethodTracer.enter(28900L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayFlowStatisticFragment", "onCreateView", false)
        // attachToRoot is false, so container only supplies layout params; the fragment manager
        // adds the returned view itself.
        val rootView = inflater.inflate(R.layout.fragment_carplay_flow_statistic, container, false)
        MethodTracer.exit(28900L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayFlowStatisticFragment", "onCreateView", false)
        return rootView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MethodTracer.enter(28924L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayFlowStatisticFragment", "onViewCreated", false)
        super.onViewCreated(view, savedInstanceState)
        // Runs after super and before the back listener is set, at a point where view is non-null,
        // so the view!! lookups in loadData succeed.
        loadData()
        initListener()
        MethodTracer.exit(28924L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayFlowStatisticFragment", "onViewCreated", false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        MethodTracer.enter(28943L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayFlowStatisticFragment", "onHiddenChanged", false)
        super.onHiddenChanged(hidden)
        // Hiding does nothing; only becoming visible again refreshes the figures.
        if (!hidden) {
            loadData()
        }
        MethodTracer.exit(28943L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayFlowStatisticFragment", "onHiddenChanged", false)
    }

    /**
     * requireContext and view!! throw when the fragment is detached or has no view. This must
     * run while the view exists, including when the callback calls it.
     */
    internal fun loadData() {
        MethodTracer.enter(29069L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayFlowStatisticFragment", "getData", false)
        val context = requireContext()
        // The callback reloads the statistics once the data provider has new values
        val mobileData = DataManager.getMobileData(context) {
            MethodTracer.enter(28846L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayFlowStatisticFragment\$getData\$mobileData\$1", "invoke", false)
            MethodTracer.enter(28856L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayFlowStatisticFragment\$getData\$mobileData\$1", "invoke", false)
            loadData()
            MethodTracer.exit(28856L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayFlowStatisticFragment\$getData\$mobileData\$1", "invoke", false)
            MethodTracer.exit(28846L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayFlowStatisticFragment\$getData\$mobileData\$1", "invoke", false)
        }
        // On a null result both text views keep their previous text, and the tracer span is closed
        // before returning so enter and exit stay paired.
        if (mobileData == null) {
            MethodTracer.exit(29069L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayFlowStatisticFragment", "getData", false)
            return
        }
        val tv_monthView = view!!.findViewById<TextView>(R.id.current_month_statistic)
        // A missing key counts as zero; for example, a map holding month = 1536 and no day entry
        // shows humanReadableByteCount(1536) for the month and humanReadableByteCount(0) for the
        // day.
        val bytes = mobileData["month"] ?: 0L
        tv_monthView.text = AppUtil.humanReadableByteCount(bytes)

        val tv_dayView = view!!.findViewById<TextView>(R.id.current_day_statistic)
         val bytes2 = mobileData["day"] ?: 0L
        tv_dayView.text = AppUtil.humanReadableByteCount(bytes2)
        // Logs the raw map value, which prints null when the month key is absent, unlike the text
        // view, which falls back to 0.
        Logger.d("why", "getData() called${mobileData["month"]}")
        MethodTracer.exit(29069L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayFlowStatisticFragment", "getData", false)
    }

    private fun initListener() {
        MethodTracer.enter(29097L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayFlowStatisticFragment", "initListener", false)
        MethodTracer.enter(28881L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayFlowStatisticFragment", "getMBackBtn", false)
        val backBtn = mBackBtn
        MethodTracer.exit(28881L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayFlowStatisticFragment", "getMBackBtn", false)
        // If the view or the button is missing, no listener is attached and the back button does
        // nothing.
        backBtn?.setOnClickListener(BackClickListener(this))
        MethodTracer.exit(29097L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayFlowStatisticFragment", "initListener", false)
    }

    override fun onDestroyView() {
        MethodTracer.enter(29224L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayFlowStatisticFragment", "onDestroyView", false)
        super.onDestroyView()
        MethodTracer.exit(29224L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayFlowStatisticFragment", "onDestroyView", false)
    }

    /**
     * Holds the fragment and passes its parentFragment to goBack; parentFragment is null when the
     * fragment is not nested in another fragment.
     */
    private class BackClickListener(val mFragment: CarPlayFlowStatisticFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            MethodTracer.enter(28855L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayFlowStatisticFragment\$initListener\$1", "onClick", false)
            mFragment.goBack(mFragment.parentFragment)
            MethodTracer.exit(28855L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayFlowStatisticFragment\$initListener\$1", "onClick", false)
        }
    }
}
