/*
 * Sealed set of report-dialog events, each keyed by a tag; showing also carries an Int from,
 * success an aid.
 */
package com.ss.android.ugc.aweme.carplay.report

sealed class DialogControlEvent {

    data class ShowReport(val tag: String, val from: Int) : DialogControlEvent()

    data class HideReport(val tag: String) : DialogControlEvent()

    data class ShowRejected(val tag: String) : DialogControlEvent()

    data class ShowSuccess(val tag: String, val aid: String) : DialogControlEvent()
}
