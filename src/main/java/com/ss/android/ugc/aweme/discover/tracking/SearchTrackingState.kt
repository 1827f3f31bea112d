package com.ss.android.ugc.aweme.discover.tracking

/**
 * How the shown search tab was reached, for the events that report it.
 */
object SearchTrackingState {
    /** The last tab change came from a SwitchTabEvent rather than a tap. */
    @JvmStatic
    var isTabSwitchedByEvent = false

    /** A tab change asked by an event has not been reported yet. */
    @JvmStatic
    var isTabSwitchPending = false
}
