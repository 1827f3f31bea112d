package com.ss.android.ugc.aweme.utils;

/**
 * The main screen's listener on the event dispatcher.
 */
public class ReportUpdateListener {
}
