/*
 * An immutable event holding one int type code, set once by the constructor.
 */
package com.ss.android.ugc.aweme.feed.event;

/**
 * A feed tab was chosen; type 1 asks the hot feed to start again from its first item.
 */
public class FeedTabEvent {
    public final int type;

    public FeedTabEvent(int type) {
        this.type = type;
    }
}
