/*
 * Shows an about screen for the car-play settings, with a certificate entry and a back button
 * wired once the view exists. Tapping the certificate entry opens a certification screen only when
 * checkNetwork accepts the context. When AppContext.isVerticalscreen is false, that screen is
 * added as a fragment inside sub_fragment_container; otherwise it is launched as a
 * CarplayContainerActivity. The back button calls goBack(backTarget), both inherited from
 * BaseSettingsFragment. Each method body sits between MethodTracer enter and exit calls that share
 * an id, so any new return path needs its own exit call.
 */
package com.ss.android.ugc.aweme.carplay.setting.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.app.launch.AppContext
import com.ss.android.ugc.aweme.setting.SettingItem
import com.ss.android.ugc.aweme.utils.ktx.checkNetwork
import com.ss.android.ugc.rhea.trace.MethodTracer

class CarPlayAboutAweFragment : BaseSettingsFragment() {

    /**
     * The constructor trace opens here and closes in the second init block below, because Kotlin
     * runs init blocks and property initializers in declaration order. The span therefore also
     * covers setting up the mBackBtn delegate, though not its lookup.
     */
    init {
        MethodTracer.enter(29182L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAboutAweFragment", "<init>", false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        MethodTracer.enter(28982L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAboutAweFragment", "onCreateView", false)

        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        val view = inflater.inflate(R.layout.fragment_carplay_about_awe, container, false)
        MethodTracer.exit(28982L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAboutAweFragment", "onCreateView", false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MethodTracer.enter(29001L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAboutAweFragment", "onViewCreated", false)

        super.onViewCreated(view, savedInstanceState)
        initListener()
        MethodTracer.exit(29001L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAboutAweFragment", "onViewCreated", false)
    }

    /**
     * The lookup runs on first read only, and its result is cached for the fragment's lifetime,
     * including a null result. NONE skips locking, so first access must come from one thread, here
     * the UI thread through initListener.
     */
    private val mBackBtn: View? by lazy(LazyThreadSafetyMode.NONE) {
        MethodTracer.enter(28935L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAboutAweFragment\$mBackBtn\$2", "invoke", false)
        MethodTracer.enter(28951L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAboutAweFragment\$mBackBtn\$2", "invoke", false)
        // view is null before onCreateView has returned, which would make the cached value null.
        val view1 = view?.findViewById<LinearLayout>(R.id.car_item_about_awe_back)
        MethodTracer.exit(28951L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAboutAweFragment\$mBackBtn\$2", "invoke", false)
        MethodTracer.exit(28935L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAboutAweFragment\$mBackBtn\$2", "invoke", false)
        view1
    }

    init {
        MethodTracer.exit(29182L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAboutAweFragment", "<init>", false)
    }

    private fun initListener() {
        MethodTracer.enter(29035L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAboutAweFragment", "initListener", false)

        // view!! is valid here only because initListener is called after the view exists,
        // from onViewCreated.
        view!!.findViewById<SettingItem>(R.id.car_visit_business_certificate).setOnSettingItemClickListener(object : SettingItem.OnSettingItemClickListener {
            override fun OnSettingItemClick(view: View?) {
                MethodTracer.enter(28952L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAboutAweFragment\$initListener\$1", "OnSettingItemClick", false)
                startBusinessCertificate()
                MethodTracer.exit(28952L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAboutAweFragment\$initListener\$1", "OnSettingItemClick", false)
            }
        })

        // These trace calls wrap the property read so it is recorded as the getter.
        MethodTracer.enter(28970L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAboutAweFragment", "getMBackBtn", false)
        val backBtn = mBackBtn
        MethodTracer.exit(28970L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAboutAweFragment", "getMBackBtn", false)
        // If the layout has no car_item_about_awe_back view, backBtn is null and no back handler
        // is installed.
        backBtn?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MethodTracer.enter(28950L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAboutAweFragment\$initListener\$2", "onClick", false)
                goBack(backTarget)
                MethodTracer.exit(28950L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAboutAweFragment\$initListener\$2", "onClick", false)
            }

        })
        MethodTracer.exit(29035L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAboutAweFragment", "initListener", false)
    }

    private fun startBusinessCertificate() {
        MethodTracer.enter(29160L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAboutAweFragment", "startBusinessCertificate", false)

        // Without a network connection the method does nothing beyond its trace calls.
        if (checkNetwork(requireContext())){
            if (!AppContext.isVerticalscreen) {
                // An existing fragment under the "AWE_CERTIFICATION" tag is reused. If the tag is
                // absent, or the fragment found is not a BaseSettingsFragment, as? yields null and
                // a new CarPlayAweCertificationFragment is created.
                var mFragment =
                    requireFragmentManager().findFragmentByTag("AWE_CERTIFICATION") as? BaseSettingsFragment
                if (mFragment == null) {
                    mFragment = CarPlayAweCertificationFragment()
                }
                // addToBackStack lets a back press remove the added certification fragment and
                // show this screen again.
                requireFragmentManager().beginTransaction().add(R.id.sub_fragment_container, mFragment,
                        "AWE_CERTIFICATION").addToBackStack("AWE_CERTIFICATION").commit()
            } else {
                val intent = Intent(requireActivity(), CarplayContainerActivity::class.java)
                intent.putExtra("from_type", 11)
                startActivity(intent)
            }
        }
        MethodTracer.exit(29160L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAboutAweFragment", "startBusinessCertificate", false)

    }

    /**
     * Only delegates to the superclass; mBackBtn is not cleared here.
     */
    override fun onDestroyView() {
        MethodTracer.enter(29278L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAboutAweFragment", "onDestroyView", false)

        super.onDestroyView()
        MethodTracer.exit(29278L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayAboutAweFragment", "onDestroyView", false)
    }
}
