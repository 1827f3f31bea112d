package com.ss.android.ugc.aweme.carplay.report

interface ReportSubmitter {

    fun getReportType(): String

    /**
     * callback is optional; aid and authorUid may be null.
     */
    fun submitReport(reportType: Int, aid: String?, authorUid: String?, callback: ((ReportCallbacks) -> Unit)?)
}
