/*
 * Runs the car-play settings screen: four SettingItem rows act as tabs, and clicking one
 * highlights it and either puts a child fragment into sub_fragment_container or, for the exit row,
 * asks the user to confirm logout. The settingItems array maps row index 0–3 to its view; initView
 * fills it, and this must happen before initItemListener and onTabChange use it. To log out,
 * LogoutClickListener registers this fragment with AccountRefreshNotifier and triggers a refresh.
 * onAccountRefresh then unregisters and either logs out and opens the login screen, or shows a
 * toast. exitDialog is shared with LogoutClickListener and cleared in onDestroyView.
 */
package com.ss.android.ugc.aweme.carplay.setting.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.bytedance.common.utility.ToastUtils
import com.bytedance.ies.dmt.ui.dialog.DmtAlertDialog
import com.ss.android.account.refresh.AccountRefreshListener
import com.ss.android.account.refresh.AccountRefreshNotifier
import com.ss.android.base.thread.handler.EventDispatcher
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.app.SharePrefCache
import com.ss.android.ugc.aweme.app.launch.AppContext
import com.ss.android.ugc.aweme.carplay.main.event.AutoLogoutEvent
import com.ss.android.ugc.aweme.login.loginlog.LoginLogManager
import com.ss.android.ugc.aweme.navigation.login.LoginNavigator
import com.ss.android.ugc.aweme.profile.api.UserManager
import com.ss.android.ugc.aweme.setting.SettingItem
import com.ss.android.ugc.aweme.utils.ktx.checkNetwork
import kotlinx.android.synthetic.main.fragment_carplay_setting.*

class CarPlaySettingFragment : BaseSettingsFragment(), AccountRefreshListener {
    // Slots 0–3 match the indices chosen in itemClickListener and handled by enterTab; each entry
    // stays null until initView runs.
    private val settingItems = arrayOfNulls<SettingItem>(4)
    // Internal so that LogoutClickListener can dismiss and clear it; null means no dialog has been
    // built yet or it was cleared.
    internal var exitDialog: Dialog? = null

