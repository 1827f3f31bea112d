/*
 * Holds optional report outcome listeners; each stays null until a caller assigns it.
 */
package com.ss.android.ugc.aweme.carplay.report

class ReportCallbacks {

    var onSuccess: (() -> Unit)? = null

    var onCancel: (() -> Unit)? = null

    var onFailure: ((code: Int, message: String) -> Unit)? = null

    var onDismiss: (() -> Unit)? = null
}
