/*
 * States of a report request; only a failure carries a code and message.
 */
package com.ss.android.ugc.aweme.carplay.report

sealed class ReportResult {
    object Loading : ReportResult()

    object Success : ReportResult()

    class Fail(val code: Int, val errorMsg: String) : ReportResult()

    object Cancelled : ReportResult()
}
