/*
 * Closes the dialog it is attached to, whichever button was pressed.
 */
package com.ss.android.ugc.aweme.carplay.setting.view

import android.content.DialogInterface

object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
