package com.ss.android.ugc.aweme.carplay.report

interface ReportSubmitter {

    fun getReportType(): String

    /**
     * Sends the report with the chosen reason and the user's description; setup fills the
     * callbacks the result is told to.
     */
    fun submit(reportTypeId: Int, typeName: String, description: String, setup: ReportCallbacks.() -> Unit)
}
