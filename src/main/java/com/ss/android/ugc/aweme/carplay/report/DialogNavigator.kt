/*
 * Removes a report dialog fragment by tag and passes the current selectedPosition to an optional
 * DismissListener. The two click listeners dismiss their dialog and report the navigator's
 * selectedPosition the same way, without resetting it. selectedPosition starts at 0 and is set
 * back to 0 only after hideReportDialog has removed a fragment.
 */
package com.ss.android.ugc.aweme.carplay.report

import android.content.Context
import android.content.DialogInterface
import android.support.v4.app.FragmentManager

internal class DialogNavigator(
    private val context: Context,
    private val fragmentManager: FragmentManager
) {

    private var selectedPosition: Int = 0

    fun hideReportDialog(tag: String, listener: DismissListener? = null) {
        fragmentManager.findFragmentByTag(tag)?.let {
            fragmentManager.beginTransaction().remove(it).commit()
            // The listener is called before the reset, so it sees the position held at removal.
            // When no fragment has the tag, nothing is removed or called.
            listener?.onDismiss(selectedPosition)
            selectedPosition = 0
        }
    }

    private class SuccessDialogClickListener(
            private val navigator: DialogNavigator,
            private val listener: DismissListener?
    ) : DialogInterface.OnClickListener {

        override fun onClick(di: DialogInterface, which: Int) {
            di.dismiss()
            listener?.onDismiss(navigator.selectedPosition)
        }
    }

    private class RejectDialogClickListener(
            private val navigator: DialogNavigator,
            private val listener: DismissListener?
    ) : DialogInterface.OnClickListener {

        override fun onClick(di: DialogInterface, which: Int) {
            di.dismiss()
            listener?.onDismiss(navigator.selectedPosition)
        }
    }

    internal interface DismissListener {

        fun onDismiss(position: Int)
    }
}
