/*
 * Carries the aweme to report, which may be null, and an integer from value.
 */
package com.ss.android.ugc.aweme.carplay.report

import com.ss.android.ugc.aweme.feed.model.Aweme

data class CarPlayReportEvent(
    val aweme: Aweme?,
    val from: Int
)
