/*
 * Builds a CarDefaultView showing the network-error title, a check-and-retry description and a
 * bordered retry button that runs the caller's click listener.
 */
package com.ss.android.ugc.aweme.carplay.utils

import android.content.Context
import android.view.View
import com.bytedance.ies.dmt.ui.widget.ButtonStyle
import com.ss.android.ugc.aweme.R

internal object DmtDefaultViewFactory {
    @JvmStatic
    fun createDefaultErrorView(context: Context, clickListener: View.OnClickListener): CarDefaultView {
        return CarDefaultView(context).apply {
            setStatus(CarDefaultStatus.Builder(context).title(R.string.uikit_network_error).desc(R.string.uikit_check_and_retry).button(ButtonStyle.BORDER, R.string.uikit_retry, clickListener).build())
        }
    }
}
