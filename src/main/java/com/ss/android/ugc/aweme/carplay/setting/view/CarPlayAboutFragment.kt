/*
 * Builds a settings "about" page that shows the cache size and version label and opens legal and
 * about sub-pages inside this fragment. onViewCreated runs initData, which computes cacheSize,
 * before initView, which reads it, then wires each item to a companion extension that pushes a
 * child fragment into sub_fragment_container. The clear-cache dialog is kept in a field so
 * repeated taps reuse it until it is confirmed or the view is destroyed. Two tap fields track
 * rapid taps on the version label.
 */
package com.ss.android.ugc.aweme.carplay.setting.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.common.utility.StringUtils
import com.bytedance.common.utility.ToastUtils
import com.bytedance.common.utility.meta.MetaDataReader
import com.bytedance.ies.dmt.ui.dialog.DmtDialogFragment
import com.ss.android.basic.thread.executor.EventDispatcher
import com.ss.android.common.applog.AppLog
import com.ss.android.newmedia.config.AppConfig
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.app.AwemeApplication
import com.ss.android.ugc.aweme.carplay.setting.util.CleanCacheManager
import com.ss.android.ugc.aweme.debug.DebugOpenChecker
import com.ss.android.ugc.aweme.profile.api.UserManager
import com.ss.android.ugc.aweme.setting.SettingItem
import com.ss.android.ugc.aweme.utils.CacheSizeUtils
import com.ss.android.ugc.aweme.utils.ktx.checkNetwork
import com.ss.android.ugc.aweme.video.FileHelper
import kotlinx.android.synthetic.main.fragment_carplay_about.*

class CarPlayAboutFragment : BaseSettingsFragment() {

