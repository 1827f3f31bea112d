/*
 * Declares an empty singleton object that has no members of its own.
 */
package com.ss.android.ugc.aweme.carplay.report

object ReportHolder