    // Maps a clicked row's view id to its index; any other id returns with no change. Example: a
    // click on item_about gives index 2, so row 2 is highlighted and CarPlayAboutFragment is
    // shown.
    private val itemClickListener = object : SettingItem.OnSettingItemClickListener {
        override fun OnSettingItemClick(view: View?) {
            //选择左侧tab
            val index: Int
            when (view?.id) {
                R.id.item_account_and_safety -> {
                    index = 0
                }

                R.id.item_common_setting -> {
                    index = 1
                }

                R.id.item_about -> {
                    index = 2
                }

                R.id.item_exit -> {
                    index = 3
                }

                else -> return
            }
            // The highlight is applied before enterTab, so the exit row is highlighted even when
            // enterTab only opens a dialog or stops because there is no network.
            onTabChange(index)
            enterTab(index)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_carplay_setting,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Listeners are attached only after initView has filled the array; the default click that
        // follows then selects row 0.
        initItemListener()
        // 默认进入账号与安全
        itemClickListener.OnSettingItemClick(item_account_and_safety)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each time the fragment is shown again, initView reapplies the superapp check and refills
        // the array; listeners are not attached again here.
        if (!hidden) {
            initView()
        }
    }

    private fun initView() {
        // The exit row is made INVISIBLE rather than GONE, so it keeps its layout space, and it is
        // still stored in slot 3.
        if (AppContext.isForSuperapp) {
            val exitBtn = item_exit
            exitBtn.visibility = View.INVISIBLE
        }
        settingItems[0] = item_account_and_safety
        settingItems[1] = item_common_setting
        settingItems[2] = item_about
        settingItems[3] = item_exit
    }

    private fun initItemListener() {
        for (settingItem: SettingItem? in settingItems) {
            settingItem?.setOnSettingItemClickListener(itemClickListener)
        }
    }

    private fun onTabChange(index: Int) {
        // Each non-null row's root_layout gets the selected colour when its index equals the
        // chosen one, and the page background otherwise; an index outside 0–3 resets every row.
        settingItems.forEachIndexed { i, settingItem ->
            settingItem?.findViewById<RelativeLayout>(R.id.root_layout)
                ?.setBackgroundColor(
                    resources.getColor(if (i == index) R.color.settings_tab_bg_selected else R.color.pages_background)
                )
        }
    }

    override fun onAccountRefresh(logout: Boolean, text: Int) {
        // Unregistering first means this fragment handles one notification for each registration
        // made by LogoutClickListener.
        AccountRefreshNotifier.getInstance().unregister(this)

        if (logout) {
            UserManager.inst().logout()
            UserManager.inst().checkOut()
            LoginLogManager.getInstance()
                .logEvent("user_click_loginout", "", false, "user_login_out")
            SharePrefCache.inst().clearCache()

            // The manual-logout flag is set inside the same 500 ms delayed task, just before the
            // login screen is opened.
            EventDispatcher.postDelayed(object : Runnable {
                override fun run() {
                    AutoLogoutEvent.setManualLogout(true)
                    LoginNavigator.navigate(requireActivity())
                }
            }, 500)
        } else {
            // The toast needs an attached context, so a detached fragment shows nothing.
            if (!this.isAdded) {
                return
            }
            ToastUtils.show(context, text)
        }
    }

    /**
     * Enter one tab
     *
     *@param defaultTab the tab which you choose
     */
    private fun enterTab(defaultTab: Int) {
        // Values outside 0–3 match no branch and do nothing.
        when (defaultTab) {
            0 -> {
                // Other children leave the back stack first so only the chosen sub-fragment shows;
                // the tag lookup reuses an existing instance.
                hideAllFragments(childFragmentManager)
                var fragment = childFragmentManager.findFragmentByTag(ACCOUNT_SAFETY)
                if (fragment == null) {
                    fragment = CarPlayAccountSafetyFragment()
                }
                // The fragment is added under its tag and back-stack name, so a later enterTab
                // with the same index finds it with findFragmentByTag.
                childFragmentManager.beginTransaction()
                    .add(R.id.sub_fragment_container, fragment, ACCOUNT_SAFETY).addToBackStack(
                        ACCOUNT_SAFETY
                    ).commit()
            }

            1 -> {
                hideAllFragments(childFragmentManager)
                var fragment = childFragmentManager.findFragmentByTag(COMMON_SETTING)
                if (fragment == null) {
                    fragment = CarPlayGeneralSettingFragment()
                }
                childFragmentManager.beginTransaction()
                    .add(R.id.sub_fragment_container, fragment, COMMON_SETTING).addToBackStack(
                        COMMON_SETTING
                    ).commit()
            }

            2 -> {
                hideAllFragments(childFragmentManager)
                var fragment = childFragmentManager.findFragmentByTag(ABOUT)
                if (fragment == null) {
                    fragment = CarPlayAboutFragment()
                }
                childFragmentManager.beginTransaction()
                    .add(R.id.sub_fragment_container, fragment, ABOUT).addToBackStack(ABOUT)
                    .commit()
            }

            // Index 3 opens no sub-fragment, so the child fragment shown before stays in place.
            3 -> {
                onExit()
            }
        }
    }

    private fun onExit() {
        val context: Context = requireContext()
        val netErrorText = context.resources.getString(R.string.network_unavailable)
        // Returns early when checkNetwork reports false, passing it the network_unavailable text;
        // no dialog is shown then.
        if (!checkNetwork(context, netErrorText)) {
            return
        }
        showExitDialog()
    }

    private fun showExitDialog() {
        // The dialog is only touched while resumed. With no dialog yet, one is built, stored and
        // shown; an existing dialog is shown only if hidden.
        if (this.isResumed) {
            val dialog = exitDialog
            if (dialog == null) {
                // The negative button uses the shared DismissClickListener, and the positive
                // button uses a LogoutClickListener that holds this fragment.
                val dialogLogout: Dialog? =
                    DmtAlertDialog.Builder(requireActivity()).setTitle(R.string.confirm_logout)
                        .setNegativeButton(R.string.cancel, DismissClickListener, true)
                        .setPositiveButton(
                            R.string.button_ok,
                            LogoutClickListener(this)
                        ).build().create()
                exitDialog = dialogLogout
                dialogLogout?.show()
            } else {
                val dialogShowing = dialog.isShowing
                if (!dialogShowing) {
                    dialog.show()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing here keeps the dialog from outliving the view, and resetting to null lets
        // showExitDialog build a new one next time.
        exitDialog?.dismiss()
        exitDialog = null
    }

    companion object {
        /**
         * Each tag also serves as the back-stack name in enterTab.
         */
        private const val ACCOUNT_SAFETY = "ACCOUNT_SAFETY"
        private const val COMMON_SETTING = "COMMON_SETTING"
        private const val ABOUT = "ABOUT"
    }
}