    // Built on the first clear-cache tap and reused afterwards; nulled after confirming and in
    // onDestroyView so a fresh dialog is built next time.
    private var clearCacheDialog : Dialog? = null
    // Counts consecutive version taps that arrived within 500 ms of the previous one; reset to 0
    // after a slow tap or after the debug info is shown.
    private var versionTapCount = 0
    private var lastVersionTapTime = 0L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_carplay_about, container, false)
    }

    // initData must run before initView, because initView renders the cacheSize that initData
    // fills in.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSettings()
        AwemeApplication.getApplication()
        initData()
        initView()
        initItemListener()
        // The flow-statistic item is hidden, so its click listener cannot fire from this screen.
        item_flow_statistic.visibility = View.GONE
    }

    // When the fragment is shown again, the cache size is recomputed and the version label
    // rebuilt, which also replaces any debug text shown by the tap sequence.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            initData()
            initView()
        }
    }

    // Stays null until a cache-size calculation succeeds; if a later calculation throws, the
    // previous value is kept.
    private var cacheSize: String? = null

    override fun initData() {
        try {
            cacheSize = CacheSizeUtils.getCacheSize(FileHelper.getExternalVideoCacheDir(), FileHelper.getExternalPictureCacheDir())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun initView() {
        // A null or empty size is shown as "0.00MB" rather than left blank.
        if (!StringUtils.isEmpty(cacheSize)) {
            item_clear_cache.setRightTxt(cacheSize)
        } else {
            item_clear_cache.setRightTxt("0.00MB")
        }
        tv_version.visibility = View.VISIBLE
        setVersionName()
        // 仅在调试开启或本地测试渠道时响应版本号连击
        if (!DebugOpenChecker.isDebugOpen()) {
            if (!TextUtils.equals("carplay_local_test", AwemeApplication.getInstance().channel)) {
                return
            }
        }
        // The listener is attached only when the check above passes, and it stays on the label for
        // the rest of the view's life.
        tv_version.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                onVersionClick()
            }
        })
    }

    private fun initItemListener() {
        item_community_self_discipline_item.setOnSettingItemClickListener(object : SettingItem.OnSettingItemClickListener {
            override fun OnSettingItemClick(v: View?) {
                enterCommunitySelfDiscipline()
            }
        })
        item_user_protocol.setOnSettingItemClickListener(object : SettingItem.OnSettingItemClickListener {
            override fun OnSettingItemClick(v: View?) {
                enterUserProtocol()
            }
        })
        item_privacy_policy.setOnSettingItemClickListener(object : SettingItem.OnSettingItemClickListener {
            override fun OnSettingItemClick(v: View?) {
                enterPrivacyPolicy()
            }
        })
        //about
        item_about_awe.setOnSettingItemClickListener(object : SettingItem.OnSettingItemClickListener {
            override fun OnSettingItemClick(v: View?) {
                enterAbout()
            }
        })

        item_clear_cache.setOnSettingItemClickListener(object : SettingItem.OnSettingItemClickListener {
            override fun OnSettingItemClick(v: View?) {
                onClearCache()
            }
        })
        item_flow_statistic.setOnSettingItemClickListener(object : SettingItem.OnSettingItemClickListener {
            override fun OnSettingItemClick(v: View?) {
                enterFlowStatistic()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCacheDialog?.dismiss()
        clearCacheDialog = null
    }

    private fun setVersionName() {

        // The metadata read runs in the background, and the label update is posted back to the
        // main thread, where views may be touched.
        EventDispatcher.runInBackground(Runnable {
            val rawVersionName = MetaDataReader.getString(AwemeApplication.getApplication(), "SS_VERSION_NAME")

            EventDispatcher.runOnMainThread(Runnable {
                // The fragment may have been detached while the background read ran; getString and
                // tv_version need an attached fragment with a live view.
                if (!isAdded) return@Runnable

                val versionNamePostfix = AppConfig.getInstance(AwemeApplication.getApplication()).getString("release_build", "")
                // Joins the name and the release_build postfix with a space, e.g. "1.2.3" and
                // "beta" give "1.2.3 beta"; an empty postfix leaves a trailing space.
                tv_version.text = getString(R.string.setting_version, rawVersionName + " " + versionNamePostfix)
            })
        })

    }

    /**
     * 连击显示调试信息
     */
    private fun onVersionClick() {
        // Worked trace: the first tap leaves the count at 0, and four more taps each under 500 ms
        // apart raise it to 1, 2, 3, 4, so five quick taps show the debug text.
        if (System.currentTimeMillis() - lastVersionTapTime < 500) {
            versionTapCount += 1
        } else {
            versionTapCount = 0
        }

        if (versionTapCount >= 4) {
            tv_version.visibility = View.VISIBLE
            val deviceId = AppLog.getServerDeviceId() ?: ""
            // Replaces the version text with the current user id and server device id; a null
            // device id is shown as an empty string.
            tv_version.text = getString(R.string.setting_user_info, UserManager.inst().curUserId, deviceId)
            versionTapCount = 0
        }
        // Updated on every tap, so the 500 ms window measures the gap between consecutive taps,
        // not from the first tap.
        lastVersionTapTime = System.currentTimeMillis()
    }

    private fun onClearCache() {
        // The first tap builds and shows the dialog; later taps re-show the existing dialog only
        // when it is not already visible.
        if (clearCacheDialog == null) {
            // 初始化Dialog
            clearCacheDialog = DmtDialogFragment.Builder(requireActivity())
                    .setTitle(R.string.clear_cache)
                    .setNegativeButton(R.string.cancel, ClearCacheCancelListener, true)
                    .setPositiveButton(R.string.clear_cache_confirm, DialogInterface.OnClickListener { _, _ ->
                        CleanCacheManager.clearCache()
                        // The label is reset directly instead of recomputing the size after
                        // clearing.
                        item_clear_cache.setRightTxt("0.00MB")
                        ToastUtils.showToast(requireActivity(), R.string.clean_cache_success)
                        clearCacheDialog?.dismiss()
                        // Nulling the field means the next tap builds a new dialog instead of
                        // reusing this one.
                        clearCacheDialog = null
                    }).create().show()
        } else if (clearCacheDialog?.isShowing != true) {
            clearCacheDialog?.show()
        }
    }

    // Only dismisses the dialog and leaves clearCacheDialog set, so the next tap takes the re-show
    // branch.
    object ClearCacheCancelListener: DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }

    // Each entry point hides the current children, reuses a child found by its tag or creates a
    // new one, then adds it under that same tag and back-stack name.
    companion object {
        @JvmStatic
        fun CarPlayAboutFragment.enterCommunitySelfDiscipline() {
            // Without network nothing is opened and the current children stay as they are.
            if (!checkNetwork(requireContext())) {
                return
            }

            // Other children leave the back stack first so only the opened sub-page stays in the
            // container.
            hideAllFragments(childFragmentManager)
            // Looking up the tag first lets a sub-page that is still held by the child manager be
            // reused instead of being created twice.
            val fragment = (childFragmentManager.findFragmentByTag("COMMUNITY_REGULATION") as? BaseSettingsFragment)
                    ?: CarPlayCommunityRegulationFragment()

            // The back-stack entry lets a back press pop this sub-page off the container.
            childFragmentManager
                    .beginTransaction()
                    .add(R.id.sub_fragment_container, fragment, "COMMUNITY_REGULATION")
                    .addToBackStack("COMMUNITY_REGULATION")
                    .commit()
        }

        @JvmStatic
        fun CarPlayAboutFragment.enterUserProtocol() {
            if (!checkNetwork(requireContext())) {
                return
            }
            hideAllFragments(childFragmentManager)
            val fragment = (childFragmentManager.findFragmentByTag("USER_PROTOCOL") as? BaseSettingsFragment)
                    ?: CarPlayUserProtocolFragment()

            childFragmentManager
                    .beginTransaction()
                    .add(R.id.sub_fragment_container, fragment, "USER_PROTOCOL")
                    .addToBackStack("USER_PROTOCOL")
                    .commit()
        }

        @JvmStatic
        fun CarPlayAboutFragment.enterPrivacyPolicy() {
            if (!checkNetwork(requireContext())) {
                return
            }
            hideAllFragments(childFragmentManager)
            val fragment = (childFragmentManager.findFragmentByTag("PRIVACY_POLICY") as? BaseSettingsFragment)
                    ?: CarPlayPrivacyPolicyFragment()

            childFragmentManager
                    .beginTransaction()
                    .add(R.id.sub_fragment_container, fragment, "PRIVACY_POLICY")
                    .addToBackStack("PRIVACY_POLICY")
                    .commit()
        }

        /**
         * Unlike the three legal pages, this entry and the flow-statistic entry open without a
         * network check.
         */
        @JvmStatic
        fun CarPlayAboutFragment.enterAbout() {
            hideAllFragments(childFragmentManager)
            // as? binds tighter than ?:, so a missing tag or a fragment of another type both fall
            // back to a new instance.
            val fragment = (childFragmentManager.findFragmentByTag("ABOUT_AWE") as? BaseSettingsFragment ?: CarPlayAboutAweFragment())

            childFragmentManager
                    .beginTransaction()
                    .add(R.id.sub_fragment_container, fragment, "ABOUT_AWE")
                    .addToBackStack("ABOUT_AWE")
                    .commit()
        }

        /**
         * Reached only through the flow-statistic item listener, and that item is hidden in
         * onViewCreated.
         */
        @JvmStatic
        fun CarPlayAboutFragment.enterFlowStatistic() {
            hideAllFragments(childFragmentManager)
            val fragment = (childFragmentManager.findFragmentByTag("FLOW_STATISTIC") as? BaseSettingsFragment ?: CarPlayFlowStatisticFragment())

            childFragmentManager
                    .beginTransaction()
                    .add(R.id.sub_fragment_container, fragment, "FLOW_STATISTIC")
                    .addToBackStack("FLOW_STATISTIC")
                    .commit()
        }
    }
}
