/*
 * An immutable event with one flag. The no-argument constructor is shorthand for the attached
 * case.
 */
package com.ss.android.ugc.aweme.feed.event;

/**
 * An ad item was attached (closed false) or detached (closed true).
 */
public class AdDetailEvent {
    public final boolean closed;

    public AdDetailEvent() {
        this(false);
    }

    public AdDetailEvent(boolean closed) {
        this.closed = closed;
    }
}
