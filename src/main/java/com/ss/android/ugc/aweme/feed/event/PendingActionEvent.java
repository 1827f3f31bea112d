/*
 * An immutable pair of action name and source page. Both strings are stored as given, so receivers
 * decide how to treat an unknown action.
 */
package com.ss.android.ugc.aweme.feed.event;

/**
 * An action ("follow", "like") that waits for the user to log in, and the page it came from. Posted
 * sticky so it outlives the screen during login.
 */
public class PendingActionEvent {
    public final String action;
    public final String enterFrom;

    public PendingActionEvent(String action, String enterFrom) {
        this.action = action;
        this.enterFrom = enterFrom;
    }
}
