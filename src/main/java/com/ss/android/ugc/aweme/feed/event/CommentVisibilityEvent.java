/*
 * An immutable event holding one int status code, set once by the constructor.
 */
package com.ss.android.ugc.aweme.feed.event;

/**
 * The comment sheet was shown (status 1) or hidden (0).
 */
public class CommentVisibilityEvent {
    public final int status;

    public CommentVisibilityEvent(int status) {
        this.status = status;
    }
}
