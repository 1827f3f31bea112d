/*
 * With JvmOverloads, Java callers also get a one-argument constructor that fills in the default
 * aid.
 */
package com.ss.android.ugc.aweme.carplay.report

data class CarPlayReportFinishedEvent @JvmOverloads constructor(
    val finished: Boolean,
    val aid: String = ""
)
