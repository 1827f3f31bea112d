/*
 * Supplies a report title and its list of ReportOption entries.
 */
package com.ss.android.ugc.aweme.carplay.report

import com.ss.android.ugc.aweme.carplay.report.option.ReportOption

interface ReportOptionDataSource {

    fun getTitle(): String

    fun getReportOptions() : List<ReportOption>
}
