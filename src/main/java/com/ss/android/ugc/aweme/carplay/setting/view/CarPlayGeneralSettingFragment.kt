/*
 * Settings page with an auto-play switch and a language row, where the fragment itself handles
 * taps on both rows. initViews reads the auto-play state from AutoPlayManager and the language
 * description from LanguageManager into the rows, then hides the language row. initListener
 * registers this fragment as the click handler for both rows. A tap that passes isClickAllowed is
 * routed by view id, and the auto-play row flips the setting in AutoPlayManager and mirrors the
 * new state in the switch. Each time the fragment is shown again, initViews repeats so the rows
 * match the managers' current state.
 */
package com.ss.android.ugc.aweme.carplay.setting.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.common.utility.ToastUtils
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.carplay.common.LanguageManager
import com.ss.android.ugc.aweme.carplay.main.AutoPlayManager
import com.ss.android.ugc.aweme.setting.SettingItem
import com.ss.android.ugc.rhea.trace.MethodTracer

/**
 * Implements the item click interface so that this instance can be registered directly on each
 * SettingItem.
 */
class CarPlayGeneralSettingFragment : BaseSettingsFragment(), SettingItem.OnSettingItemClickListener {


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        MethodTracer.enter(28852L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayGeneralSettingFragment", "onCreateView", false)
        // attachToRoot is false, so container only provides layout params.
        val rootView = inflater.inflate(R.layout.fragment_carplay_general_setting, container, false)
        MethodTracer.exit(28852L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayGeneralSettingFragment", "onCreateView", false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MethodTracer.enter(28871L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayGeneralSettingFragment", "onViewCreated", false)
        super.onViewCreated(view, savedInstanceState)
        // Both helpers find items through view!!, which is non-null only once onCreateView has
        // returned, so they must run here or later.
        initViews()
        initListener()
        MethodTracer.exit(28871L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayGeneralSettingFragment", "onViewCreated", false)
    }

    private fun initListener() {
        MethodTracer.enter(28938L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayGeneralSettingFragment", "initListener", false)
        // Both rows share this one handler, and OnSettingItemClick tells them apart by id.
        val itemView_item_auto_play = view!!.findViewById<SettingItem>(R.id.item_auto_play)
        itemView_item_auto_play.setOnSettingItemClickListener(this)
        val itemView_item_change_language = view!!.findViewById<SettingItem>(R.id.item_change_language)
        itemView_item_change_language.setOnSettingItemClickListener(this)
        MethodTracer.exit(28938L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayGeneralSettingFragment", "initListener", false)
    }

    private fun initViews() {
        MethodTracer.enter(28913L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayGeneralSettingFragment", "initView", false)
        val autoPlayEnabled = isAutoPlayEnabled()
        val itemView_item_auto_play = view!!.findViewById<SettingItem>(R.id.item_auto_play)
        itemView_item_auto_play.setChecked(autoPlayEnabled)
        // The row's right-hand text is filled here even though the row is hidden a few lines
        // below.
        val currentLanguageDescription = LanguageManager.getCurrentLanguageDescription()
        val itemView_item_change_language = view!!.findViewById<SettingItem>(R.id.item_change_language)
        itemView_item_change_language.setRightTxt(currentLanguageDescription)

        val itemView_item_change_language2 = view!!.findViewById<SettingItem>(R.id.item_change_language)
        // Because onHiddenChanged calls initViews again, the row is set to GONE on every refresh,
        // not only the first.
        itemView_item_change_language2.visibility = View.GONE
        MethodTracer.exit(28913L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayGeneralSettingFragment", "initView", false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        MethodTracer.enter(28958L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayGeneralSettingFragment", "onHiddenChanged", false)
        super.onHiddenChanged(hidden)
        // Re-reads the auto-play state when the page is shown again, so a change made elsewhere
        // appears in the switch.
        if (!hidden) {
            initViews()
        }
        MethodTracer.exit(28958L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayGeneralSettingFragment", "onHiddenChanged", false)
    }

    override fun OnSettingItemClick(view: View?) {
        MethodTracer.enter(28999L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayGeneralSettingFragment", "OnSettingItemClick", false)
        // The base class decides whether a click is accepted; a rejected click is dropped after
        // its tracer span is closed.
        if (!isClickAllowed()) {
            MethodTracer.exit(28999L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayGeneralSettingFragment", "OnSettingItemClick", false)
            return
        }

        // Only the auto-play id is handled, so a click on the language row, or one with a null
        // view, does nothing here.
        when (view?.id) {
            R.id.item_auto_play -> {
                onAutoPlayChange()
            }
        }
        MethodTracer.exit(28999L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayGeneralSettingFragment", "OnSettingItemClick", false)
    }

    private fun isAutoPlayEnabled(): Boolean {
        MethodTracer.enter(29050L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayGeneralSettingFragment", "isAutoPlayEnabled", false)
        val enableAutoScroll = AutoPlayManager.isAutoPlayEnabled()
        MethodTracer.exit(29050L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayGeneralSettingFragment", "isAutoPlayEnabled", false)
        return enableAutoScroll
    }

    private fun onAutoPlayChange() {
        MethodTracer.enter(29040L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayGeneralSettingFragment", "onAutoPlayChange", false)

        // The branch follows the manager's current value, not the switch. For example, if it is
        // true, the code shows already_cancel_carousel, disables auto-play and unchecks the
        // switch; the next tap takes the else branch.
        if (isAutoPlayEnabled()) {
            ToastUtils.show(context, R.string.already_cancel_carousel)
            AutoPlayManager.onAutoPlayerDisable()
            val itemView_item_auto_play = view!!.findViewById<SettingItem>(R.id.item_auto_play)
            itemView_item_auto_play.setChecked(false)
        } else {
            ToastUtils.show(context, R.string.already_carousel)
            AutoPlayManager.onAutoPlayEnable()
            val itemView_item_auto_play = view!!.findViewById<SettingItem>(R.id.item_auto_play)
            itemView_item_auto_play.setChecked(true)
        }
        MethodTracer.exit(29040L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayGeneralSettingFragment", "onAutoPlayChange", false)
    }

    override fun onDestroyView() {
        MethodTracer.enter(29135L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayGeneralSettingFragment", "onDestroyView", false)
        // Nothing is released here beyond what the base class does, because the fragment keeps no
        // view references in fields.
        super.onDestroyView()
        MethodTracer.exit(29135L, "com.ss.android.ugc.aweme.carplay.setting.view.CarPlayGeneralSettingFragment", "onDestroyView", false)
    }

}
