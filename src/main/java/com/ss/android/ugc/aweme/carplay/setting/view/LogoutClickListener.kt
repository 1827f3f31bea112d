/*
 * Handles the logout dialog's confirm button: after a network check it logs the event, registers
 * the fragment and fires an account refresh, whose callback onAccountRefresh does the logout, and
 * then dismisses and clears the dialog.
 */
package com.ss.android.ugc.aweme.carplay.setting.view

import android.content.Context
import android.content.DialogInterface
import com.ss.android.account.refresh.AccountRefreshNotifier
import com.ss.android.common.event.EventLogger
import com.ss.android.ugc.aweme.utils.ktx.checkNetwork

internal class LogoutClickListener(private val fragment: CarPlaySettingFragment) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val context: Context = fragment.requireContext()
        // With no network, the dialog stays open and nothing is registered.
        if (!checkNetwork(context)) {
            return
        }
        EventLogger.logEvent(fragment.context, "log_out_popup", "confirm")
        // Registering before notifyRefresh is what lets onAccountRefresh receive this refresh.
        AccountRefreshNotifier.getInstance().register(fragment)
        AccountRefreshNotifier.getInstance().notifyRefresh()
        fragment.exitDialog?.dismiss()
        fragment.exitDialog = null
    }

}
