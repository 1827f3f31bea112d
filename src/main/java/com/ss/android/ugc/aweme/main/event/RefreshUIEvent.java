package com.ss.android.ugc.aweme.main.event;

/**
 * Asks the feed panels to apply the pull-to-refresh setting to their refresh layout again.
 */
public final class RefreshUIEvent {
}
